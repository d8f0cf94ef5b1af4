/*
 * Shows PageIndicatorDots for the given label resource with a 2 dp top padding, using two dots
 * when compact is true and three otherwise.
 */
package app.ui

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.ui.components.PageIndicatorDots

internal class AnimatedPaddingContent(private val labelRes: Int, private val compact: Boolean) {
    @Composable
    operator fun invoke(scope: AnimatedVisibilityScope) {
        val dots = if (compact) 2 else 3
        PageIndicatorDots(labelRes, dots, Modifier.padding(top = 2.dp))
    }
}
