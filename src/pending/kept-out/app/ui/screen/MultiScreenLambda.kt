/*
 * Renders one of three kinds of content, chosen by the integer kind. The untyped primary and
 * secondary slots are cast back to whatever each branch expects. Kind 0 shows a contact list
 * entry, kind 1 a main container page driven by a boolean state, and any other kind a logout
 * confirmation dialog. If the slot types do not match the kind, the cast throws during
 * composition.
 */
package app.ui.screen

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import app.actions.ContextAction
import app.ui.components.DangerConfirmDialog

/**
 * Shared content lambda; [kind] selects the contact list entry (0),
 * the main container page (1) or the logout confirmation dialog (2).
 */
class MultiScreenLambda(
    val primary: Any?,
    val secondary: Any?,
    val kind: Int
) {

    /**
     * Stores the dialog state as primary and the logout callback as secondary, with kind 2,
     * matching the casts in the dialog branch.
     */
    constructor(onLogout: () -> Unit, state: MutableState<Boolean>) : this(state, onLogout, 2)

    @Suppress("UNCHECKED_CAST")
    @Composable
    operator fun invoke(receiver: Any?) {
        when (kind) {
            0 -> {
                val text = primary as String
                ContactListEntry(secondary as () -> Unit, text)
            }
            1 -> {
                val helper = ContextAction(primary as Context, 3)
                val state = secondary as MutableState<Boolean>
                // Both actions are remembered without keys, so they keep the state object captured
                // on the first composition.
                val first = remember { StateUpdateAction(state, 11) }
                val second = remember { StateUpdateAction(state, 12) }
                MainContainerPage(helper, first, second)
            }
            else -> {
                val onLogout = secondary as () -> Unit
                val dialogState = primary as MutableState<Boolean>
                val onConfirm = remember(onLogout) { ConfirmAction(onLogout, dialogState, 2) }
                val onDismiss = remember { DismissAction(dialogState, 1) }
                DangerConfirmDialog(
                    "退出登录",
                    "退出后需要重新扫码登录，本机缓存的会话、通讯录与聊天记录都会被清除",
                    "退出登录",
                    onConfirm,
                    onDismiss,
                    icon = SettingsScreenSingletons.logoutDialogIcon
                )
            }
        }
    }
}
