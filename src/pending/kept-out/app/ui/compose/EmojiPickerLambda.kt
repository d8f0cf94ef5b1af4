/*
 * Holds three unrelated item contents, and a private index set by the chosen constructor decides
 * which one is drawn. Index 0 is a confirm dialog for deleting an emoji, index 1 is a conversation
 * action sheet, and index 2 is an add-or-edit remark button. The four slots are typed Any? and
 * each branch casts them back, so a slot's meaning depends on the index.
 */
package app.ui.compose

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import app.cache.LocalCache
import app.chat.ui.ActionLambda
import app.chat.ui.RecordControlAction
import app.ui.components.DialogComposables
import com.brinorex.wxkids.data.model.ConversationItem
import com.brinorex.wxkids.data.model.CustomEmojiItem

/**
 * 多用途条目内容 — 删除表情确认框、会话操作面板与备注按钮
 */
class EmojiPickerLambda private constructor(private val indexPos: Int, private val tmpCustomEmojiItem: Any?, private val tmpBoolean: Any?, private val tmpItems: Any?, private val tmpContext: Any?) {
    /**
     * Index 1: the sheet state goes into the first slot, and the three optional callbacks fill the
     * rest.
     */
    constructor(onToggleTop: ((ConversationItem) -> Unit)?, onToggleHide: ((ConversationItem) -> Unit)?, onPin: (() -> Unit)?, showSheetState: MutableState<Boolean>) : this(1, showSheetState, onToggleTop, onToggleHide, onPin)
    /**
     * Index 0: the context and items arrive swapped, and the constructor puts them back into their
     * named slots.
     */
    constructor(tmpCustomEmojiItem: MutableState<*>, tmpBoolean: MutableState<*>, tmpContext: Context, tmpItems: MutableState<*>) : this(0, tmpCustomEmojiItem, tmpBoolean, tmpItems, tmpContext)
    /**
     * Index 2: the first string decides the label, and the other two strings are passed on to the
     * handler.
     */
    constructor(tmpString1: String, func: (String, String) -> Unit, remarkState: String, userState: String) : this(2, tmpString1, func, remarkState, userState)
    @Composable
    operator fun invoke(p1: Any?) { when (indexPos) {
        0 -> { val it = tmpCustomEmojiItem as MutableState<CustomEmojiItem>; val isConfirmDelete = tmpBoolean as MutableState<Boolean>; val ctx = tmpContext as Context
            val reset = ActionLambda(it.value, it, isConfirmDelete, ctx, tmpItems as MutableState<Boolean>, 3)
            val dismiss = remember { RecordControlAction(isConfirmDelete, it, 7) }
            // The error flag mirrors the confirm-delete state, which is the same state the dismiss
            // action receives.
            DialogComposables.ConfirmDialog(title = "删除表情", message = "将把这个表情从「我的表情」中删除，手机等其它客户端会同步删除", confirmText = "删除", onConfirm = reset, onDismiss = dismiss, isError = isConfirmDelete.value, icon = CloudEmojiIcons.deleteIcon)
        }
        1 -> { val lambda = p1 as ConversationItem
            // Counts the hidden conversations stored in preferences, read again on each
            // recomposition of this branch.
            val hiddenCount = LocalCache.readPrefStringSet("pref_hidden_conversations").size
            val showSheetState = tmpCustomEmojiItem as MutableState<Boolean>
            val action = tmpBoolean as ((ConversationItem) -> Unit)?
            val onToggleTop = action?.let { remember(it, lambda) { ConversationAction(it, lambda, showSheetState, 0) } }
            val action3 = tmpItems as ((ConversationItem) -> Unit)?
            val onToggleHide = action3?.let { remember(it, lambda) { ConversationAction(it, lambda, showSheetState, 1) } }
            val action2 = tmpContext as (() -> Unit)?
            val onPin = action2?.let { remember(it) { ConversationStateAction(it, showSheetState, 0) } }
            val onMarkRead = remember { ResetStateCallback(showSheetState, 10) }
            ConversationActionSheet(conversationItem = lambda, hiddenConversationsCount = hiddenCount, onToggleTop = onToggleTop, onToggleHide = onToggleHide, onPinConversation = onPin, onMarkAsRead = onMarkRead)
        }
        else -> { val func = tmpCustomEmojiItem as String; val isSet = !func.isBlank()
            // A blank first string counts as no remark yet, so "  " gives the add label.
            val label = if (isSet) "修改备注" else "添加备注"
            val openFn = tmpBoolean as (String, String) -> Unit; val remarkState = tmpItems as String; val userState = tmpContext as String
            val action = remember(openFn, remarkState, userState) { FriendActionHandler(openFn, remarkState, userState, 4) }
            ActionButton(label, action, icon = ContactActionIcons.remarkIcon)
        }
    } }
}
