package app.voip

import android.view.View
import app.kernel.AlitaKernel

/** "拒绝" on the incoming-call overlay: closes the overlay and rejects the call. */
object RejectCallListener : View.OnClickListener {
    override fun onClick(v: View?) {
        removeIncomingCallOverlay()
        AlitaKernel.rejectVoipCall()
    }
}
