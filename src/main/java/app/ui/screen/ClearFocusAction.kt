/*
 * Zero-argument callback that clears focus through the captured FocusManager, and both mode
 * branches make the same clearFocus call.
 */
package app.ui.screen

import androidx.compose.ui.focus.FocusManager
import kotlin.jvm.internal.Lambda

internal class ClearFocusAction(private val manager: FocusManager, private val mode: Int) :
    Lambda<Unit>(0), () -> Unit {
    override fun invoke() {
        when (mode) {
            0 -> manager.clearFocus()
            else -> manager.clearFocus()
        }
    }
}
