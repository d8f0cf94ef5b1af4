/*
 * Builds one Wear ToggleChip for a settings list as a three-argument function object that reads
 * only the Composer from its second argument. The captured checked flag sets the chip's state and
 * also feeds the toggle control through ToggleSwitchLambda. The label and the change callback are
 * shared objects taken from SettingsComposables and SettingsCallbacks.
 */
package app.ui.screen

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambda
import androidx.compose.ui.Modifier
import androidx.wear.compose.material.ToggleChip
import androidx.wear.compose.material.ToggleChipDefaults
import app.theme.ColorPalette
import app.ui.components.tinySpacing

class ToggleChipItem2(
    val checked: Boolean
) : (Any?, Any?, Any?) -> Any? {
    override fun invoke(receiver: Any?, composerValue: Any?, changed: Any?): Any? {
        val composer = composerValue as Composer
        val shape = CircleShape
        val primary = ColorPalette.primaryMuted
        val surface = ColorPalette.surface
        // Only the background colours are chosen here. Checked chips use primaryMuted on both
        // gradient ends, and unchecked ones use surface; every other colour is passed as 0L.
        val colors = ToggleChipDefaults.toggleChipColors(
            checkedStartBackgroundColor = primary,
            checkedEndBackgroundColor = primary,
            checkedContentColor = 0L,
            checkedSecondaryContentColor = 0L,
            checkedToggleControlColor = 0L,
            uncheckedStartBackgroundColor = surface,
            uncheckedEndBackgroundColor = surface,
            uncheckedContentColor = 0L,
            uncheckedSecondaryContentColor = 0L,
            uncheckedToggleControlColor = 0L,
            gradientDirection = null,
            composer = composer,
            set = 0,
            changed = ToggleChipDefaults.`$stable` shl 3,
            changed1 = 1948
        )
        // 0.94 matches the non-compact content width that CopyTextScreen uses.
        val fillFraction = 0.94f
        val modifier = Modifier
            .fillMaxWidth(fillFraction)
            .padding(vertical = tinySpacing)
        // enabled is false, so the chip is drawn in its disabled style and does not react to taps,
        // whatever checked holds.
        ToggleChip(
            checked = checked,
            onCheckedChange = SettingsCallbacks.onCheckedChange,
            label = SettingsComposables.ComposableItems,
            toggleControl = composableLambda(composer, 1262785772, true, ToggleSwitchLambda(checked, 1)),
            modifier = modifier,
            appIcon = null,
            secondaryLabel = null,
            colors = colors,
            enabled = false,
            interactionSource = null,
            contentPadding = null,
            shape = shape,
            composer = composer,
            `$changed` = 3504,
            `$changed1` = 0,
            `$fingerprint` = 1888
        )
        return Unit
    }
}
