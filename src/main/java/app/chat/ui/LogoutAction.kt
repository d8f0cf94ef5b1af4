/*
 * Zero-argument action whose kind picks between two paths. Kind 0 clears the state and restarts
 * syncing on the main view model; any other kind runs a user-initiated logout.
 */
package app.chat.ui

import androidx.compose.runtime.MutableState
import androidx.lifecycle.viewModelScope
import app.auth.LoggedOutInfo
import app.auth.LogoutLambda
import com.brinorex.wxkids.MainActivity
import com.brinorex.wxkids.data.model.UserInfo
import kotlinx.coroutines.launch

class LogoutAction(
    private val kind: Int,
    private val state: MutableState<Any?>,
    private val activity: MainActivity
) : () -> Unit {

    override fun invoke() {
        when (kind) {
            0 -> {
                state.value = null
                MainActivity.getMainViewModel(activity).startSync()
            }
            else -> {
                state.value = true
                val vm = MainActivity.getMainViewModel(activity)
                vm.initialized = true
                val user = vm.currentUser.value
                // A blank username counts as no user, so the logged-out info gets an empty
                // UserInfo instead.
                val username = if (user.username.isBlank()) null else user
                val loggedOut = LoggedOutInfo(username ?: UserInfo(), "你已主动退出登录")
                // loginFlow is updated before the logout work is launched, so the screen does not
                // wait for that work.
                vm.loginFlow.value = loggedOut
                vm.viewModelScope.launch { LogoutLambda(vm) }
            }
        }
    }
}
