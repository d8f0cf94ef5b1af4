package app.ui.screen

import android.content.Context
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.wear.compose.foundation.lazy.ScalingLazyListItemScope
import androidx.wear.compose.material.Text
import androidx.wear.compose.material.ToggleChipDefaults
import androidx.wear.compose.material.ToggleChip
import app.ui.components.TinySpacing
import app.theme.ColorPalette
import app.ui.ChatSettingsStrings
import app.ui.MainActivityLambda

/**
 * Composable list item: a toggle chip bound to the hideRecentsCard flag of the KeepAliveSnapshot
 * held in enabledState.
 */
class KeepAliveToggleItem2 (val context: Context,
    val enabledState: MutableState<Any?>
) : @Composable (ScalingLazyListItemScope, Composer, Int) -> Unit {
    @Composable
    override fun invoke(item: ScalingLazyListItemScope, composer: Composer, num: Int) {
        // enabledState must hold a KeepAliveSnapshot. Null or any other type fails this cast and
        // throws.
        val enabled =  (enabledState.value as KeepAliveSnapshot).hideRecentsCard
        // Each state uses one color for both gradient ends, so the chip shows a flat fill instead
        // of a gradient.
        val colors = ToggleChipDefaults.toggleChipColors(
            checkedStartBackgroundColor = ColorPalette.onPrimary,
            checkedEndBackgroundColor = ColorPalette.onPrimary,
            uncheckedStartBackgroundColor = ColorPalette.surface,
            uncheckedEndBackgroundColor = ColorPalette.surface
        )
        ToggleChip(
            checked = enabled,
            onCheckedChange = ContextEffectLambda(context, enabledState, 1),
            label = {
                Text(
                    text = ChatSettingsStrings.toggleLabel,
                    textAlign = TextAlign.Left
                )
            },
            toggleControl = { MainActivityLambda(enabledState, 5)(composer, 0) },
            secondaryLabel = { Text(text =
                ChatSettingsStrings.toggleSecondaryLabel
                , textAlign = TextAlign.Start) },
            modifier = Modifier
                .fillMaxWidth(0.94f)
                .padding(vertical = TinySpacing),
            colors = colors,
            shape = CircleShape
        )
    }
}
