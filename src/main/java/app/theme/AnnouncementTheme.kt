package app.theme

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.TextUnit

/** Colours of the chat bubbles and announcement cards, taken from [ColorPalette]. */
object AnnouncementColors {
    val primary: Color get() = ColorPalette.primary
    val onPrimary: Color get() = ColorPalette.onPrimary
    val onSecondary: Color get() = ColorPalette.onSecondary
    /** Outgoing bubble. */
    val onSurface: Color get() = ColorPalette.onSurface
    /** Incoming bubble. */
    val background: Color get() = ColorPalette.background
    val mutedText: Color get() = ColorPalette.secondary2
    val tipText: Color get() = ColorPalette.onSecondary
    val secondaryIcon: Color get() = ColorPalette.onSecondary
    /** Text on the primary-coloured mention badge. */
    val badgeText: Color get() = ColorPalette.primaryVariant
    val pillBackground: Color get() = ColorPalette.surface
    val placeholderBackground: Color get() = ColorPalette.onPrimary
    val mediaBackground: Color get() = ColorPalette.black
}

object AnnouncementShapes {
    val circleShape: RoundedCornerShape get() = CornerShapes.circleShape
}

object AnnouncementTypography {
    val labelSize: TextUnit get() = FontSizes.labelSize
    val smallSize: TextUnit get() = FontSizes.smallBodySize
}
