/*
 * Holds the arguments for one ActionButton call. When invoked as a composable with a Composer and
 * a change mask, it passes on text, onClick, enabled and content.
 */
package app.ui.compose

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambda
import app.functions.ComposableFunction2
import app.functions.VoidAction
import kotlin.jvm.internal.Lambda

class ForwardingComposableLambda(
    val text: String,
    val onClick: VoidAction,
    val enabled: Boolean,
    val content: ComposableLambda,
    val changedFlags: Int,
    val extraFlags: Int
) : Lambda(2), ComposableFunction2<Composer, Int, Unit> {
    @Composable override fun invoke(composer: Composer, changed: Int) {
        ActionButton(text = text, onClick = onClick, enabled = enabled, content = content)
    }
}
