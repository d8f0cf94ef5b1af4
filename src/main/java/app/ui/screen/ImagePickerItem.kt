/*
 * Wraps the media-permission hint in a card at 92% of the list width, passing the launcher and
 * permission array through unchanged so the hint's button can request those permissions.
 */
package app.ui.screen

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.wear.compose.foundation.lazy.ScalingLazyListItemScope
import app.ui.components.Md3eCard

@Composable
private fun ScalingLazyListItemScope.ImagePickerItem(launcher: androidx.activity.result.ActivityResultLauncher<Array<String>>, permissions: Array<String>) {
    Md3eCard(modifier = Modifier.fillMaxWidth(0.92f), contentPadding = PaddingValues(14.dp, 14.dp)) {
        PermissionHintContent(launcher, permissions)
    }
}
