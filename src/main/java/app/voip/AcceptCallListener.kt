package app.voip

import android.content.Context
import android.content.Intent
import android.util.Log
import android.view.View
import com.brinorex.wxkids.MainActivity

/**
 * "接听" on the incoming-call overlay: closes the overlay and opens MainActivity with the answer
 * extras, which accepts the call in the app.
 */
class AcceptCallListener(
    private val context: Context,
    private val fromUser: String,
    private val callName: String,
    private val video: Boolean,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        Log.i("IncomingCallOverlay", "接听来电: $callName video=$video")
        removeIncomingCallOverlay()
        val intent = Intent(context, MainActivity::class.java).apply {
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP or
                Intent.FLAG_ACTIVITY_SINGLE_TOP
            putExtra("EXTRA_VOIP_ACCEPT", true)
            putExtra("EXTRA_VOIP_PEER_USERNAME", fromUser)
            putExtra("EXTRA_VOIP_PEER_NAME", callName)
            putExtra("EXTRA_VOIP_IS_VIDEO", video)
        }
        context.startActivity(intent)
    }
}
