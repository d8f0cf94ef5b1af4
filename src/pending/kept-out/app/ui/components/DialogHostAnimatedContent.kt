/*
 * Renders the dialog content inside an animated visibility block. The content lambda is called
 * only while the dialog state holds a value. It receives that state, the composer, and dumpMode
 * masked with 8.
 */
package app.ui.components

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.ComposableLambda

class DialogHostAnimatedContent(
    private val dialogState: MutableState<DialogState?>,
    private val content: ComposableLambda,
    private val dumpMode: Int,
) : (AnimatedVisibilityScope, Composer, Int) -> Unit {
    override fun invoke(scope: AnimatedVisibilityScope, composer: Composer, flags: Int) {
        val state = dialogState.value
        // With a null state nothing is emitted, so the block shows no content while it animates
        // out.
        if (state != null) {
            val itemModifier = dumpMode and 8
            content.invoke(state, composer, itemModifier)
        }
    }
}
