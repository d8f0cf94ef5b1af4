/*
 * Renders a circle-shaped toggle chip, 94% wide, inside a Wear scaling lazy list, showing the
 * checked value it was built with. Start and end colours are equal for each state, so the
 * backgrounds stay solid: surface when checked and onSurface when unchecked.
 */
package app.ui.compose

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.wear.compose.foundation.lazy.ScalingLazyListItemScope
import androidx.wear.compose.material.ToggleChip
import androidx.wear.compose.material.ToggleChipDefaults
import app.ui.components.AppPaddings
import app.ui.theme.AppColors

class ToggleChipItem(val checked: Boolean) : @Composable (ScalingLazyListItemScope) -> Unit {
    @Composable
    override fun invoke(scope: ScalingLazyListItemScope) {
        // checked is a val, so the chip shows the value fixed at construction. A new value needs a
        // new ToggleChipItem.
        ToggleChip(
            checked = checked,
            onCheckedChange = ChatTransitionLambda.instance,
            label = ChatIcons.toggleIcon,
            toggleControl = ToggleSwitchLambda(checked, 0),
            shape = CircleShape,
            colors = ToggleChipDefaults.toggleChipColors(
                checkedStartBackgroundColor = AppColors.surface,
                checkedEndBackgroundColor = AppColors.surface,
                uncheckedStartBackgroundColor = AppColors.onSurface,
                uncheckedEndBackgroundColor = AppColors.onSurface
            ),
            modifier = Modifier
                .fillMaxWidth(0.94f)
                .padding(vertical = AppPaddings.vertical)
        )
    }
}
