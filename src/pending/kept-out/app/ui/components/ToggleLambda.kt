/*
 * Replays voiceWavesVectorIcon with the captured checked, enabled, modifier and tint, and sets the
 * lowest bit of the stored changed mask. It ignores the incoming changed value and needs a
 * non-null Composer.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.ui.components

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import app.kernel.functions.ComposableFunction2

class ToggleLambda(private val checked: Boolean, private val enabled: Boolean, private val modifier: Modifier, private val tint: Long, private val changedFlags: Int) : ComposableFunction2 {
    override fun invoke(composer: Composer?, changed: Int) = voiceWavesVectorIcon(checked, enabled, modifier, tint, composer!!, updateChangedFlags(changedFlags or 1))
}
