/*
 * Packs the arguments for one of three composables, MessageActionSheet, ChatDetailContent or
 * FriendProfileScreen, into shared untyped slots. Each constructor fixes variant and fills every
 * slot. invoke switches on variant and casts each slot back to the type that composable takes. The
 * slot layout in each constructor and the matching branch must change together, because a mismatch
 * only shows up as a cast failure during composition.
 */
package app.ui.compose

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.brinorex.wxkids.data.model.ChatMessage

/** Recomposes one of three composables with the arguments captured for it. */
class FriendProfileRecomposer {
    /**
     * 0 selects ChatDetailContent and 1 selects MessageActionSheet. Any other value selects
     * FriendProfileScreen. The constructors set only 0, 1 and 2.
     */
    val variant: Int
    val subject: Any?
    val primary: () -> Unit
    val second: Function<*>
    val third: Function<*>
    val fourth: Function<*>
    val extra: Any?
    val fifth: Function<*>
    val sixth: Function<*>
    val trailing: Any
    val changedFlags: Int

    /**
     * Variant 1 stores the nine MessageActionSheet arguments in call order, with onCopy placed in
     * extra instead of a function slot.
     */
    constructor(
        message: ChatMessage, onClose: () -> Unit, onSelect: () -> Unit, onRecall: () -> Unit,
        onDelete: () -> Unit, onCopy: () -> Unit, onForward: () -> Unit, onReply: () -> Unit,
        onAction: () -> Unit, changedFlags: Int
    ) {
        variant = 1
        subject = message
        primary = onClose
        second = onSelect
        third = onRecall
        fourth = onDelete
        extra = onCopy
        fifth = onForward
        sixth = onReply
        trailing = onAction
        this.changedFlags = changedFlags
    }

    @Suppress("UNCHECKED_CAST")
    @Composable
    operator fun invoke() {
        when (variant) {
            // The slots are read as primary, second, third, fifth, fourth, sixth. This restores
            // the constructor's order, so onSetBlock, stored in fifth, comes before
            // onDeleteHistory, stored in fourth.
            0 -> ChatDetailContent(
                subject as String, extra as String, primary,
                second as () -> Unit, third as () -> Unit, fifth as (Any?) -> Unit,
                fourth as () -> Unit, sixth as (Any?) -> Unit, trailing as Modifier
            )
            1 -> MessageActionSheet(
                subject as ChatMessage, primary,
                second as () -> Unit, third as () -> Unit, fourth as () -> Unit,
                extra as () -> Unit, fifth as () -> Unit, sixth as () -> Unit,
                trailing as () -> Unit
            )
            else -> {
                FriendProfileScreen(
                    subject as String, extra as String, primary,
                    second as @Composable () -> Unit,
                    third as @Composable () -> Unit,
                    fourth as @Composable () -> Unit,
                    fifth as @Composable () -> Unit,
                    sixth as @Composable () -> Unit,
                    trailing as Modifier
                )
            }
        }
    }

    /**
     * For variant 0, friendCode goes to subject and nickname goes to extra, which is the reverse
     * of variant 2's layout.
     */
    constructor(
        friendCode: String, nickname: String, onViewHistory: () -> Unit, onSetNickname: () -> Unit,
        onViewFiles: () -> Unit, onSetBlock: (Nothing) -> Unit, onDeleteHistory: () -> Unit,
        onDeleteFriend: (Nothing) -> Unit, modifier: Modifier, changedFlags: Int
    ) {
        variant = 0
        subject = friendCode
        extra = nickname
        primary = onViewHistory
        second = onSetNickname
        third = onViewFiles
        fifth = onSetBlock
        fourth = onDeleteHistory
        sixth = onDeleteFriend
        trailing = modifier
        this.changedFlags = changedFlags
    }

    constructor(
        nickname: String, friendCode: String, onToggleBlock: () -> Unit,
        onViewDetail: @Composable () -> Unit, onNicknameEdit: @Composable () -> Unit,
        onDeleteFriend: @Composable () -> Unit, compactMode: @Composable () -> Unit,
        floatingOverlay: @Composable () -> Unit, modifier: Modifier, changedFlags: Int
    ) {
        variant = 2
        subject = nickname
        extra = friendCode
        primary = onToggleBlock
        second = onViewDetail
        third = onNicknameEdit
        fourth = onDeleteFriend
        fifth = compactMode
        sixth = floatingOverlay
        trailing = modifier
        this.changedFlags = changedFlags
    }
}
