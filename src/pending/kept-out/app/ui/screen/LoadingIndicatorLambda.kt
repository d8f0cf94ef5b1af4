/*
 * Shows a 12 dp circular progress spinner in the primary colour while loading, and a 13 dp
 * secondary trailing icon otherwise.
 */
package app.ui.screen

import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.wear.compose.material.CircularProgressIndicator
import app.theme.ColorPalette
import app.ui.components.VectorIcons

private class LoadingIndicatorLambda(private val loading: Boolean) {
    @Composable
    operator fun invoke() {
        val isLoading = loading
        // The flag is fixed when the instance is built, so switching between spinner and icon
        // needs a new instance with a different value.
        if (isLoading) {
            CircularProgressIndicator(
                modifier = Modifier.Companion.size(12.dp),
                strokeWidth = 1.6.dp,
                indicatorColor = ColorPalette.primary
            )
        } else {
            VectorIcons.TrailingIcon(ColorPalette.secondary, Modifier.Companion.size(13.dp))
        }
    }
}
