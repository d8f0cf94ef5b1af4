/*
 * Shows a centered loading spinner as one row of a Wear scaling lazy list. The spinner is drawn
 * small, with a thin stroke in the primary color.
 */
package app.ui.compose

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.wear.compose.foundation.lazy.ScalingLazyListItemScope
import androidx.wear.compose.material.CircularProgressIndicator
import app.ui.theme.AppColors

object ImagePickerProgressItem {
    @Composable
    operator fun ScalingLazyListItemScope.invoke() {
        // Full width plus vertical padding gives the row a fixed height around the 22dp spinner
        // and centers it horizontally in the list.
        Box(modifier = Modifier.fillMaxWidth().padding(vertical = 14.dp), contentAlignment = Alignment.Center) {
            CircularProgressIndicator(modifier = Modifier.size(22.dp), indicatorColor = AppColors.primary, strokeWidth = 2.dp)
        }
    }
}
