/*
 * Re-invokes either showAnnouncement for kind 0 or ActionPromptScreen for other kinds, with the
 * captured label, actions and modifier.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.ui.components

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import app.screen.ActionPromptScreen

/** Re-runs the labelled action composable when its recompose scope is invalidated. */
internal class LabeledActionContent(
    private val kind: Int,
    private val label: String,
    private val onPrimaryAction: () -> Unit,
    private val onSecondaryAction: (() -> Unit)?,
    private val modifier: Modifier,
    private val flags: Int
) : (Any, Any) -> Any {
    override fun invoke(p1: Any, p2: Any): Any {
        // Setting the lowest bit of the captured flags marks this call as forced, so the content
        // runs again instead of being skipped.
        val changed = updateChangedFlags(flags or 1)
        when (kind) {
            0 -> invokeComposable(p1 as Composer, changed) {
                showAnnouncement(
                    label, onPrimaryAction, onSecondaryAction, modifier
                )
            }

            else -> invokeComposable(p1 as Composer, changed) {
                ActionPromptScreen(label, onPrimaryAction, onSecondaryAction, modifier)
            }
        }
        // Returns Unit so the class fits the (Any, Any) -> Any shape it is called through.
        return Unit
    }
}
