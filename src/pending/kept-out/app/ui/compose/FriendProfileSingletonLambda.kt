/*
 * Draws a tinted icon at the theme's standard icon size, using the color the caller passes on each
 * call.
 */
package app.ui.compose

import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import app.ui.components.IconComposables
import app.ui.theme.Dimens

/**
 * 好友资料页中按给定颜色着色的图标
 */
object FriendProfileSingletonLambda {
    @Composable
    operator fun invoke(p1: Color) { IconComposables.TintedIcon(tint = p1, modifier = Modifier.size(Dimens.iconSize)) }
}
