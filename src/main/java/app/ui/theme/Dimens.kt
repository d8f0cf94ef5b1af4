package app.ui.theme

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.theme.ColorPalette

/** Icon sizes of the settings, profile and input rows. */
object Dimens {
    val iconSize: Dp = 16.dp
    @get:JvmName("getIconSizeAlias") val IconSize: Dp = iconSize
    val iconSizeDefault: Dp = iconSize
    val crashIconSize: Dp = 44.dp
    val textInputIconSize: Dp = 14.dp
    val InputIconSize: Dp = textInputIconSize
}

/** Icon tints. */
object ThemeIcons {
    val primary: Color = ColorPalette.primary
    val onPrimary: Color = ColorPalette.primaryVariant
    val textSecondary: Color = ColorPalette.onSecondary
    val surfaceVariant: Color = ColorPalette.onPrimary
    val settingsItemIcon: Color = ColorPalette.primary
    val chatActionIcon: Color = ColorPalette.primary
    val positive: Color = ColorPalette.primaryMuted
    val attention: Color = ColorPalette.errorLight
    val SmallIconTint: Color = ColorPalette.secondary2
    val InputIconTint: Color = ColorPalette.onSecondary
    val ChipCheckedBackground: Color = ColorPalette.primaryContainer
    val ChipUncheckedBackground: Color = ColorPalette.surface
}

/** Tints of the small marks drawn beside settings and chat detail rows. */
object AppIcons {
    val settingsMark: Color = ColorPalette.primary
    val chatDetailMark: Color = ColorPalette.onSecondary
}
