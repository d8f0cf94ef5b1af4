/*
 * Calls LabelRow again with the captured title, subtitle, sizes, enabled flag and minimum height,
 * so it can serve as a restart callback. The suppression allows the call to the internal
 * updateChangedFlags.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.ui.compose

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags

class LabelWrapper(
    private val title: String,
    private val subtitle: String,
    private val titleSize: Float,
    private val subtitleSize: Float,
    private val enabled: Boolean,
    private val minHeight: Float,
    private val changed: Int
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changedFlags: Int) {
        LabelRow(title, subtitle, titleSize, subtitleSize, enabled, minHeight, composer, updateChangedFlags(changed or 1))
    }
}
