/*
 * Packs three unrelated callbacks into one four-argument function object. variant chooses which
 * one runs, and primary and secondary hold its captured values. Variant 0 forwards four values to
 * a callback and clears a boolean state when the callback returns true. Variant 1 draws one shared
 * chat record message, and every other variant draws one chat member row. Arguments and captures
 * are cast to the types each branch expects, so a mismatched type throws ClassCastException, and
 * an index past the list end throws.
 */
package app.ui.screen

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.composableLambda
import androidx.compose.ui.Modifier
import app.ui.components.ItemContentLambda2
import app.ui.components.PillRow
import com.brinorex.wxkids.data.model.ChatMemberItem
import com.brinorex.wxkids.data.model.SharedChatRecord
import com.brinorex.wxkids.data.model.SharedChatRecordItem

class ChatListLambda(
    val primary: Any,
    val secondary: Any,
    val variant: Int
) : (Any?, Any?, Any?, Any?) -> Any? {
    override fun invoke(first: Any?, second: Any?, third: Any?, fourth: Any?): Any {
        when (variant) {
            0 -> {
                val devId = first as String
                val sig = second as String
                val size = (third as Number).toInt()
                val count = (fourth as Number).toInt()
                @Suppress("UNCHECKED_CAST")
                val function = primary as (Any?, Any?, Any?, Any?) -> Any?
                val result = function.invoke(devId, sig, size, count) as Boolean
                // Clears the state flag once the callback accepts the values
                if (result) {
                    @Suppress("UNCHECKED_CAST")
                    val state = secondary as MutableState<Boolean>
                    state.value = false
                }
                return result
            }
            1 -> {
                // In both list branches, second is the item index and third is the Composer; first
                // and fourth are not read.
                val index = (second as Number).toInt()
                val composer = third as Composer
                @Suppress("UNCHECKED_CAST")
                val items = primary as List<SharedChatRecordItem>
                val item = items[index]
                val record = secondary as SharedChatRecord
                // show is true only for the last entry of record.items, not of the primary list.
                // With three items lastIndex is 2, so only index 2 passes true.
                val lastIndex = record.items.lastIndex
                SharedChatRecordScreens.RecordMessageCard(
                    item = item,
                    show = index == lastIndex,
                    composer = composer,
                    `$changed` = 0
                )
                return Unit
            }
            else -> {
                val index = (second as Number).toInt()
                val composer = third as Composer
                @Suppress("UNCHECKED_CAST")
                val members = primary as List<ChatMemberItem>
                val member = members[index]
                val title = member.title
                // Owners get the 群主 subtitle; for every other member, null is passed as PillRow's
                // primary text.
                val subtitle = if (member.isOwner) "群主" else null
                val modifier = Modifier.fillMaxWidth()
                @Suppress("UNCHECKED_CAST")
                val onClick = secondary as (ChatMemberItem) -> Unit
                PillRow(
                    title = title,
                    onClick = { onClick.invoke(member) },
                    modifier = modifier,
                    background = null,
                    primary = subtitle,
                    secondary = null,
                    avatar = composableLambda(composer, 1469987811, true, ItemContentLambda2(member, 5)),
                    badge = null,
                    max = null,
                    textScale = 0L,
                    localTint = 0L,
                    localBorder = 0L,
                    action = null,
                    composer = composer,
                    `$changed` = 1573248,
                    `$changed1` = 0,
                    `$fingerprint` = 8104
                )
                return Unit
            }
        }
    }
}
