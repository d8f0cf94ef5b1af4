// updateChangedFlags is published only for generated callers
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.ui.components

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import app.ui.screen.ConversationPillCard
import com.brinorex.wxkids.data.model.ConversationItem
import kotlin.jvm.internal.Lambda

/** Restart lambda that re-runs groupAnnouncementDialog or ConversationPillCard with the captured arguments. */
class ItemContentLambda(
    @JvmField val item: Any?,          // ConversationItem or String
    @JvmField val block: () -> Unit,
    @JvmField val modifier: Modifier,
    @JvmField val label: Any?,         // () -> Unit or String
    @JvmField val color: Long,
    @JvmField val changed: Int,
    @JvmField val kind: Int,           // 0 = groupAnnouncementDialog, otherwise ConversationPillCard
) : Lambda<Any?>(2), (Composer, Int) -> Any? {

    /**
     * The flags argument is ignored. The item and label fields are typed Any? because their types
     * depend on kind, and a mismatch throws ClassCastException.
     */
    override fun invoke(composer: Composer, flags: Int): Any? {
        when (kind) {
            // Kind 0 needs both item and label to be Strings.
            0 -> {
                groupAnnouncementDialog(
                    item as String,
                    block,
                    modifier,
                    label as String,
                    color,
                    composer,
                    updateChangedFlags(changed or 1),
                )
            }
            else -> {
                // Any other kind needs item to be a ConversationItem and label to be a no-argument
                // function.
                val conv = item as ConversationItem
                // At run time this cast checks only that label is a no-argument function; its
                // return type is not checked.
                @Suppress("UNCHECKED_CAST")
                ConversationPillCard(
                    conv,
                    block,
                    modifier,
                    label as () -> Unit,
                    color,
                    composer,
                    updateChangedFlags(changed or 1),
                )
            }
        }
        // Both branches pass block, modifier and color unchanged, and set the lowest bit of
        // changed before updateChangedFlags.
        return Unit
    }
}
