/*
 * Holds a title, subtitle, size, enabled flag and alpha, and draws avatarWithPulse with them each
 * time it is invoked in composition.
 */
package app.ui.screen

import androidx.compose.runtime.Composable

internal class ItemRecomposer(
    private val title: String,
    private val subtitle: String,
    private val size: Float,
    private val enabled: Boolean,
    private val alpha: Float
) {
    @Composable
    operator fun invoke() {
        avatarWithPulse(title, subtitle, size, enabled, alpha)
    }
}
