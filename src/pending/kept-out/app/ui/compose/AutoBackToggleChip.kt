/*
 * Renders one Wear ToggleChip bound to the auto-back-after-send setting, as an item in a
 * ScalingLazyList. The chip keeps no checked state of its own. It reads the flag from AppSettings
 * on each composition and sends toggles to ChatMessageTransform. The scope, composer and changed
 * arguments are not read.
 */
package app.ui.compose

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.wear.compose.foundation.lazy.ScalingLazyListItemScope
import androidx.wear.compose.material.ToggleChip
import androidx.wear.compose.material.ToggleChipDefaults
import app.functions.ComposableFunction3
import app.ui.components.AppPaddings
import app.ui.theme.AppColors
import app.ui.UiConstants
import com.brinorex.wxkids.data.model.AppSettings
import kotlin.jvm.internal.Lambda

class AutoBackToggleChip :
    Lambda<Unit>(3),
    ComposableFunction3<ScalingLazyListItemScope, Composer, Int, Unit> {

    /**
     * Holds one shared instance, so callers can pass the same object instead of creating a new
     * one.
     */
    companion object {
        val instance = AutoBackToggleChip()
    }

    @Composable
    override operator fun invoke(
        scope: ScalingLazyListItemScope,
        composer: Composer,
        changed: Int
    ) {
        // The chip takes 94% of the row width and uses one background color per state for both
        // gradient ends, so each state shows a flat color.
        ToggleChip(
            checked = AppSettings.autoBackAfterSend,
            onCheckedChange = ChatMessageTransform.setAutoBackAfterSend,
            label = UiConstants.autoBackAfterSendLabel,
            toggleControl = UiConstants.autoBackAfterSendToggleControl,
            colors = ToggleChipDefaults.toggleChipColors(
                checkedStartBackgroundColor = AppColors.toggleCheckedBackground,
                checkedEndBackgroundColor = AppColors.toggleCheckedBackground,
                uncheckedStartBackgroundColor = AppColors.toggleUncheckedBackground,
                uncheckedEndBackgroundColor = AppColors.toggleUncheckedBackground
            ),
            modifier = Modifier
                .fillMaxWidth(0.94f)
                .padding(vertical = AppPaddings.itemVerticalPadding),
            shape = CircleShape
        )
    }
}
