package app.ui.components

import android.view.MotionEvent
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import app.theme.ColorPalette
import app.theme.CornerShapes
import app.theme.FontSizes

/*
 * The list and page components the screens call by their short names. Each draws through the
 * Md3e component of the same role in Md3eComponents.kt.
 */

/** Rounded card filling the width; content is laid out in a column. */
@Composable
fun Card(
    modifier: Modifier = Modifier,
    backgroundColor: Color = ColorPalette.surface,
    contentPadding: PaddingValues = PaddingValues(12.dp),
    content: @Composable ColumnScope.() -> Unit
) {
    Md3eCard(modifier = modifier, color = backgroundColor, contentPadding = contentPadding, content = content)
}

/** Centred header chip with a back arrow and the page title; tapping it goes back. */
@Composable
fun PageHeader(
    title: String,
    onBack: () -> Unit,
    modifier: Modifier = Modifier
) {
    WearPageHeader(title = title, onBack = onBack, modifier = modifier)
}

/** Full-width primary pill button; disabled buttons ignore clicks. */
@Composable
fun PrimaryButton(
    text: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    icon: (@Composable () -> Unit)? = null
) {
    Md3ePrimaryButton(text = text, onClick = onClick, modifier = modifier, enabled = enabled, leading = icon)
}

/** List pill with a title, an optional second line and optional leading and trailing icons. */
@Composable
fun PillButton(
    text: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    subtitle: String? = null,
    leadingIcon: (@Composable () -> Unit)? = null,
    trailingIcon: (@Composable () -> Unit)? = null,
    icon: (@Composable () -> Unit)? = null,
    trailing: (@Composable () -> Unit)? = null,
    containerColor: Color = ColorPalette.surface,
    labelColor: Color = ColorPalette.white
) {
    Md3ePillButton(
        title = text,
        onClick = onClick,
        modifier = modifier,
        caption = subtitle,
        leading = leadingIcon ?: icon,
        trailing = trailingIcon ?: trailing,
        backgroundColor = containerColor,
        titleColor = labelColor
    )
}

/** Pill row whose title may be drawn in an accent colour (used for destructive actions). */
@Composable
fun PillRow(
    primary: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    icon: (@Composable () -> Unit)? = null,
    trailingIcon: (@Composable () -> Unit)? = null,
    boldAccent: Color? = null
) {
    Md3ePillRow(
        title = primary,
        onClick = onClick,
        modifier = modifier,
        leading = icon,
        trailing = trailingIcon,
        titleColor = boldAccent ?: ColorPalette.white
    )
}

/** Small grey header above a group of list items. */
@Composable
fun SectionHeader(
    title: String,
    modifier: Modifier = Modifier,
    trailing: (@Composable () -> Unit)? = null
) {
    Md3eSectionHeader(text = title, modifier = modifier, trailing = trailing)
}

/** Rounded status message, e.g. an empty list hint or an error. */
@Composable
fun StatusPill(
    text: String,
    modifier: Modifier = Modifier,
    containerColor: Color = ColorPalette.surfaceVariant,
    contentColor: Color = ColorPalette.secondary
) {
    Md3eStatusPill(text = text, modifier = modifier, backgroundColor = containerColor, textColor = contentColor)
}

/** Thin horizontal divider. */
@Composable
fun Divider(modifier: Modifier = Modifier) {
    Md3eDivider(modifier = modifier)
}

/**
 * Labelled text field in a rounded card. maxLines above 1 makes it multi-line, and 0 with
 * singleLine = false leaves the number of lines open; a
 * focusRequester, when given, lets the caller move focus into the field.
 */
@Composable
fun TextField(
    label: String,
    value: String,
    onValueChange: (String) -> Unit,
    placeholder: String,
    modifier: Modifier = Modifier,
    singleLine: Boolean = true,
    maxLines: Int = 1,
    keyboardOptions: KeyboardOptions? = null,
    keyboardActions: KeyboardActions? = null,
    fontSize: TextUnit = FontSizes.tinySize,
    focusRequester: FocusRequester? = null
) {
    // A field asked for more than one line is multi-line even when singleLine keeps its default.
    val oneLine = singleLine && maxLines <= 1
    Md3eField(
        label = label,
        value = value,
        onValueChange = onValueChange,
        placeholder = placeholder,
        modifier = modifier,
        singleLine = oneLine,
        maxLines = if (oneLine) 1 else if (maxLines > 0) maxLines else Int.MAX_VALUE,
        keyboardOptions = keyboardOptions ?: KeyboardOptions.Default,
        keyboardActions = keyboardActions ?: KeyboardActions.Default,
        fontSize = fontSize,
        focusRequester = focusRequester
    )
}

/** Round icon button of the given diameter. */
@Composable
fun IconButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    size: Dp = 38.dp,
    backgroundColor: Color = ColorPalette.surface,
    content: @Composable BoxScope.() -> Unit
) {
    Md3eIconButton(onClick = onClick, modifier = modifier, size = size, backgroundColor = backgroundColor, content = content)
}

/**
 * Recording waveform: seven bars in the accent colour whose heights run in a wave from left to
 * right while it is shown.
 */
@Composable
fun WechatWaveform(modifier: Modifier = Modifier) {
    val transition = rememberInfiniteTransition("wechat_waveform")
    val phase = transition.animateFloat(
        0f, 1f,
        infiniteRepeatable(tween(1000, easing = LinearEasing), RepeatMode.Restart),
        label = "waveform_phase"
    )
    val barCount = 7
    Row(
        modifier = modifier.height(28.dp),
        horizontalArrangement = Arrangement.spacedBy(3.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        for (i in 0 until barCount) {
            // Each bar lags the one before it by 1/7 of the cycle; heights run from 25% to 100%.
            val t = (phase.value + i.toFloat() / barCount) % 1f
            val level = 0.25f + 0.75f * (if (t < 0.5f) t * 2f else (1f - t) * 2f)
            Box(
                modifier = Modifier
                    .width(3.dp)
                    .fillMaxHeight(level)
                    .clip(CornerShapes.circleShape)
                    .background(ColorPalette.primary)
            )
        }
    }
}

/** Motion event axes read for crown and wheel scrolling, in order of preference. */
object MotionAxes {
    val axes: IntArray = intArrayOf(
        MotionEvent.AXIS_SCROLL,
        MotionEvent.AXIS_VSCROLL,
        MotionEvent.AXIS_HSCROLL
    )
}

/** A tap runs [onTap]; a long press runs [onLongPress] when one is given. */
fun Modifier.longPressAndTap(onLongPress: (() -> Unit)?, onTap: () -> Unit): Modifier =
    pointerInput(onLongPress, onTap) {
        detectTapGestures(onTap = { onTap() }, onLongPress = { onLongPress?.invoke() })
    }

/** Circular retry arrow in [tint]. */
@Composable
fun RefreshIcon(tint: Color, modifier: Modifier = Modifier) {
    val draw = remember(tint) { RefreshIconDrawer(tint) }
    Canvas(modifier = modifier) { draw(this) }
}

/** Unread count badge (pulses when the count changes); counts above 99 show as "99+". */
@Composable
fun CountBadge(count: Int, modifier: Modifier = Modifier, color: Color = Color(0xFFFF3B30)) {
    Md3eBadge(count = count, modifier = modifier, color = color)
}
