package app.voip

import android.view.View

/** "忽略通话" on the incoming-call overlay: closes the overlay and leaves the call ringing. */
class IgnoreCallListener : View.OnClickListener {
    override fun onClick(v: View?) {
        removeIncomingCallOverlay()
    }
}
