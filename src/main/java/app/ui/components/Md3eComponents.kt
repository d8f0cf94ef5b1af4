/*
 * Shared Compose building blocks for a Wear OS screen, built on the Wear `Text` and foundation
 * layouts, with colors, shapes, type sizes and spacing taken from the app theme objects. Each
 * component applies the caller's modifier first, then clips to a shape, fills the clipped area
 * with a color and pads inside it, so the padding sits within the colored surface. Md3eListPill
 * and Md3ePillButton only forward arguments to Md3ePillRow, which does all pill layout. Clickable
 * surfaces route through pressScaleClickable, which receives the styled modifier and the click
 * callbacks. The only remembered state is the badge's Animatable and the primary button's click
 * wrapper.
 */
package app.ui.components

import androidx.compose.animation.core.Animatable
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.wear.compose.material.Text
import app.theme.ColorPalette
import app.theme.CornerShapes
import app.theme.FontSizes
import app.theme.SpacingTokens

// File: Md3eComponents.kt [app.ui.components]
@Composable
internal fun Md3eBadge(count: Int, modifier: Modifier = Modifier, color: Color = Color(0xFFFF3B30)) {
    // Remembered so the scale value survives recomposition; starting at 1f means the badge is
    // drawn at normal size until the effect changes it.
    val pulseScale = remember { Animatable(1f) }
    // Keyed on count, so the effect runs on first composition and restarts, cancelling the
    // previous run, each time the count changes; PulseAnimationCoroutine is handed the same
    // Animatable read below.
    LaunchedEffect(count) { PulseAnimationCoroutine(pulseScale) }
    // The scale is read inside the graphicsLayer block, so changes in the animated value update
    // the layer without recomposing the badge. Scaling comes before clip and background, so the
    // whole colored circle grows and shrinks.
    Box(
        modifier = modifier
            .graphicsLayer { scaleX = pulseScale.value; scaleY = pulseScale.value }
            .clip(CornerShapes.circleShape)
            .background(color)
            .padding(horizontal = 4.dp, vertical = 1.dp),
        contentAlignment = Alignment.Center
    ) {
        // Counts above 99 collapse to a fixed label: 150 shows "99+", 99 shows "99", and 0 or
        // negative values are printed as they are.
        Text(
            text = if (count > 99) "99+" else "$count",
            color = Color.White,
            fontSize = 8.sp,
            fontWeight = FontWeight.Bold,
            lineHeight = 10.sp,
            maxLines = 1
        )
    }
}

/**
 * A full-width column surface with small rounded corners. The caller's modifier comes first, so
 * any width limit it sets bounds the fillMaxWidth that follows. Children are stacked from the top
 * inside the padding.
 */
@Composable
internal fun Md3eCard(
    modifier: Modifier,
    color: Color = ColorPalette.surface,
    contentPadding: PaddingValues = PaddingValues(12.dp),
    content: @Composable ColumnScope.() -> Unit
) {
    Column(
        modifier = modifier
            .fillMaxWidth()
            .clip(CornerShapes.cornerShapeSmall)
            .background(color)
            .padding(contentPadding),
        verticalArrangement = Arrangement.Top,
        content = content
    )
}

@Composable
internal fun Md3eDivider(modifier: Modifier = Modifier) {
    // A 1dp-high full-width strip in the muted color, used as a separator line.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .height(1.dp)
            .background(ColorPalette.onPrimaryMuted)
    )
}

/**
 * A labeled text input on a rounded surface, with a caption-sized label, an optional placeholder
 * line and a BasicTextField. The value is owned by the caller: the field only reports edits
 * through onValueChange and shows whatever value it is given.
 */
@Composable
internal fun Md3eField(
    label: String,
    value: String,
    onValueChange: (String) -> Unit,
    placeholder: String,
    modifier: Modifier = Modifier,
    singleLine: Boolean = true,
    maxLines: Int = 1,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    keyboardActions: KeyboardActions = KeyboardActions.Default,
    fontSize: TextUnit = FontSizes.tinySize,
    focusRequester: FocusRequester? = null
) {
    Column(
        modifier = modifier
            .fillMaxWidth()
            .clip(CornerShapes.cornerShapeSmall)
            .background(ColorPalette.surface)
            .padding(horizontal = 14.dp, vertical = 9.dp),
        verticalArrangement = Arrangement.Top
    ) {
        Text(
            text = label,
            color = ColorPalette.secondary,
            fontSize = FontSizes.captionSize,
            fontWeight = FontWeight.Medium,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis
        )
        Spacer(modifier = Modifier.height(2.dp))
        // The placeholder is a separate line stacked above the field, not drawn over it. While
        // value is empty both the placeholder and an empty input line are shown, and the first
        // typed character removes the placeholder line, so the column gets shorter.
        if (value.isEmpty()) {
            Text(
                text = placeholder,
                color = ColorPalette.secondary,
                fontSize = fontSize,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis
            )
        }
        // The focusRequester modifier is attached only when one is supplied, so callers without
        // focus control pass nothing. The cursor uses the primary color, and the text uses a
        // larger line height than the placeholder.
        BasicTextField(
            value = value,
            onValueChange = onValueChange,
            modifier = if (focusRequester != null) Modifier.fillMaxWidth().focusRequester(focusRequester) else Modifier.fillMaxWidth(),
            textStyle = TextStyle(
                color = ColorPalette.white,
                fontSize = fontSize,
                fontWeight = FontWeight.Medium,
                lineHeight = FontSizes.headlineSize
            ),
            cursorBrush = SolidColor(ColorPalette.primary),
            singleLine = singleLine,
            maxLines = maxLines,
            keyboardOptions = keyboardOptions,
            keyboardActions = keyboardActions
        )
    }
}

/**
 * A circular button whose diameter comes from size, which has no default and follows a defaulted
 * parameter, so callers must name it. The sized, clipped and filled modifier is wrapped by
 * pressScaleClickable, and content is centered inside.
 */
@Composable
internal fun Md3eIconButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    size: Dp,
    backgroundColor: Color = ColorPalette.surface,
    content: @Composable BoxScope.() -> Unit
) {
    Box(
        modifier = pressScaleClickable(
            modifier
                .size(size)
                .clip(CornerShapes.circleShape)
                .background(backgroundColor),
            onClick = onClick
        ),
        contentAlignment = Alignment.Center,
        content = content
    )
}

/**
 * Forwards every argument unchanged to Md3ePillRow. It differs only in its defaults: leading must
 * be a composable, trailing has no default, and the padding is a fixed 10dp horizontal by 7dp
 * vertical whatever the caption.
 */
@Composable
internal fun Md3eListPill(
    title: String,
    onClick: () -> Unit,
    leading: @Composable () -> Unit,
    modifier: Modifier,
    onLongClick: (() -> Unit)? = null,
    caption: String? = null,
    captionContent: (@Composable () -> Unit)? = null,
    trailing: (@Composable () -> Unit)?,
    subtitle: (@Composable () -> Unit)? = null,
    backgroundColor: Color = ColorPalette.surface,
    titleColor: Color = ColorPalette.white,
    captionColor: Color = ColorPalette.onSecondary,
    contentPadding: PaddingValues = PaddingValues(horizontal = 10.dp, vertical = 7.dp)
) {
    Md3ePillRow(
        title = title,
        onClick = onClick,
        modifier = modifier,
        onLongClick = onLongClick,
        caption = caption,
        captionContent = captionContent,
        leading = leading,
        trailing = trailing,
        subtitle = subtitle,
        backgroundColor = backgroundColor,
        titleColor = titleColor,
        captionColor = captionColor,
        contentPadding = contentPadding
    )
}

/**
 * The default contentPadding reads the caption parameter: a null caption gives spacingSmall
 * vertical padding and any non-null caption gives 7dp. An empty caption therefore still gets 7dp,
 * even though the blank check below draws no caption text.
 */
@Composable
internal fun Md3ePillRow(
    title: String,
    onClick: () -> Unit,
    modifier: Modifier,
    onLongClick: (() -> Unit)? = null,
    caption: String? = null,
    captionContent: (@Composable () -> Unit)? = null,
    leading: (@Composable () -> Unit)?,
    trailing: (@Composable () -> Unit)? = null,
    subtitle: (@Composable () -> Unit)? = null,
    backgroundColor: Color = ColorPalette.surface,
    titleColor: Color = ColorPalette.white,
    captionColor: Color = ColorPalette.onSecondary,
    contentPadding: PaddingValues = PaddingValues(
        horizontal = SpacingTokens.spacingMedium,
        vertical = if (caption == null) SpacingTokens.spacingSmall else 7.dp
    )
) {
    // Padding is added after pressScaleClickable, so the clickable, clipped pill includes the
    // padded area and the touch target covers the whole pill.
    Row(
        modifier = pressScaleClickable(
            modifier
                .fillMaxWidth()
                .clip(CornerShapes.circleShape)
                .background(backgroundColor),
            onLongClick = onLongClick,
            onClick = onClick
        )
            .padding(contentPadding),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The leading slot and its 10dp gap appear only when leading is supplied, so text starts
        // right at the padding otherwise.
        if (leading != null) {
            leading()
            Spacer(modifier = Modifier.width(10.dp))
        }
        // The weighted column takes the width left after leading and trailing are measured, so
        // long titles are ellipsized instead of pushing the trailing slot out.
        Column(modifier = Modifier.weight(1f)) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Within the title row the title is weighted too, so an optional subtitle keeps
                // its own width and the title truncates first.
                EmojiText(
                    text = title,
                    color = titleColor,
                    fontSize = FontSizes.subtitleSize,
                    lineHeight = FontSizes.headlineSize,
                    modifier = Modifier.weight(1f),
                    fontWeight = FontWeight.Medium,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis
                )
                if (subtitle != null) {
                    Spacer(modifier = Modifier.width(3.dp))
                    subtitle()
                }
            }
            // captionContent takes priority over caption. A text caption is drawn only when it is
            // non-blank: "  " draws nothing.
            if (captionContent != null) {
                captionContent()
            } else if (caption != null && !caption.isBlank()) {
                EmojiText(
                    text = caption,
                    color = captionColor,
                    fontSize = FontSizes.labelSize,
                    lineHeight = FontSizes.bodyTextSize,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis
                )
            }
        }
        // The trailing slot and its 6dp gap appear only when trailing is supplied.
        if (trailing != null) {
            Spacer(modifier = Modifier.width(6.dp))
            trailing()
        }
    }
}

/**
 * Forwards a subset of arguments to Md3ePillRow. There is no long click, subtitle, caption slot or
 * padding here, so the row's caption-dependent default padding applies. The caption color defaults
 * to secondary rather than the row's own default.
 */
@Composable
internal fun Md3ePillButton(
    title: String,
    onClick: () -> Unit,
    modifier: Modifier,
    caption: String? = null,
    leading: (@Composable () -> Unit)? = null,
    trailing: (@Composable () -> Unit)? = null,
    backgroundColor: Color = ColorPalette.surface,
    titleColor: Color = ColorPalette.white,
    captionColor: Color = ColorPalette.secondary
) {
    Md3ePillRow(
        title = title,
        onClick = onClick,
        modifier = modifier,
        caption = caption,
        leading = leading,
        trailing = trailing,
        backgroundColor = backgroundColor,
        titleColor = titleColor,
        captionColor = captionColor
    )
}

@Composable
internal fun Md3ePrimaryButton(
    text: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    leading: (@Composable () -> Unit)? = null,
    backgroundColor: Color = ColorPalette.primary,
    contentColor: Color = ColorPalette.primaryVariant
) {
    // A disabled button swaps to the onPrimary background and secondary text color instead of
    // dimming the given colors.
    val resolvedBackgroundColor = if (enabled) backgroundColor else ColorPalette.onPrimary
    val resolvedContentColor = if (enabled) contentColor else ColorPalette.secondary
    // Clicks are ignored while the button is disabled
    val handleClick = remember(enabled, onClick) { { if (enabled) onClick() } }
    // A full-width pill with a fixed 38dp height. Text that does not fit is cut to one line with
    // an ellipsis.
    Box(
        modifier = pressScaleClickable(
            modifier
                .fillMaxWidth()
                .height(38.dp)
                .clip(CornerShapes.circleShape)
                .background(resolvedBackgroundColor),
            onClick = handleClick
        ),
        contentAlignment = Alignment.Center
    ) {
        // The optional leading content and its 7dp gap are centered together with the text as one
        // group.
        Row(
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            if (leading != null) {
                leading()
                Spacer(modifier = Modifier.width(7.dp))
            }
            Text(
                text = text,
                color = resolvedContentColor,
                fontSize = FontSizes.subtitleSize,
                fontWeight = FontWeight.Bold,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis
            )
        }
    }
}

@Composable
internal fun Md3eSectionHeader(
    text: String,
    modifier: Modifier,
    trailing: (@Composable () -> Unit)? = null
) {
    // A section title row whose text has no line limit, so long headers wrap.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = 4.dp, vertical = 2.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = text,
            color = ColorPalette.secondary,
            fontSize = FontSizes.labelSize,
            fontWeight = FontWeight.SemiBold
        )
        // The weighted spacer pushes trailing content to the right edge, and it still fills the
        // row when there is no trailing content.
        Spacer(modifier = Modifier.weight(1f))
        if (trailing != null) {
            trailing()
        }
    }
}

@Composable
internal fun Md3eStatusPill(
    text: String,
    modifier: Modifier = Modifier,
    backgroundColor: Color,
    textColor: Color,
    textAlign: TextAlign = TextAlign.Center
) {
    // A rounded label with a caller-supplied background and text color. The text can run to two
    // lines before an ellipsis.
    Box(
        modifier = modifier
            .clip(CornerShapes.circleShape)
            .background(backgroundColor)
            .padding(horizontal = 12.dp, vertical = 6.dp),
        contentAlignment = Alignment.Center
    ) {
        Text(
            text = text,
            color = textColor,
            fontSize = FontSizes.labelSize,
            fontWeight = FontWeight.Medium,
            textAlign = textAlign,
            maxLines = 2,
            overflow = TextOverflow.Ellipsis
        )
    }
}

@Composable
internal fun WearPageHeader(
    title: String,
    onBack: () -> Unit,
    modifier: Modifier = Modifier
) {
    // The outer row only centers the back control horizontally and takes the caller's modifier.
    // The inner pill starts from a fresh Modifier, so only the pill itself is clickable, not the
    // full-width row.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(start = 0.dp, top = 2.dp, end = 0.dp, bottom = 6.dp),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Row(
            modifier = pressScaleClickable(
                modifier = Modifier
                    .clip(CornerShapes.circleShape)
                    .background(ColorPalette.surface),
                onClick = onBack
            )
                .padding(
                    horizontal = SpacingTokens.spacingMedium,
                    vertical = 6.dp
                ),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The arrow icon is drawn at 13dp in the primary color, with a 6dp gap before the
            // one-line title.
            arrowBackVectorIcon(ColorPalette.primary, Modifier.size(13.dp))
            Spacer(modifier = Modifier.width(6.dp))
            Text(
                text = title,
                color = ColorPalette.white,
                fontSize = FontSizes.subtitleSize,
                fontWeight = FontWeight.SemiBold,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis
            )
        }
    }
}
