/*
 * Called as an extension of the scaling list's item scope, so it works only inside an item block,
 * where it emits a 12 dp gap.
 */
package app.ui.screen

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.wear.compose.foundation.lazy.ScalingLazyListItemScope

/** Vertical spacer item in the image picker list. */
private object ImagePickerPlaceholder {
    @Composable
    operator fun ScalingLazyListItemScope.invoke() {
        Spacer(modifier = Modifier.height(12.dp))
    }
}
