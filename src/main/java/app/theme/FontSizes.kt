package app.theme

import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp

/**
 * Fixed sp sizes. smallTextSize equals smallBodySize, and bodyTextSize equals bodySize.
 */
object FontSizes {

    const val defaultIndex = 0
    val captionSize: TextUnit = 8.5.sp
    val labelSize: TextUnit = 9.5.sp
    val tinySize: TextUnit = 10.5.sp
    val smallBodySize: TextUnit = 11.sp
    val subtitleSize: TextUnit = 12.5.sp
    val bodySize: TextUnit = 13.sp
    val headlineSize: TextUnit = 15.sp
    val titleSize: TextUnit = 17.sp
    val smallTextSize: TextUnit = 11.sp
    val bodyTextSize: TextUnit = 13.sp

    // Names read by the screens.
    val tiny: TextUnit get() = tinySize
    val small: TextUnit get() = smallBodySize
    val medium: TextUnit get() = bodySize
    val body: TextUnit get() = bodySize
    val caption: TextUnit get() = captionSize
    val captionLineHeight: TextUnit = 12.sp
    val labelLineHeight: TextUnit = 13.sp
    val smallLineHeight: TextUnit = 15.sp
    val bodyLineHeight: TextUnit = 17.sp
}

/** Label text size of the contact list headers (the same as FontSizes.labelSize). */
val LabelSize: TextUnit
    get() = FontSizes.labelSize
