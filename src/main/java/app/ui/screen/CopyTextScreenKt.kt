/*
 * Renders a full-screen black page that shows a given text in a selectable surface, with a header
 * above it and a copy button below it. Every size is chosen from two flags. The first is
 * KeepAliveHelper.compactLayout. The second is a derived square flag, set when the smaller screen
 * side is under 210. The text box is weighted, so the header and the button stay visible while the
 * box shrinks to fit short text.
 */
package app.ui.screen

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.selection.SelectionContainer
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import app.keepalive.KeepAliveHelper
import app.theme.ColorPalette
import app.theme.CornerShapes
import app.theme.FontSizes
import app.ui.components.PageHeader
import app.ui.components.PrimaryButton
import app.util.MathUtils

@Composable
fun CopyTextScreen(text: String, onBack: () -> Unit, modifier: Modifier) {
    val context = LocalContext.current
    val scroll = rememberScrollState()
    val compact = KeepAliveHelper.compactLayout
    // Example: a 192 by 192 screen gives a minimum of 192, which is under 210, so square is true.
    // A 240 by 240 screen gives false. Each spacing, shape and text size below has one value for
    // each case.
    val square = minOf(KeepAliveHelper.screenWidth, KeepAliveHelper.screenHeight) < 210
    val contentFraction = if (compact) 0.82f else 0.94f
    // Three cases apply. Non-compact gives 8.dp whatever square is. Compact and square gives
    // 34.dp. Compact but not square gives 44.dp.
    val bottomPadding = if (!compact) 8.dp else if (square) 34.dp else 44.dp
    val contentShape = if (compact) RoundedCornerShape(if (square) 32.dp else 36.dp) else CornerShapes.cornerShapeSmall
    val outerHorizontal = if (square) 8.dp else 10.dp
    val outerTop = if (square) 6.dp else 8.dp
    val innerHorizontal = if (square) 12.dp else 14.dp
    val innerVertical = if (square) 8.dp else 10.dp
    val textSpacing = if (square) FontSizes.labelSize else FontSizes.smallBodySize
    val textSize = if (square) FontSizes.bodyTextSize else FontSizes.headlineSize
    // onBack goes to MathUtils.BackHandler and is also the callback that PageHeader receives.
    MathUtils.BackHandler(onBack = onBack)
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(ColorPalette.black)
    ) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(
                    start = outerHorizontal,
                    top = outerTop,
                    end = outerHorizontal,
                    bottom = bottomPadding
                ),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            PageHeader("复制文字", onBack)
            Spacer(modifier = Modifier.height(if (square) 4.dp else 6.dp))
            // weight(1f, fill = false) lets the box take at most the space left after the header,
            // spacers and button, without stretching when the text is short. clip comes before
            // background so that the surface colour follows contentShape. padding comes last, so
            // it insets the text inside that surface.
            Box(
                modifier = Modifier
                    .weight(1f, fill = false)
                    .fillMaxWidth(contentFraction)
                    .clip(contentShape)
                    .background(ColorPalette.surface)
                    .padding(innerHorizontal, innerVertical)
            ) {
                // SelectionContainer lets the user select parts of the text. The button below
                // hands the whole text to ClipboardCopyAction together with the composition's
                // Context.
                SelectionContainer {
                    CopyTextContent(
                        scroll,
                        text,
                        textSpacing,
                        textSize
                    ).Content()
                }
            }
            Spacer(modifier = Modifier.height(if (square) 6.dp else 8.dp))
            PrimaryButton(
                text = "复制全文",
                onClick = ClipboardCopyAction(text, context),
                modifier = Modifier.fillMaxWidth(contentFraction)
            )
        }
    }
}
