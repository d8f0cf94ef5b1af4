package app.ui.screen

import android.content.Context
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.wear.compose.foundation.lazy.ScalingLazyListItemScope
import androidx.wear.compose.material.Icon
import kotlinx.coroutines.CoroutineScope
import app.ui.components.PillButton
import app.ui.components.TinySpacing
import app.ui.components.VectorIcons
import app.theme.ColorPalette

/**
 * Pill button that clears all cached data. clearingState drives the label and colors, so the
 * button shows when a clear is running.
 */
class StorageClearItem(
    val clearingState: MutableState<Boolean>,
    val scope: CoroutineScope, val context: Context, val resultState: MutableState<Any?>
) : (ScalingLazyListItemScope, Composer, Int) -> Unit {
    override fun invoke(
        item1: ScalingLazyListItemScope,
        composer: Composer,
        num: Int
    ) {
        // While clearingState is true, the label reads "正在清理..." and both icon tint and container
        // use the secondary color. Otherwise they are white. onClick is attached in both states.
        PillButton(
            text = if (clearingState.value) "正在清理..." else "清理全部缓存",
            onClick = ClearAllCacheAction(scope, clearingState, context, resultState),
            modifier = Modifier
                .fillMaxWidth(0.94f)
                .padding(vertical = TinySpacing),
            icon = { v, modifier ->
                Icon(
                    modifier = modifier,
                    imageVector = VectorIcons.Delete,
                    contentDescription = null,
                    tint = if (clearingState.value) ColorPalette.secondary else ColorPalette.white
                )
            },
            containerColor = if (clearingState.value) ColorPalette.secondary else ColorPalette.white
        )
    }
}
