/*
 * Implements a three-argument function whose behavior is chosen by selector: a shared chat record
 * screen, a delete-emoji confirmation dialog, or the action sheet for one conversation. Each
 * public constructor fixes one selector and stores its typed parameters untyped in first, second
 * and third. Invoke casts them back, so each branch relies on its constructor having supplied the
 * matching types.
 */
package app.ui

import android.content.Context
import androidx.compose.runtime.MutableState
import app.cache.LocalCache
import app.ui.components.dangerConfirmDialog
import app.ui.screen.ComposableLambdas
import app.ui.screen.ConversationActionSheet
import app.ui.screen.ConversationDeleteAction
import app.ui.screen.ResetStateClickAction
import app.ui.screen.SharedChatRecordScreen
import com.brinorex.wxkids.data.model.ConversationItem
import com.brinorex.wxkids.data.model.CustomEmojiItem
import com.brinorex.wxkids.data.model.SharedChatRecord

/**
 * 按 [selector] 分派的多用途 lambda。
 */
class ConversationLambda private constructor(
    val selector: Int,
    val state: MutableState<Any?>,
    val first: Any?,
    val second: Any?,
    val third: Any?,
) : (Any?, Any?, Any?) -> Unit {

    /**
     * Selector 2: the three nullable callbacks become the sheet's pin, hide and delete actions.
     */
    constructor(first: ((Any?) -> Unit)?, second: ((Any?) -> Unit)?, third: (() -> Unit)?, state: MutableState<Any?>) : this(2, state, first, second, third)

    /**
     * Selector 1: the Context comes before second in the argument order, and state must hold a
     * CustomEmojiItem.
     */
    constructor(state: MutableState<Any?>, first: MutableState<Any?>, third: Context, second: MutableState<Any?>) : this(1, state, first, second, third)

    /**
     * Selector 0: state must hold a SharedChatRecord, first a Boolean and second a String.
     */
    constructor(state: MutableState<Any?>, first: MutableState<Any?>, second: MutableState<Any?>, third: MutableState<Any?>) : this(0, state, first, second, third)

    override fun invoke(p1: Any?, p2: Any?, p3: Any?) {
        // Only the selector 2 branch reads p1, which must be a ConversationItem. Its pinned value
        // is the count of entries in the pref_hidden_conversations set, and a null callback yields
        // a null action.
        when (selector) {
            0 -> SharedChatRecordScreen(
                record = state.value as SharedChatRecord,
                processing = (first as MutableState<Boolean>).value,
                status = (second as MutableState<String>).value,
                onImportRequest = IdLambda(third as MutableState<Any?>, 26),
            ) // 显示 SharedChatRecordScreen。
            // The same first state is cast both as a generic state for the callbacks and as a
            // Boolean for onConfirm.
            1 -> dangerConfirmDialog(
                title = "删除表情",
                body = "将把这个表情从「我的表情」中删除，手机等其它客户端会同步删除",
                action = ActionLambda2(state.value as CustomEmojiItem, state, first as MutableState<Any?>, third as Context, second as MutableState<Any?>, 2),
                extra = ChatStateLambda(first as MutableState<Any?>, state, 5),
                title2 = "删除",
                onConfirm = (first as MutableState<Boolean>).value,
                icon = ComposableLambdas.confirmIcon,
            ) // 显示删除表情确认框。
            else -> ConversationActionSheet(
                item = p1 as ConversationItem,
                pinned = LocalCache.getStringSet("pref_hidden_conversations").size, pinConversation = if (first != null) ConversationDeleteAction(first as (Any?) -> Unit, p1, state, 0) else null,
                hideConversation = if (second != null) ConversationDeleteAction(second as (Any?) -> Unit, p1, state, 1) else null,
                deleteConversation = if (third != null) ResetStateClickAction(third as () -> Unit, state, 0) else null,
                close = ActionWrapper(state, 25),
            ) // 显示会话操作面板。
        }
    }

}
