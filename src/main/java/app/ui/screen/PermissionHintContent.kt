/*
 * Shows a centered note that media-library permission is needed to list the watch's images and
 * videos, then a grant button. As a ColumnScope extension, its text, spacer and button stack
 * inside the caller's column.
 */
package app.ui.screen

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.Spacer
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.wear.compose.material.MaterialTheme
import androidx.wear.compose.material.Text
import app.theme.ColorPalette
import app.theme.FontSizes
import app.ui.components.PrimaryButton
import androidx.compose.runtime.Composable

@Composable
internal fun ColumnScope.PermissionHintContent(launcher: androidx.activity.result.ActivityResultLauncher<Array<String>>, permissions: Array<String>) {
    Text(
        "需要相册权限才能列出手表上的图片和视频\n（也可以直接用上面的系统选择）",
        modifier = Modifier.fillMaxWidth(),
        color = MaterialTheme.colors.onBackground,
        fontSize = FontSizes.bodySize,
        textAlign = androidx.compose.ui.text.style.TextAlign.Center,
        lineHeight = FontSizes.bodyLineHeight
    )
    Spacer(modifier = Modifier.height(10.dp))
    // Tapping passes the given permissions to the caller's launcher, so the result is handled
    // wherever that launcher was registered.
    PrimaryButton(
        text = "授予相册权限",
        onClick = { launcher.launch(permissions) }
    )
}
