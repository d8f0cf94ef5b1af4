/*
 * Holds the arguments of one ConversationActionSheet call so it can be run again as a (Composer,
 * Int) lambda. The suppression lets it call the internal updateChangedFlags.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.ui.compose

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags

import com.brinorex.wxkids.data.model.ConversationItem

// Restarts the conversation action sheet with the flags of the original call
class ConversationItemContent(
    private val item: ConversationItem,
    private val index: Int,
    private val onPrimaryAction: () -> Unit,
    private val onSecondaryAction: () -> Unit,
    private val onTertiaryAction: () -> Unit,
    private val onQuaternaryAction: () -> Unit,
    private val changedFlags: Int,
) : (Composer, Int) -> Unit {
    /**
     * The incoming changed value is ignored. The saved flags, with their lowest bit set, are
     * normalized by updateChangedFlags and passed on instead.
     */
    override fun invoke(composer: Composer, changed: Int) {
        ConversationActionSheet(item, index, onPrimaryAction, onSecondaryAction, onTertiaryAction, onQuaternaryAction, composer, updateChangedFlags(changedFlags or 1))
    }
}
