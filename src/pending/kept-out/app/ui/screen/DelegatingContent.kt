/*
 * Chooses one of two composables by kind: 0 shows ContactCountRow and any other value shows
 * MediaPreviewHost, and each gets the callback and the text.
 */
package app.ui.screen

import androidx.compose.runtime.Composable

private class DelegatingContent(
    private val kind: Int,
    private val text: String,
    private val callback: () -> Unit,
) {
    @Composable
    operator fun invoke() {
        when (kind) {
            0 -> ContactCountRow(callback, text)
            else -> MediaPreviewHost(callback, text)
        }
    }
}
