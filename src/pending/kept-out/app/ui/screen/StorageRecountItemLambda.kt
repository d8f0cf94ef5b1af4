/*
 * Shows the storage recount pill as a lazy-list item. Its label and text color follow
 * countingState, and a tap runs PermissionLaunchAction with that same state, storageRepository,
 * the context and breakdownState. The label and color read the state during composition, so any
 * change to countingState recomposes the button.
 */
package app.ui.screen

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.wear.compose.foundation.lazy.ScalingLazyListItemScope
import components.PillButton
import components.TinySpacing
import app.theme.ColorPalette

class StorageRecountItemLambda(val countingState: MutableState<Boolean>, val storageRepository: d3.z_2, val context: android.content.Context, val breakdownState: MutableState<Any>) {
    @Composable
    operator fun invoke(scope: ScalingLazyListItemScope) {
        val recounting = countingState
        // Label shows progress while a recount is running
        val buttonLabel = when (isCounting(recounting)) {
            true -> "统计中..."
            else -> "重新统计"
        }
        // The color reads countingState.value directly: secondary while counting, accent
        // otherwise.
        val pillContentColor = when (countingState.value) {
            true -> ColorPalette.secondary
            else -> ColorPalette.accent
        }
        PillButton(text = buttonLabel, onClick = PermissionLaunchAction(countingState = recounting, storageRepository = storageRepository, context = context, breakdownState = breakdownState), modifier = Modifier.fillMaxWidth(fraction = 0.94f).padding(vertical = TinySpacing), containerWidth = ChatSettingsStrings.recountButtonContent, contentColor = pillContentColor)
    }
}
