/*
 * Shows toasts for two cases picked by kind. Kind 0 shows one of two fixed notices chosen by
 * enabled. Other kinds read the value as a switch state for cloud notifications.
 */
package app.ui.components

import android.content.Context
import android.widget.Toast
import com.brinorex.wxkids.data.model.AppSettings

internal class ToastNotifier(
    private val enabled: Boolean,
    private val context: Context,
    private val kind: Int
) : (Any) -> Unit {
    override fun invoke(v: Any) {
        when (kind) {
            0 -> Toast.makeText(
                context,
                if (enabled) "红包请在手机上领取" else "转账请在手机上收款",
                Toast.LENGTH_SHORT
            ).show()

            else -> {
                val checked = v as Boolean
                // When disabled, the switch change is not saved and only an unsupported-device
                // notice appears.
                if (!enabled) {
                    Toast.makeText(
                        context,
                        "当前设备不支持云通知（仅 OPPO 手表可用）",
                        Toast.LENGTH_SHORT
                    ).show()
                } else {
                    val result = AppSettings.updateOppoCloudNotification(checked, context)
                    // A blank result message shows nothing; any other message uses the longer
                    // toast duration.
                    if (!result.message.isBlank()) {
                        Toast.makeText(context, result.message, Toast.LENGTH_LONG).show()
                    }
                }
            }
        }
    }
}
