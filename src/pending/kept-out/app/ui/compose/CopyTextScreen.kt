/*
 * Shows a string in a scrollable, selectable card under a top bar, with a primary button below
 * that gets a CopyAllHandler built from the same text and the current Context. Shape, paddings,
 * widths and colors switch on two flags: compact, read from KeepAliveManager, and a tiny flag set
 * when the shorter screen side is under 210. The system back gesture and the top bar's back action
 * both call the same onBack callback.
 */
package app.ui.compose

import androidx.activity.compose.BackHandler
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
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.LocalContentColor
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import app.ui.components.primaryButton
import app.ui.components.topBar
import app.ui.theme.AppColors
import app.ui.theme.AppShapes
import app.ui.theme.AppTextColors
import keepalive.KeepAliveManager

@Composable
fun CopyTextScreen(text: String, onBack: () -> Unit, modifier: Modifier = Modifier) {
    val context = LocalContext.current
    val scrollState = rememberScrollState()
    val layout = KeepAliveManager.compact
    // Uses the shorter of width and height, so a 200 x 400 window counts as tiny while 240 x 400
    // does not.
    val isTinyLayout = KeepAliveManager.widthDp.coerceAtMost(KeepAliveManager.heightDp) < 210

    // Compact layouts get large rounded corners (32 tiny, 36 otherwise); other layouts use the
    // theme's card shape.
    val popupShape = if (layout) RoundedCornerShape(if (isTinyLayout) 32.dp else 36.dp) else AppShapes.card()
    val layoutHorizontalPadding = if (isTinyLayout) 8.dp else 10.dp
    val layoutVerticalPadding = if (isTinyLayout) 6.dp else 8.dp
    // Three cases: 8dp when not compact, otherwise 34dp for tiny and 44dp for the rest.
    val layoutBottomPadding = if (!layout) 8.dp else if (isTinyLayout) 34.dp else 44.dp

    val horizontalPadding = if (isTinyLayout) 12.dp else 14.dp
    val verticalPadding = if (isTinyLayout) 8.dp else 10.dp

    val contentColor = if (isTinyLayout) {
        AppTextColors.tinyContent
    } else {
        AppTextColors.content
    }
    val messageTextColor = if (isTinyLayout) {
        AppTextColors.tinyMessage
    } else {
        AppTextColors.message
    }

    // Sends the system back press to onBack, matching the top bar's back action.
    BackHandler(onBack = onBack)

    Box(modifier = Modifier.fillMaxSize().background(AppColors.background)) {
        Column(
            modifier = Modifier.fillMaxSize().padding(
                start = layoutHorizontalPadding,
                top = layoutVerticalPadding,
                end = layoutHorizontalPadding,
                bottom = layoutBottomPadding
            ),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The title string is fixed here, not passed in.
            topBar(title = "\u590D\u5236\u6587\u5B57", onBack = onBack)
            Spacer(modifier = Modifier.height(if (isTinyLayout) 4.dp else 6.dp))

            // Scrollable text card
            Box(
                modifier = Modifier.weight(1f, fill = false).fillMaxWidth(if (layout) 0.82f else 0.94f).clip(popupShape).background(AppColors.card).padding(horizontal = horizontalPadding, vertical = verticalPadding)
            ) {
                // Lets the user select parts of the text by hand, apart from the copy-all button.
                SelectionContainer {
                    CompositionLocalProvider(LocalContentColor provides contentColor) {
                        // The remembered scrollState keeps the scroll position across
                        // recompositions; together with weight(1f, fill = false) on the card, long
                        // text scrolls inside the card instead of pushing the button off screen.
                        Column(modifier = Modifier.verticalScroll(scrollState)) {
                            Text(text = text, color = messageTextColor)
                        }
                    }
                }
            }

            Spacer(modifier = Modifier.height(if (isTinyLayout) 6.dp else 8.dp))
            // The button uses the same width fraction as the card (0.82 compact, 0.94 otherwise),
            // so their edges line up.
            primaryButton(
                text = "\u590D\u5236\u5168\u6587",
                onClick = CopyAllHandler(text, context),
                modifier = Modifier.fillMaxWidth(if (layout) 0.82f else 0.94f)
            )
        }
    }
}
