/*
 * Places the image permission content inside a settings card that is 92% of the width with 14 dp
 * padding on every side. The launcher and labels are handed straight through.
 */
package app.ui.compose

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.wear.compose.foundation.lazy.ScalingLazyListItemScope
import app.permission.PermissionLauncher
import app.ui.components.SettingsCard

class ImagePickerItemContent(
    private val launcher: PermissionLauncher,
    private val labels: Array<String>,
) {

    @Composable
    operator fun invoke(scope: ScalingLazyListItemScope) {
        SettingsCard(
            modifier = Modifier.fillMaxWidth(0.92f),
            contentPadding = PaddingValues(horizontal = 14.dp, vertical = 14.dp),
        ) {
            // A new ImagePermissionContent is built on each recomposition and immediately invoked
            // with the card's content receiver.
            ImagePermissionContent(launcher, labels)(this)
        }
    }
}
