package callbacks

import android.content.Intent
import app.chat2.AlitaInstance
import app.dialog.DispatchRunnable
import app.keepalive.KeepAliveHelper
import com.tencent.wechat.alita.proto.entity.AlitaWxcodepayEntity
import com.tencent.wechatkids.ui.home.HomeActivity
import com.tencent.wechatkids.ui.pay.PayBindActivity

/**
 * Acts on the start reason of an intent that reached an open home screen: 1 opens pay (or the
 * bind screen while paying is not bound), 2 opens the chat named by "exr_username".
 */
class DelayedNavigationRunnable(
    private val intent: Intent?,
    private val startReason: Int,
    private val activity: HomeActivity,
) : Runnable {
    override fun run() {
        when (startReason) {
            1 -> if (AlitaInstance.get().wxcodepayManager.bindState == AlitaWxcodepayEntity.WxcodepayBindingState.kBindingStateOk) {
                KeepAliveHelper.startPayActivity(activity, null)
            } else {
                activity.startActivity(Intent(activity, PayBindActivity::class.java))
            }
            2 -> intent?.getStringExtra("exr_username")?.let { DispatchRunnable(activity, 10, it).run() }
        }
    }
}
