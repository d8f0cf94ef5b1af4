/*
 * Click handler that gates accepting a login mode. Without a certificate it shows a toast and
 * raises certState. Otherwise, if no group is selected, the first click raises guardState to ask
 * for confirmation. A second click, or either bypass flag, clears guardState and accepts
 * currentMode.
 */
package app.ui.compose

import android.content.Context
import android.widget.Toast
import androidx.compose.runtime.MutableState
import com.brinorex.wxkids.data.model.LoginMode

internal class LoginGuardCallback(
    private val certificateConfigured: Boolean,
    private val context: Context,
    private val selectedGroup: Boolean,
    private val firstBypass: Boolean,
    private val secondBypass: Boolean,
    private val onAccept: (LoginMode) -> Unit,
    private val currentMode: LoginMode,
    private val certState: MutableState<Boolean>,    // set when no certificate is configured
    private val guardState: MutableState<Boolean>,   // pending confirmation
) : () -> Unit {

    override fun invoke() {
        if (!certificateConfigured) {
            Toast.makeText(context, "请先配置 iLink 证书", Toast.LENGTH_SHORT).show()
            certState.value = true
        } else if (!selectedGroup) {
            if (!firstBypass && !secondBypass && !guardState.value) {
                guardState.value = true
            } else {
                guardState.value = false
                onAccept(currentMode)
            }
        }
    }
}
