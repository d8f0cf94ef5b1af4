/*
 * Click handler for the login button. Without an iLink certificate it shows a toast and raises
 * certSetupRequested. While running it ignores the tap. Otherwise micPermissionRequested gives a
 * two-tap confirmation before onLogin is called with the captured mode.
 */
package app.ui.screen

import android.content.Context
import android.widget.Toast
import androidx.compose.runtime.MutableState
import app.ui.ChatActionHandler
import com.brinorex.wxkids.data.model.LoginMode
import kotlin.jvm.internal.Lambda

class VideoCallScreenLambda1(
	val hasIlinkCert: Boolean, val context: Context, val isRunning: Boolean, val isLoading: Boolean, val isSaving: Boolean, val onLogin: ChatActionHandler, val mode: LoginMode, val certSetupRequested: MutableState<Boolean>, val micPermissionRequested: MutableState<Boolean>,
) : Lambda<Unit>(0), Function0<Unit> {
	override operator fun invoke() {
		if (!hasIlinkCert) {
			Toast.makeText(context, "请先配置 iLink 证书", Toast.LENGTH_SHORT).show()
			// The early return means a login is never attempted without a certificate.
			certSetupRequested.value = true
			return
		}
		if (isRunning) {
			return
		}
		// First tap only arms the confirmation unless a flag already allows logging in
		if (isLoading || isSaving || micPermissionRequested.value) {
			// Clearing the flag first makes the next login start again at the arming tap.
			micPermissionRequested.value = false
			onLogin(mode)
		} else {
			micPermissionRequested.value = true
		}
	}
}
