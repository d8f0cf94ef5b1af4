/*
 * Keeps the arguments of an earlier call so that Compose can run the composable again when its
 * scope restarts. The target is chosen by kind: 0 calls systemPickerTile, 1 calls qrCodeScreen,
 * and any other value calls WelcomeScreen.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.ui.screen

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import app.ui.components.DeferredActionLambda

/**
 * Restart lambda that calls one of three composables again with its original arguments.
 * [kind] selects which composable is called.
 */
class ModifierSlotLambda(
    private val content: () -> Unit,
    private val modifier: Modifier,
    private val changedFlags: Int,
    private val kind: Int,
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, unused: Int) {
        when (kind) {
            0 -> {
                // ORing in 1 sets the lowest changed bit, which Compose reads as forcing the call
                // to run rather than skip.
                val changed = updateChangedFlags(changedFlags or 1)
                systemPickerTile(content as DeferredActionLambda, modifier, composer, changed)
            }
            1 -> {
                val changed = updateChangedFlags(changedFlags or 1)
                qrCodeScreen(content, modifier, composer, changed)
            }
            else -> {
                val changed = updateChangedFlags(changedFlags or 1)
                WelcomeScreen(content, modifier, composer, changed)
            }
        }
    }
}
