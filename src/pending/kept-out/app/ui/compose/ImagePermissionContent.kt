/*
 * Renders the photo-library permission prompt inside a Column: a centered explanation, a 10dp gap,
 * then a grant button. The button's click is a MultiActionLambda built from the PermissionLauncher
 * and permission array passed in at construction. The text tells the user the system picker shown
 * above still works without this permission.
 */
package app.ui.compose

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.wear.compose.material.Text
import app.chat.ui.MultiActionLambda
import app.permission.PermissionLauncher
import app.ui.components.ActionButtons
import app.ui.theme.AppColors
import app.ui.theme.AppTextColors

/**
 * 图片选择页中的相册权限授权引导区域
 *
 * @param launcher 权限请求启动器
 * @param permissions 要请求的权限
 */
class ImagePermissionContent(
    private val launcher: PermissionLauncher,
    private val permissions: Array<String>
) {
    @Composable
    operator fun invoke(scope: ColumnScope) {
        // Color, font size and line height all come from shared theme objects, so the prompt
        // matches other body text in the app.
        val color = AppColors.BodyText
        val fontSize = AppTextColors.BodySize
        val lineHeight = AppTextColors.BodyLineHeight
        val center = androidx.compose.ui.text.style.TextAlign.Center

        // Filling the width makes the centered alignment center each line across the whole column
        // rather than within the text's own measured width.
        Text(
            text = "需要相册权限才能列出手表上的图片和视频\n（也可以直接用上面的系统选择）",
            modifier = Modifier.fillMaxWidth(),
            color = color,
            fontSize = fontSize,
            textAlign = center,
            lineHeight = lineHeight
        )
        Spacer(Modifier.height(10.dp))
        // The launcher and permission array pass through unchanged along with 10; a new lambda
        // object is created on every composition.
        val action = MultiActionLambda(launcher, permissions, 10)
        ActionButtons.ActionButton(text = "授予相册权限", onClick = action)
    }
}
