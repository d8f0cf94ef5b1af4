package app.ui.theme

import androidx.compose.ui.graphics.Color
import app.theme.ColorPalette

/**
 * Colour roles of the Compose screens, each taken from the shared [ColorPalette]. Several roles
 * read the same palette entry; the screens name them after their use.
 */
object AppColors {
    // Brand and accent
    val primary: Color = ColorPalette.primary
    @get:JvmName("getPrimaryAlias") val Primary: Color = primary
    val accent: Color = ColorPalette.primary
    @get:JvmName("getAccentAlias") val Accent: Color = accent
    val accentText: Color = ColorPalette.primary
    val accentTint: Color = ColorPalette.primary
    val accentBlue: Color = ColorPalette.primary
    val onAccent: Color = ColorPalette.primaryVariant
    val onPrimary: Color = ColorPalette.primaryVariant
    @get:JvmName("getOnPrimaryAlias") val OnPrimary: Color = onPrimary
    val highlight: Color = ColorPalette.primaryAccent
    val highlightBackground: Color = ColorPalette.primaryContainer
    val highlightContent: Color = ColorPalette.primaryAccent
    val linkText: Color = ColorPalette.primary
    val self: Color = ColorPalette.primaryContainer
    val activeColor: Color = ColorPalette.primaryMuted
    val activeStatus: Color = ColorPalette.primaryMuted
    val ActiveTint: Color = ColorPalette.primary
    val fixAccent: Color = ColorPalette.primaryMuted
    val shizukuIcon: Color = ColorPalette.primaryMuted

    // Surfaces
    val background: Color = ColorPalette.black
    @get:JvmName("getBackgroundAlias") val Background: Color = background
    val screenBackground: Color = ColorPalette.black
    val surface: Color = ColorPalette.surface
    @get:JvmName("getSurfaceAlias") val Surface: Color = surface
    val surfaceVariant: Color = ColorPalette.surfaceVariant
    val surfaceDim: Color = ColorPalette.background
    val card: Color = ColorPalette.surface
    val cardBackground: Color = ColorPalette.surface
    @get:JvmName("getCardBackgroundAlias") val CardBackground: Color = cardBackground
    val dialogBackground: Color = ColorPalette.surface
    val titleBackground: Color = ColorPalette.onPrimary
    val inputBackground: Color = ColorPalette.onPrimary
    val quoteBackground: Color = ColorPalette.onPrimary
    val scrim: Color = ColorPalette.scrim
    val avatarBackground: Color = ColorPalette.primaryContainer
    val avatarContent: Color = ColorPalette.primaryAccent

    // Buttons, chips and toggles
    val button: Color = ColorPalette.onPrimary
    val buttonBackground: Color = ColorPalette.onPrimary
    val buttonContainer: Color = ColorPalette.onPrimary
    val actionButtonBackground: Color = ColorPalette.onPrimary
    val actionButtonContent: Color = ColorPalette.primary
    val secondaryAction: Color = ColorPalette.onPrimaryMuted
    val chip: Color = ColorPalette.onPrimary
    val chipBackground: Color = ColorPalette.surface
    @get:JvmName("getChipBackgroundAlias") val ChipBackground: Color = chipBackground
    val ChipContent: Color = ColorPalette.white
    val chipText: Color = ColorPalette.white
    val pill: Color = ColorPalette.onPrimary
    val toggleCheckedBackground: Color = ColorPalette.primaryContainer
    val toggleUncheckedBackground: Color = ColorPalette.surface
    val indicatorTrack: Color = ColorPalette.onPrimaryMuted
    val indicatorOutline: Color = ColorPalette.secondary2

    // Text and icons
    val foreground: Color = ColorPalette.white
    val textPrimary: Color = ColorPalette.white
    val BodyText: Color = ColorPalette.white
    val headerText: Color = ColorPalette.onSecondary
    val onSurface: Color = ColorPalette.white
    val secondary: Color = ColorPalette.onSecondary
    @get:JvmName("getSecondaryAlias") val Secondary: Color = secondary
    val onSecondary: Color = ColorPalette.onSecondary
    val textSecondary: Color = ColorPalette.onSecondary
    @get:JvmName("getTextSecondaryAlias") val TextSecondary: Color = textSecondary
    val secondaryText: Color = ColorPalette.onSecondary
    val textTertiary: Color = ColorPalette.secondary2
    @get:JvmName("getTextTertiaryAlias") val TextTertiary: Color = textTertiary
    val textMuted: Color = ColorPalette.secondary2
    val muted: Color = ColorPalette.secondary2
    @get:JvmName("getMutedAlias") val Muted: Color = muted
    val gray: Color = ColorPalette.secondary2
    val onSurfaceMuted: Color = ColorPalette.secondary2
    val hint: Color = ColorPalette.secondary2
    val textHint: Color = ColorPalette.secondary2
    val textTint: Color = ColorPalette.onSecondary
    val quoteText: Color = ColorPalette.onSecondary
    val iconTint: Color = ColorPalette.primary
    val textInputIconColor: Color = ColorPalette.onSecondary
    val textInputSmallIconColor: Color = ColorPalette.secondary2
    val inactive: Color = ColorPalette.secondary2
    val inactiveColor: Color = ColorPalette.secondary2
    val InactiveTint: Color = ColorPalette.secondary2
    val pending: Color = ColorPalette.errorLight

    // Errors
    val error: Color = ColorPalette.error
    val errorText: Color = ColorPalette.error
    val errorAccent: Color = ColorPalette.error
    val danger: Color = ColorPalette.error
    val red: Color = ColorPalette.error
    val crashIcon: Color = ColorPalette.error

    // Video player: `o` is the hint text on the dark player, `a` the indicator and button tint.
    val o: Color = ColorPalette.onSecondary
    val a: Color = ColorPalette.white
}
