/*
 * Holds arguments for one of three composables and picks which one to render from kind. The
 * untyped content field is cast according to that choice.
 */
package app.ui.components

import androidx.compose.runtime.Composable
import app.kernel.functions.ComposableFunction2
import app.kernel.functions.VoidAction
import androidx.compose.ui.Modifier
import app.voice2.StickerLoader

class ContentLambda2(
    val text: String,
    val modifier: Modifier,
    val content: Any,
    val startRestartGroup: Int,
    val i: Int,
    val kind: Int,
) {

    /**
     * This constructor always sets kind to 1, so the given action is rendered through PageHeader.
     */
    constructor(
        content: String,
        action: VoidAction,
        modifier: Modifier,
        startRestartGroup: Int,
        i: Int,
    ) : this(
        text = content,
        modifier = modifier,
        content = action,
        startRestartGroup = startRestartGroup,
        i = i,
        kind = 1,
    )

    @Composable
    operator fun invoke() {
        // kind 0 expects a ComposableFunction2, 1 a VoidAction, and any other value a String; a
        // mismatch throws ClassCastException during composition.
        when (kind) {
            0 -> SectionHeader(text, modifier, content as ComposableFunction2)
            1 -> PageHeader(text, content as VoidAction, modifier)
            else -> StickerLoader(text, modifier, content as String, startRestartGroup)
        }
    }
}
