/*
 * Holds six label and layout values and, when invoked in composition, passes them unchanged to
 * videoStage, so that call can stand wherever a ColorGradientLambda is expected.
 */
package app.ui.screen

import androidx.compose.runtime.Composable

class ComposableRecomposeAdapter(
    private val title: String,
    private val subtitle: String,
    private val width: Float,
    private val height: Float,
    private val enabled: Boolean,
    private val padding: Float
) : ColorGradientLambda {
    @Composable
    override operator fun invoke() {
        videoStage(
            title = title,
            subtitle = subtitle,
            width = width,
            height = height,
            enabled = enabled,
            padding = padding
        )
    }
}
