package app.ui.theme

import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp
import app.theme.FontSizes

/** Text sizes and line heights of the Compose screens, on the scale of [FontSizes]. */
object AppTextSizes {
    val title: TextUnit = FontSizes.titleSize
    @get:JvmName("getTitleAlias") val Title: TextUnit = title
    val cardTitle: TextUnit = FontSizes.headlineSize
    val body: TextUnit = FontSizes.bodySize
    @get:JvmName("getBodyAlias") val Body: TextUnit = body
    val bodyLineHeight: TextUnit = 17.sp
    val label: TextUnit = FontSizes.tinySize
    val labelLarge: TextUnit = FontSizes.subtitleSize
    val labelLineHeight: TextUnit = 16.sp
    val button: TextUnit = FontSizes.bodySize
    val caption: TextUnit = FontSizes.labelSize
    @get:JvmName("getCaptionAlias") val Caption: TextUnit = caption
    val small: TextUnit = FontSizes.smallBodySize
    val input: TextUnit = FontSizes.bodySize
    val inputLineHeight: TextUnit = 18.sp
    val compactLineHeight: TextUnit = 13.sp
}

/** The same scale under the names some screens use (sizes, a few colours and styles). */
object AppTextColors {
    val titleSize: TextUnit = FontSizes.titleSize
    val Title: TextStyle = TextStyle(fontSize = FontSizes.titleSize, fontWeight = FontWeight.Bold)
    val sectionTitle: TextUnit = FontSizes.subtitleSize
    val subtitleSize: TextUnit = FontSizes.subtitleSize
    val bodySize: TextUnit = FontSizes.bodySize
    @get:JvmName("getBodySizeAlias") val BodySize: TextUnit = bodySize
    val body: TextUnit = FontSizes.bodySize
    val bodyLineHeight: TextUnit = 17.sp
    @get:JvmName("getBodyLineHeightAlias") val BodyLineHeight: TextUnit = bodyLineHeight
    val compactLineHeight: TextUnit = 13.sp
    val valueSize: TextUnit = FontSizes.headlineSize
    val labelSize: TextUnit = FontSizes.labelSize
    val chipLabelSize: TextUnit = FontSizes.tinySize
    val captionSize: TextUnit = FontSizes.captionSize
    val caption: TextUnit = FontSizes.captionSize
    val button: TextUnit = FontSizes.bodySize
    val primary = AppColors.textPrimary
    val secondary: TextUnit = FontSizes.smallBodySize
    val content = AppColors.textPrimary
    val tinyContent = AppColors.textPrimary
    val message = AppColors.textSecondary
    val tinyMessage = AppColors.textSecondary
}

/** Sizes read by the chat and voice screens. */
object TextSizes {
    val tiny: TextUnit = FontSizes.captionSize
    val medium: TextUnit = FontSizes.bodySize
    val body: TextUnit = FontSizes.bodySize
    val bodySize: TextUnit = FontSizes.bodySize
    val captionSize: TextUnit = FontSizes.labelSize
    val footerSize: TextUnit = FontSizes.tinySize
    val listSmallSize: TextUnit = FontSizes.smallBodySize
    val emptySize: TextUnit = FontSizes.headlineSize
}

/** Sizes of the conversation sheet and the friend request buttons. */
object ThemeColors {
    val sizeTitle: TextUnit = FontSizes.headlineSize
    val sizeBody: TextUnit = FontSizes.bodySize
    val sizeCaption: TextUnit = FontSizes.labelSize
    val labelSmall: TextUnit = FontSizes.labelSize
}
