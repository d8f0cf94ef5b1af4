/*
 * Draws the profile action icon at the shared icon size, and only its tint varies, taken from the
 * caller's color argument.
 */
package app.ui.compose

import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import app.ui.components.IconComposables
import app.ui.theme.Dimens

/** 好友资料页中按传入颜色着色的图标内容。 */
object FriendProfileLambda {
    @Composable
    fun invoke(tint: Color) {
        IconComposables.ProfileActionIcon(tint, Modifier.size(Dimens.iconSize))
    }
}
