/*
 * Stores up to five untyped arguments, a changed-flags mask and a kind selector, and re-invokes
 * one of six composables when called with a Composer. The secondary constructors place their
 * arguments into the slots in exactly the order that invoke's branch for their kind reads them
 * back. They set kind 5, 4 or 2; kinds 0, 1 and 3 can only be reached through the primary
 * constructor. The file-level suppression allows references the compiler would otherwise report as
 * invisible, such as updateChangedFlags.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.ui.components

import android.content.Context
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import app.ui.ChatActions
import app.ui.ChatSendHandler
import app.ui.screen.CloudEmojiPickerScreen
import app.ui.screen.ContactScreen
import app.ui.screen.SettingsMainScreen
import app.ui.screen.SettingsScreen
import com.brinorex.wxkids.data.model.ChatMessage
import com.brinorex.wxkids.data.model.FullSyncStatus

/** Recomposition callback shared by several composables; [kind] selects which one is called again. */
@Suppress("UNCHECKED_CAST")
class ComposableCallLambda(
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val fourth: Any?,
    val fifth: Any?,
    val changed: Int,
    val kind: Int,
) : (Composer, Int) -> Unit {

    /**
     * Sets kind 5, which falls to the else branch, as does any kind outside 0..4. onBack,
     * fullSyncStatus, modifier, actions and onHelp go into slots one to five, and that branch
     * reads them back as actions, onHelp, onBack, fullSyncStatus, modifier.
     */
    constructor(
        actions: ChatActions,
        onHelp: () -> Unit,
        onBack: () -> Unit,
        fullSyncStatus: FullSyncStatus,
        modifier: Modifier,
        changed: Int,
    ) : this(onBack, fullSyncStatus, modifier, actions, onHelp, changed, 5)

    /**
     * Sets kind 4: slots one to five hold onConfirmQrAction, onOpenAbout, fullSyncStatus, onBack,
     * onSelfieToggle. The kind 4 branch reads fourth, first, fifth, second, third, which restores
     * the declared parameter order.
     */
    constructor(
        onBack: () -> Unit,
        onConfirmQrAction: (Any?) -> Unit,
        onSelfieToggle: () -> Unit,
        onOpenAbout: () -> Unit,
        fullSyncStatus: FullSyncStatus,
        changed: Int,
    ) : this(onConfirmQrAction, onOpenAbout, fullSyncStatus, onBack, onSelfieToggle, changed, 4)

    /**
     * Sets kind 2: slots hold sendHandler, modifier, contactId, onDismiss, onSelect. The kind 2
     * branch reads third, first, fourth, second, fifth to pass contactId first.
     */
    constructor(
        contactId: String,
        sendHandler: ChatSendHandler,
        onDismiss: () -> Unit,
        modifier: Modifier,
        onSelect: (Any?) -> Unit,
        changed: Int,
    ) : this(sendHandler, modifier, contactId, onDismiss, onSelect, changed, 2)

    override fun invoke(concessions: Composer, p2: Int) {
        // Bit 0 of the stored mask is set before passing it on, which in Compose's changed flags
        // asks the callee to run rather than skip. The incoming p2 is ignored.
        val updatedFlags = updateChangedFlags(changed or 1)
        // A slot holding the wrong class throws ClassCastException at its cast. Casts to function
        // and List types are checked only against the raw type because generics are erased.
        when (kind) {
            0 -> AppMessageCard(
                first as ChatMessage,
                second as Context,
                third as String,
                fourth as () -> Unit,
                fifth as () -> Unit,
                concessions,
                updatedFlags,
            )
            // first is passed without a cast because Md3eDialogHost's value parameter is generic.
            1 -> Md3eDialogHost(
                first,
                second as Modifier,
                third as EnterTransition,
                fourth as ExitTransition,
                fifth as @Composable (Any) -> Unit,
                concessions,
                updatedFlags,
            )
            2 -> CloudEmojiPickerScreen(
                third as String,
                first as ChatSendHandler,
                fourth as () -> Unit,
                second as Modifier,
                fifth as (Any?) -> Unit,
                concessions,
                updatedFlags,
            )
            3 -> ContactScreen(
                first as List<Nothing>,
                second as List<Nothing>,
                third as (Any?) -> Unit,
                fourth as () -> Unit,
                fifth as Modifier,
                concessions,
                updatedFlags,
            )
            4 -> SettingsMainScreen(
                fourth as () -> Unit,
                first as (Any?) -> Unit,
                fifth as () -> Unit,
                second as () -> Unit,
                third as FullSyncStatus,
                concessions,
                updatedFlags,
            )
            else -> SettingsScreen(
                fourth as ChatActions,
                fifth as () -> Unit,
                first as () -> Unit,
                second as FullSyncStatus,
                third as Modifier,
                concessions,
                updatedFlags,
            )
        }
    }
}
