/*
 * Serves two emoji contents from one class: kind 0 handles a delete result and kind 1 renders the
 * emoji grid. The four Any fields are read differently by kind, and each public constructor fixes
 * kind so that it matches the casts in invoke.
 */
package app.ui.compose

import android.content.Context
import android.widget.Toast
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import app.ui.lambdas.CallbackBridgeLambda
import com.brinorex.wxkids.data.model.CustomEmojiItem

/**
 * 表情相关的合并 lambda：kind=0 为删除结果回调，kind=1 为 EmojiGrid 内容。
 */
class EmojiDeleteLambda private constructor(
    val kind: Int,
    val visible: MutableState<*>,
    val context: Any,    // Context (kind=0) 或 List<CustomEmojiItem> (kind=1: emojiList)
    val message: Any,    // MutableState<String?> (kind=0) 或 List<CustomEmojiItem> (kind=1: hiddenList)
    val emojiList: Any,  // MutableState<List<CustomEmojiItem>> (kind=0) 或 onDelete (kind=1)
    val md5: Any         // String (kind=0) 或 onToggleHidden (kind=1)
) {
    // 删除结果回调
    constructor(
        ctx: Context,
        deleting: MutableState<Boolean>,
        deleteMessage: MutableState<String?>,
        activeHiddenList: MutableState<List<CustomEmojiItem>>,
        md5: String
    ) : this(0, deleting, ctx, deleteMessage, activeHiddenList, md5)

    // EmojiGrid 的 content 回调
    constructor(
        emojiList: List<CustomEmojiItem>,
        hiddenList: List<CustomEmojiItem>,
        onDelete: (String, String) -> Unit,
        onToggleHidden: (String, Boolean) -> Unit,
        pendingDeleteMd5: MutableState<String?>
    ) : this(1, pendingDeleteMd5, emojiList, hiddenList, onDelete, onToggleHidden)

    @Suppress("UNCHECKED_CAST")
    @Composable
    fun invoke(first: Any?, second: Any?) {
        when (kind) {
            0 -> {
                // Expects first to be the success Boolean and second the message String, and any
                // other type throws ClassCastException. The busy flag and the pending message are
                // then cleared whatever the result.
                val isSuccess = first as Boolean
                val msg = second as String
                (visible as MutableState<Boolean>).value = false
                (message as MutableState<String?>).value = null
                if (isSuccess) {
                    val list = emojiList as MutableState<List<CustomEmojiItem>>
                    // Every item with this md5 is dropped, duplicates included, so a hidden list
                    // [a, b, a] with md5 a becomes [b]. Assigning the new list is what updates the
                    // state, and on failure the list is left as it was.
                    list.value = list.value.filter {
                        it.md5 != md5
                    }
                }
                // The message toast shows on both success and failure.
                Toast.makeText(context as Context, msg, Toast.LENGTH_SHORT).show()
            }
            else -> {
                val onDelete = emojiList as (String, String) -> Unit
                val onToggleHidden = md5 as (String, Boolean) -> Unit
                // Keyed on both callbacks, so a new bridge is made only when either of them
                // changes.
                val onItemAction = remember(onDelete, onToggleHidden) {
                    CallbackBridgeLambda(onDelete, onToggleHidden, 7)
                }
                // With no keys, the first dismiss handler, bound to pendingDeleteMd5, is kept for
                // as long as this stays in the composition.
                val onDismiss = remember {
                    StateUpdateLambda(visible, 23)
                }
                EmojiGrid(
                    context as List<CustomEmojiItem>,
                    message as List<CustomEmojiItem>,
                    onItemAction,
                    onDismiss
                )
            }
        }
    }
}
