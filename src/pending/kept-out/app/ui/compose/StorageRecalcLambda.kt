/*
 * Renders a recount button for a scaling lazy list whose press starts an AutoSyncAction with the
 * counting flag, the helper, the context and the result state. Its label and icon colour follow
 * isCounting.
 */
package app.ui.compose

import android.content.Context
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.wear.compose.foundation.lazy.ScalingLazyListItemScope
import app.ui.components.ActionButtons
import app.ui.components.AppPaddings
import app.ui.theme.AppColors
import app.core.AppEventHandler

internal class StorageRecalcLambda(
    val isCounting: MutableState<Boolean>,
    val storageHelper: AppEventHandler,
    val appContext: Context,
    val resultState: MutableState<String>,
) : @Composable ScalingLazyListItemScope.() -> Unit {
    @Composable
    override fun invoke(scope: ScalingLazyListItemScope) {
        // isCounting.value is read twice during composition, so when the flag flips the button
        // recomposes. True shows the first label with the muted icon colour, false shows the
        // second with the accent colour. AutoSyncAction is rebuilt on each recomposition.
        ActionButtons.ActionButton(
            text = if (isCounting.value) "统计中..." else "重新统计",
            click = AutoSyncAction(
                isCounting,
                storageHelper,
                appContext,
                resultState,
            ),
            modifier = Modifier
                .fillMaxWidth(0.94f)
                .padding(horizontal = 0.dp, vertical = AppPaddings.itemVertical),
            leadingAccent = UiConstants.refreshIcon,
            leadingAccentColor = if (isCounting.value) {
                AppColors.muted
            } else {
                AppColors.accent
            },
        )
    }
}
