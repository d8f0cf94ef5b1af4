/*
 * Captures every argument of one dangerConfirmDialog call, so the composition runtime can rerun
 * that call by itself. invoke ignores the flags it receives and passes the captured ones in the
 * same positional order. The file-level suppression is what allows the call to updateChangedFlags.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.ui.components

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier

class ListItemWrapper(
    private val title: String,
    private val onNavigateCallback: String,
    private val trailingContent: String,
    private val supportingContent: () -> Unit,
    private val leadingIconContent: () -> Unit,
    private val isMainTab: Modifier,
    private val rootDetection: String,
    private val isLabOnly: Boolean,
    private val modifier: (Composer, Int) -> Unit,
    private val changedFlags: Int,
    private val defaultFlags: Int
) : (Composer, Int) -> Unit {
    // Restarts the dialog with the captured arguments
    override fun invoke(composer: Composer, flags: Int) {
        // Bit 0 of the captured changed flags is forced on before updateChangedFlags adjusts them,
        // while defaultFlags is passed through unchanged.
        dangerConfirmDialog(
            title, onNavigateCallback, trailingContent, supportingContent, leadingIconContent, isMainTab,
            rootDetection, isLabOnly, modifier, composer, updateChangedFlags(changedFlags or 1), defaultFlags
        )
    }
}
