/*
 * Shows one settings button in a list item that runs a ShizukuOptimizeAction built from the given
 * Context when tapped. The colors come from ButtonColorDefaults.
 */
package app.ui.compose

import android.content.Context

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.wear.compose.foundation.lazy.ScalingLazyListItemScope
import app.diagnostics.ShizukuOptimizeAction
import app.ui.components.ListDimens
import app.ui.components.SettingsActionButton

class ShizukuOptimizeItemContent(
    private val context: Context,
) {

    @Composable
    operator fun invoke(scope: ScalingLazyListItemScope) {
        // The button takes 94% of the item width, with vertical padding from ListDimens so it
        // spaces like other list rows.
        val modifier = Modifier
            .fillMaxWidth(0.94f)
            .padding(vertical = ListDimens.ItemVerticalPadding)
        SettingsActionButton(
            title = "触发电池优化",
            onClick = ShizukuOptimizeAction(context, 10),
            modifier = modifier,
            buttonColor = ButtonColorDefaults.ButtonColor,
            textColor = ButtonColorDefaults.TextColor,
        )
    }
}
