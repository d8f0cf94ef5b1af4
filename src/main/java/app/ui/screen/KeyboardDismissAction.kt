/*
 * Hides the soft keyboard if a controller exists, clears focus, then sets showState to true. Every
 * mode value runs these same steps.
 */
package app.ui.screen

internal class KeyboardDismissAction(
    private val keyboardController: androidx.compose.ui.platform.SoftwareKeyboardController?,
    private val focusManager: androidx.compose.ui.focus.FocusManager,
    private val showState: androidx.compose.runtime.MutableState<Boolean>,
    private val mode: Int
) : kotlin.jvm.functions.Function0<Unit> {
    override fun invoke() {
        when (mode) {
            0 -> { keyboardController?.hide(); focusManager.clearFocus(); showState.value = true }
            else -> { keyboardController?.hide(); focusManager.clearFocus(); showState.value = true }
        }
    }
}
