/*
 * Shows a group announcement as a modal card over a scrim on a small round or square screen, sized
 * from the screen dimensions held by KeepAliveHelper. GroupAnnouncementDialog sets layout sizes,
 * builds the header metadata and measures the viewport and text heights to size a scroll thumb.
 * Tapping the scrim or the close button calls onClose. Edge fades and AnnouncementScrollBar are
 * drawn over the scrolling text and follow one shared ScrollState.
 */
package app.ui.components

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.wear.compose.material.Text
import app.keepalive.KeepAliveHelper
import app.theme.ColorPalette
import app.theme.CornerShapes
import app.theme.FontSizes
import app.voice2.format

/**
 * The card lays out top to bottom: a title row with optional metadata, a scrolling announcement
 * area, then a close button. The caller's modifier is applied to the outer box and also reused on
 * several inner elements.
 */
@Composable
fun GroupAnnouncementDialog(
    announcement: String,
    onClose: () -> Unit,
    modifier: Modifier = Modifier,
    publisher: String,
    publishTime: Long
) {
    val compactLayout: Boolean = KeepAliveHelper.compactLayout
    // The mini layout depends on the shorter screen side, so a 192 by 240 screen counts as mini
    // because 192 is below 210.
    val miniLayout: Boolean = Math.min(KeepAliveHelper.screenWidth, KeepAliveHelper.screenHeight) < 210
    val cardWidthRatio: Float = if (compactLayout) 0.86f else 0.92f
    val cardMaxHeightRatio: Float = if (compactLayout) 0.78f else 0.9f
    val horizontalPadding = if (miniLayout) 16.dp else 18.dp
    val verticalPadding = if (miniLayout) 11.dp else 14.dp
    // The cap scales the screen height by the ratio and uses it directly as dp. For example, a
    // screen height of 200 with the compact ratio 0.78 gives a card at most 156dp tall.
    val cardMaxHeight = (KeepAliveHelper.screenHeight * cardMaxHeightRatio).dp
    val cardShape = if (compactLayout) RoundedCornerShape(if (miniLayout) 40.dp else 48.dp) else CornerShapes.cornerShapeMedium
    val titleFontSize = if (miniLayout) FontSizes.tinySize else FontSizes.bodySize
    val announcementFontSize = if (miniLayout) FontSizes.labelSize else FontSizes.smallBodySize
    val announcementLineHeight = if (miniLayout) FontSizes.bodyTextSize else 15.sp

    val scrollState: ScrollState = rememberScrollState()
    // Both heights start at 0 and are filled by onSizeChanged after the first layout. Because
    // thumbFraction reads them during composition, each write causes a recomposition with the
    // measured ratio.
    val viewportHeight = remember { mutableIntStateOf(0) }
    val contentHeight = remember { mutableIntStateOf(0) }
    // Thumb size is the visible part of the content, with a fallback until both heights are measured.
    val thumbFraction: Float = if (viewportHeight.intValue <= 0 || contentHeight.intValue <= 0) {
        0.25f
    } else {
        (viewportHeight.intValue.toFloat() / contentHeight.intValue).coerceIn(0.08f, 1.0f)
    }
    // derivedStateOf recomposes readers only when the boolean changes, not on every scroll offset
    // change. The two checks differ only in their second argument.
    val showTopFade: Boolean by remember { derivedStateOf { ScrollEdgeCheck(scrollState, 1)() as Boolean } }
    val showBottomFade: Boolean by remember { derivedStateOf { ScrollEdgeCheck(scrollState, 0)() as Boolean } }
    // The fade targets are animated, so a fade eases in or out instead of popping when the scroll
    // reaches or leaves an edge.
    val topFadeAlpha: Float by animateFloatAsState(
        targetValue = if (showTopFade) 1.0f else 0.0f,
        label = "announcement_top_fade"
    )
    val bottomFadeAlpha: Float by animateFloatAsState(
        targetValue = if (showBottomFade) 1.0f else 0.0f,
        label = "announcement_bottom_fade"
    )
    // Keyed on publisher and publishTime, so the list is rebuilt only when one of them changes.
    val meta: String = remember(publisher, publishTime) {
        // A blank publisher or a non-positive time is dropped. With both present, they are joined
        // by a spaced middle dot. With neither, the result is empty and the header shows only the
        // title.
        buildList {
            if (!publisher.isBlank()) {
                add(publisher)
            }
            if (publishTime > 0L) {
                add(format(publishTime, "M/d"))
            }
        }.joinToString(" \u00B7 ")
    }
    val content: String = announcement.trim()
    // The text is trimmed before the blank check, so whitespace-only input also shows the fixed
    // fallback text.
    val displayText: String = if (content.isBlank()) "\u7fa4\u4e3b\u8fd8\u6ca1\u6709\u53d1\u5e03\u516c\u544a" else content
    val scrimInteraction = remember { MutableInteractionSource() }
    // Both runners are keyed on onClose, so a new callback from the caller replaces them instead
    // of leaving them holding the old one.
    val closeDialog = remember(onClose) { ActionRunner(3, onClose) }
    val closeButtonClick = remember(onClose) { ActionRunner(4, onClose) }
    val cardColor = ColorPalette.surface
    val cardInteraction = remember { MutableInteractionSource() }
    // The scrim fills the screen and has no ripple, so any tap outside the card closes the dialog.
    Box(
        modifier = modifier
            .fillMaxSize()
            .background(ColorPalette.scrim)
            .clickable(interactionSource = scrimInteraction, indication = null, onClick = closeDialog),
        contentAlignment = Alignment.Center
    ) {
        Column(
            modifier = modifier
                .fillMaxWidth(cardWidthRatio)
                .heightIn(max = cardMaxHeight)
                .clip(cardShape)
                .background(cardColor)
                // Swallows taps on the card so they don't reach the scrim and close the dialog.
                .clickable(
                    interactionSource = cardInteraction,
                    indication = null,
                    onClick = {}
                )
                .padding(horizontal = horizontalPadding, vertical = verticalPadding),
            verticalArrangement = Arrangement.Top
        ) {
            Row(modifier = modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
                Text(
                    text = "\u7fa4\u516c\u544a",
                    color = Color.White,
                    fontSize = titleFontSize,
                    fontWeight = FontWeight.Bold,
                    maxLines = 1
                )
                if (!meta.isBlank()) {
                    Spacer(modifier = Modifier.width(6.dp))
                    // The metadata is capped at 96dp and ellipsized on one line so a long
                    // publisher cannot push the title off the row.
                    Text(
                        text = meta,
                        modifier = Modifier.widthIn(max = 96.dp),
                        color = ColorPalette.secondary,
                        fontSize = FontSizes.captionSize,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1
                    )
                }
            }
            Spacer(modifier = Modifier.height(if (miniLayout) 4.dp else 6.dp))
            // A weight with fill set to false lets this area shrink to short text but take no more
            // than the space left under the height cap. This keeps the close button visible when
            // the text is long.
            Box(
                modifier = modifier
                    .weight(1.0f, false)
                    .fillMaxWidth()
                    .onSizeChanged { viewportHeight.intValue = it.height }
            ) {
                modifier.fillMaxWidth().rotaryScrollable(scrollState, false)
                Box(
                    modifier = modifier
                        .fillMaxWidth()
                        .verticalScroll(scrollState)
                ) {
                    // The end padding keeps the text clear of the 3dp scrollbar drawn at the right
                    // edge of the viewport. The measured height here is the full text height, not
                    // the visible part.
                    EmojiText(
                        text = displayText,
                        color = ColorPalette.onSecondary,
                        fontSize = announcementFontSize,
                        lineHeight = announcementLineHeight,
                        modifier = modifier
                            .fillMaxWidth()
                            .padding(end = 6.dp)
                            .onSizeChanged { contentHeight.intValue = it.height }
                    )
                }
                // matchParentSize sizes the overlay to the viewport without affecting how the
                // viewport is measured. This lets the fades and scrollbar sit on top of the
                // scrolling text.
                Box(modifier = Modifier.matchParentSize()) {
                    // A 14dp gradient runs from the card colour at the animated alpha to
                    // transparent. At alpha 0 it is invisible, and near 1 it blends the top line
                    // of text into the card.
                    Box(
                        modifier = Modifier
                            .align(Alignment.TopCenter)
                            .fillMaxWidth()
                            .height(14.dp)
                            .background(
                                Brush.verticalGradient(
                                    listOf(cardColor.copy(topFadeAlpha), Color.Transparent)
                                )
                            )
                    )
                    // The bottom fade mirrors the top one and uses its own animated alpha.
                    Box(
                        modifier = Modifier
                            .align(Alignment.BottomCenter)
                            .fillMaxWidth()
                            .height(14.dp)
                            .background(
                                Brush.verticalGradient(
                                    listOf(Color.Transparent, cardColor.copy(bottomFadeAlpha))
                                )
                            )
                    )
                    AnnouncementScrollBar(
                        scrollState = scrollState,
                        thumbFraction = thumbFraction,
                        modifier = Modifier
                            .align(Alignment.CenterEnd)
                            .fillMaxHeight()
                            .width(3.dp)
                    )
                }
            }
            Spacer(modifier = Modifier.height(if (miniLayout) 6.dp else 8.dp))
            // The full-width pill button is the dialog's second way to call onClose. Unlike the
            // scrim, it keeps the default click indication.
            Box(
                modifier = modifier
                    .fillMaxWidth()
                    .clip(CornerShapes.circleShape)
                    .background(ColorPalette.onPrimary)
                    .clickable(onClick = closeButtonClick)
                    .padding(vertical = if (miniLayout) 7.dp else 8.dp),
                contentAlignment = Alignment.Center
            ) {
                Text(
                    text = "\u5173\u95ED",
                    color = ColorPalette.primary,
                    fontSize = FontSizes.tinySize,
                    fontWeight = FontWeight.Bold,
                    maxLines = 1
                )
            }
        }
    }
}

/**
 * Draws the thumb for the announcement area on a Canvas. The drawer is remembered against both
 * scrollState and thumbFraction, so a new measured fraction builds a new drawer while scrolling
 * alone reuses the same one.
 */
@Composable
fun AnnouncementScrollBar(
    scrollState: ScrollState,
    thumbFraction: Float,
    modifier: Modifier
) {
    Canvas(modifier, remember(scrollState, thumbFraction) { ScrollbarDrawer(scrollState, thumbFraction) })
}
