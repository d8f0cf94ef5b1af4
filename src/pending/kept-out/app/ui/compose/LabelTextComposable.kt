/*
 * Captures label settings and, when invoked, renders LabelText with enabled, text, size and
 * padding, leaving flags out.
 */
package app.ui.compose

import androidx.compose.runtime.Composer
import androidx.compose.ui.unit.TextUnit
import app.functions.ComposableFunction2

class LabelTextComposable(val enabled: Boolean, val text: String, val size: TextUnit, val padding: Float, val flags: Int) : ComposableFunction2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        LabelText(enabled, text, size, padding)
    }
}
