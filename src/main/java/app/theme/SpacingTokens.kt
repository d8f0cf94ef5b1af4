package app.theme

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Fixed dp spacing that, unlike LayoutSizes, ignores screen size.
 */
object SpacingTokens {

    val spacingMedium: Dp = 14.dp
    val spacingSmall: Dp = 9.dp
    val spacingLarge: Dp = 16.dp
    val medium: Dp get() = spacingMedium
    val iconSize: Dp get() = spacingLarge
}
