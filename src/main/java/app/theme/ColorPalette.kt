package app.theme

import androidx.compose.ui.graphics.Color
import androidx.wear.compose.material.Colors

/**
 * Each constant is a 32-bit ARGB value. A top byte below 0xFF makes the color translucent.
 * (Kotlin form of ColorPalette.java, which was written against the compiler's mangled names and
 * stays in pending.)
 */
object ColorPalette {

    val primary = Color(0xFFB0CBF9)
    val primaryVariant = Color(0xFF041E3A)
    val background = Color(0xFF1E2028)
    val surface = Color(0xFF1D2029)
    val error = Color(0xFFFF897D)
    val onPrimary = Color(0xFF232838)
    val onSecondary = Color(0xFFA2A8B6)
    val onSurface = Color(0xFF224364)
    val primaryMuted = Color(0xFF34C759)
    val primaryContainer = Color(0xFF1F2B3E)
    val errorDark = Color(0xFF3B1216)
    val errorLight = Color(0xFFFFD60A)
    val onPrimaryMuted = Color(0xFF2E3442)
    /**
     * Holds the same value as surface.
     */
    val surfaceVariant = Color(0xFF1D2029)
    val outline = Color(0xFF34290C)
    val onSurfaceMuted = Color(0xFF12301C)
    val scrim = Color(0xD9000000)
    val overlay = Color(0xE61F2B3E)
    val secondary2 = Color(0xFF6E7484)
    val primaryAccent = Color(0xFFD6E4FF)
    val black = Color(0xFF000000)
    val white = Color(0xFFFFFFFF)

    /**
     * Returns secondary2, a value that is not passed into palette.
     */
    val secondary: Color
        get() = secondary2

    // Roles read by the screens under their own names.
    val gray: Color get() = secondary2
    val accent: Color get() = primary
    val activeAccent: Color get() = primaryMuted
    val onBackground: Color get() = white
    val onError: Color get() = white
    val textPrimary: Color get() = white
    val textSecondary: Color get() = onSecondary
    val textTertiary: Color get() = secondary2
    val textMuted: Color get() = secondary2
    val textFaint: Color get() = secondary2
    val hintText: Color get() = secondary2
    val iconTint: Color get() = primary
    val mutedIconTint: Color get() = onSecondary
    val chipChecked: Color get() = primaryContainer
    val checkedChipBackground: Color get() = primaryContainer
    val chipBackground: Color get() = surface
    val card: Color get() = surface
    val buttonSurface: Color get() = onPrimary
    val wearColors: Colors get() = palette

    /**
     * secondaryVariant and onSurfaceVariant keep the constructor's defaults.
     */
    val palette = Colors(
        primary = primary,
        primaryVariant = Color(0xFF8BB5F8),
        secondary = primary,
        background = black,
        surface = Color(0xFF16181F),
        error = error,
        onPrimary = primaryVariant,
        onSecondary = primaryVariant,
        onBackground = white,
        onSurface = white,
        onError = Color.White
    )
}
