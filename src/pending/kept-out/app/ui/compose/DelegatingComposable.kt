/*
 * Chooses content by kind: 0 shows the profile screen content, and any other value shows the
 * about-author row.
 */
package app.ui.compose

import androidx.compose.runtime.Composable

internal class DelegatingComposable(
    private val flags: Int,
    private val kind: Int
) {
    @Composable
    operator fun invoke() {
        when (kind) {
            0 -> ProfileScreenContent.Content()
            else -> aboutAuthorRow()
        }
    }
}
