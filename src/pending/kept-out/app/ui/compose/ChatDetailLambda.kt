/*
 * Builds one of two chat detail contents from a single class. Each public constructor fixes kind
 * and stores its differently typed arguments in the shared onConfirm and groupInfo fields, and
 * invoke casts them back according to kind. Those casts hold because kind can only be set through
 * the two public constructors, which are the only callers of the private one.
 */
package app.ui.compose

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import app.chat.ui.StateResetLambda
import app.ui.components.ConfirmDialog
import com.brinorex.wxkids.data.model.GroupInfo

/**
 * 聊天详情页复用同一类的两个 Compose 内容块：
 *  - kind=0: 列表中的会话信息项
 *  - kind=1: 退出群聊 / 删除联系人的确认对话框
 */
class ChatDetailLambda private constructor(
    val kind: Int,
    val isGroup: Boolean,
    val remark: String,
    val nickname: String,
    val context: Context,
    val onConfirm: () -> Unit,   // kind=0 为点击回调，kind=1 为 StateResetLambda
    val groupInfo: Any?          // kind=0 为 GroupInfo，kind=1 为 MutableState
) {
    // 会话信息项
    constructor(
        remark: String,
        nickname: String,
        isGroup: Boolean,
        groupInfo: GroupInfo?,
        context: Context,
        onReaction: () -> Unit
    ) : this(0, isGroup, remark, nickname, context, onReaction, groupInfo)

    // 退出/删除确认 dialog
    constructor(
        isGroup: Boolean,
        remark: String,
        nickname: String,
        context: Context,
        viewModel: StateResetLambda,
        groupInfo: MutableState<GroupInfo?>
    ) : this(1, isGroup, remark, nickname, context, viewModel, groupInfo)

    @Composable
    fun invoke(receiver: Any) {
        when (kind) {
            0 -> {
                // The cast holds because kind 0 comes only from the constructor that takes
                // GroupInfo?, and onConfirm is handed on as the card's click callback.
                ChatInfoCard(remark, nickname, isGroup, groupInfo as GroupInfo?, context, onConfirm)
            }
            else -> {
                val title = if (isGroup) "退出群聊" else "删除联系人"
                // A blank remark falls back to the nickname, so remark "  " with nickname A puts A
                // in the message.
                val content = if (isGroup) "退出后该群聊会从会话列表中移除，聊天记录一并清除，且无法恢复"
                else "将把「${if (remark.isBlank()) nickname else remark}」从通讯录中删除，同时清除与其的聊天记录，且无法恢复"
                val confirm = if (isGroup) "退出" else "删除"
                @Suppress("UNCHECKED_CAST")
                val state = groupInfo as MutableState<GroupInfo?>
                val onConfirmClick = ConfirmRemoveLambda(isGroup, nickname, context, onConfirm as StateResetLambda, state)
                // remember with no keys keeps the first StateUpdateLambda across recompositions,
                // while the ConfirmRemoveLambda above is rebuilt on every recomposition.
                val onDismiss = remember { StateUpdateLambda(state, 1) }
                ConfirmDialog(title, content, confirm, onConfirmClick, onDismiss, icon = SharedComposables.dialogIcon)
            }
        }
    }
}
