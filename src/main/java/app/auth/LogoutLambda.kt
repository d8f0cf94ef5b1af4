package app.auth

import app.chat.HomeViewModel
import app.chat.LogoutAction
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope

/**
 * The logout itself, run in the caller's coroutine (the settings page launches it in the view
 * model's scope): its body is the coroutine app.chat.LogoutAction (SDK logout, per-user state
 * cleared, new login QR code, view model reset).
 */
@Suppress("FunctionName", "UNCHECKED_CAST")
suspend fun LogoutLambda(vm: HomeViewModel) {
    coroutineScope(LogoutAction(vm, null) as suspend CoroutineScope.() -> Any?)
}
