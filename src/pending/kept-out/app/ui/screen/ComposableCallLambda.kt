/*
 * Holds two content slots, a click handler and a modifier, and on each composition passes all
 * four, in that order, to imagePickerScreen.
 */
package app.ui.screen

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

class ComposableCallLambda(
    val startContent: (Any?) -> Unit,
    val endContent: (Any?) -> Unit,
    val onClick: () -> Unit,
    val modifier: Modifier
) {
    @Composable
    operator fun invoke() {
        imagePickerScreen(startContent, endContent, onClick, modifier)
    }

}
