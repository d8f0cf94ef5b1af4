/*
 * Holds untyped arguments and, when composed, casts them to the parameters of one of four screens
 * chosen by kind. The secondary constructor fixes kind to 3, so it always yields VoiceReplyScreen.
 */
package app.ui.screen

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.ui.ChatCallbacks
import com.brinorex.wxkids.data.model.ChatMemberItem

internal class ListArgsComposable(
    val first: Any?,
    val second: Any?,
    val onClick: () -> Unit,
    val third: Any?,
    val flags: Int,
    val kind: Int
) {
    /**
     * Each field's runtime type must match what the chosen kind's branch casts it to, or
     * composition throws ClassCastException.
     */
    constructor(
        first: ChatCallbacks,
        onClick: () -> Unit,
        second: Modifier,
        third: (Any?) -> Unit,
        flags: Int,
    ) : this(
        kind = 3,
        first = first,
        second = second,
        onClick = onClick,
        third = third,
        flags = flags,
    )

    @Composable
    operator fun invoke() {
        when (kind) {
            0 -> CrashScreen(first as String, second as String, onClick, third as () -> Unit)
            1 -> EmojiPadCell(first as String, second as String, onClick, third as Modifier)
            2 -> MentionSelectionPad(first as List<ChatMemberItem>, second as (Any?) -> Unit, onClick, third as Modifier)
            else -> VoiceReplyScreen(first as ChatCallbacks, onClick, second as Modifier, third as (Any?) -> Unit)
        }
    }
}
