/*
 * Captures every argument of one SharedChatRecordScreen call so that Compose can call it again
 * with a Composer. The file-level suppression allows the use of the internal updateChangedFlags.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.ui.compose

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import com.brinorex.wxkids.data.model.SharedChatRecord
import kotlin.jvm.internal.Lambda

/** 重组时以相同参数重新调用分享聊天记录内容 */
class SharedRecordContent(
    private val record: SharedChatRecord?,
    private val enabled: Boolean,
    private val title: String,
    private val onClick: () -> Unit,
    private val modifier: Modifier,
    private val changedFlags: Int
) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {
    /**
     * The force value passed in is ignored; changedFlags with bit 0 set is forwarded instead.
     */
    override fun invoke(composer: Composer, force: Int) {
        SharedChatRecordScreen(
            record,
            enabled,
            title,
            onClick,
            modifier,
            composer,
            updateChangedFlags(changedFlags or 1)
        )
    }
}
