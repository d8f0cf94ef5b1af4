/*
 * Chooses one of eight composables by an integer selector. It casts the untyped argument and
 * callback to the types that branch expects and then renders it. The roles are not fixed: in some
 * branches the callback slot carries a Modifier, and the argument slot carries a callback.
 */
package app.ui.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.functions.ClickCallback
import app.functions.QuadFunction
import app.functions.VoidAction
import app.ui.compose.AnnouncementCard
import app.ui.compose.ChatHeaderPanel
import app.ui.compose.DeviceMedia
import app.ui.compose.MembersCard
import app.ui.compose.ProfileScreenContent
import app.ui.compose.emojiSelectionPad
import app.ui.compose.mediaThumb
import app.ui.compose.storageSyncSubScreen
import app.voice.VoiceTranscript
import com.brinorex.wxkids.data.model.GroupInfo

private class ComposableSlotDispatcher(
    private val selector: Int,
    private val argument: Any?,
    private val callback: Any?,
) {
    /**
     * Takes the same three values in reverse order and delegates, so both orders build the same
     * dispatcher.
     */
    constructor(callback: Any?, argument: Any?, selector: Int) : this(selector, argument, callback)

    @Composable
    operator fun invoke() {
        // Each cast throws ClassCastException if the stored value has the wrong type for the
        // chosen branch.
        when (selector) {
            0 -> VoiceTranscriptBlock(
                transcript = argument as VoiceTranscript,
                onDismiss = callback as VoidAction,
            )

            1 -> ChatHeaderPanel(
                peerName = argument as String,
                infoContent = callback as @Composable () -> Unit,
            )

            2 -> AnnouncementCard(
                groupInfo = argument as GroupInfo,
                onViewAll = callback as VoidAction,
            )

            3 -> MembersCard(
                members = argument as List<GroupMember>,
                onViewAll = callback as ClickCallback,
            )

            // Here the callback slot must hold a Modifier, not a function.
            4 -> mediaThumb(
                media = argument as DeviceMedia,
                modifier = callback as Modifier,
            )

            // In branches 5 and 6 the argument slot holds the second callback.
            5 -> ProfileScreenContent(
                onBack = callback as VoidAction,
                onNavigate = argument as QuadFunction,
            )

            6 -> storageSyncSubScreen(
                onBack = callback as VoidAction,
                onAddAccount = argument as VoidAction,
            )

            else -> emojiSelectionPad(
                modifier = callback as Modifier,
                onEmoji = argument as ClickCallback,
            )
        }
    }
}
