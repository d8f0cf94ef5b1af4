/*
 * Calls RecordMessageCard again with the record and selection it captured, so it can serve as a
 * restart callback. The file-level suppression lets it call updateChangedFlags, which is internal
 * to Compose.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.ui.compose

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import com.brinorex.wxkids.data.model.SharedChatRecordItem

class ChatRecordItemWrapper(
    private val records: SharedChatRecordItem,
    private val selected: Boolean,
    private val changed: Int,
    private val variant: Int
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changedFlags: Int) {
        when (variant) {
            // The incoming flags are ignored. The captured flags, with bit 0 set, are passed
            // instead.
            0 -> RecordMessageCard(records, selected, composer, updateChangedFlags(changed or 1))
            else -> RecordMessageCard(records, selected, composer, updateChangedFlags(changed or 1))
        }
    }
}
