/*
 * Draws a full-screen confirmation dialog for starting a voice or video call, with the isVideo
 * flag choosing which. A scrim covers the screen and absorbs taps, while a centred rounded card
 * shows an icon, a title, a question and two buttons. The caller supplies dialogVisible, and both
 * buttons set it to false. Only the confirm button passes isVideo to onCall, before hiding the
 * dialog.
 */
package app.ui.screen

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.wear.compose.material.Text
import app.theme.ColorPalette
import app.theme.CornerShapes
import app.theme.FontSizes
import app.ui.components.phoneVectorIcon
import app.ui.components.videoCameraVectorIcon

/**
 * One instance can show either call type because isVideo is passed on each invocation rather than
 * stored.
 */
class NamedPlaceholderContent(
    val onCall: (Boolean) -> Unit,
    val dialogVisible: MutableState<Boolean>
) {
    @Composable
    operator fun invoke(isVideo: Boolean) {
        // The empty click handler with no indication absorbs taps on the scrim, so touches never
        // reach the content underneath and tapping outside the card does not close it.
        Box(
            contentAlignment = Alignment.Center,
            modifier = Modifier
                .fillMaxSize()
                .background(ColorPalette.scrim)
                .clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null,
                    onClick = {})
        ) {
            // The card is 86% of the screen width and is clipped before the background is drawn,
            // so the fill follows the rounded corners.
            Column(
                horizontalAlignment = Alignment.CenterHorizontally,
                modifier = Modifier
                    .fillMaxWidth(0.86f)
                    .clip(CornerShapes.getCornerShapeMedium())
                    .background(ColorPalette.surface)
                    .padding(horizontal = 14.dp, vertical = 14.dp)
            ) {
                // Both icons use the same tint and 26 dp size, so the card's layout does not shift
                // between modes.
                if (isVideo) videoCameraVectorIcon(
                    tint = ColorPalette.primary,
                    modifier = Modifier.size(26.dp)
                ) else phoneVectorIcon(
                    tint = ColorPalette.primary,
                    modifier = Modifier.size(26.dp)
                )
                Spacer(modifier = Modifier.height(7.dp))
                Text(
                    text = if (isVideo) "\u89c6\u9891\u901a\u8bdd" else "\u8bed\u97f3\u901a\u8bdd",
                    color = Color.White,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Bold
                )
                Spacer(modifier = Modifier.height(3.dp))
                Text(
                    text = if (isVideo) "\u786e\u5b9a\u8981\u53d1\u8d77\u89c6\u9891\u901a\u8bdd\u5417\uff1f" else "\u786e\u5b9a\u8981\u53d1\u8d77\u8bed\u97f3\u901a\u8bdd\u5417\uff1f",
                    fontSize = FontSizes.captionSize,
                    textAlign = TextAlign.Center,
                    color = ColorPalette.onSecondary
                )
                Spacer(modifier = Modifier.height(12.dp))
                // Each button has weight 1f, so the two split the row width equally after the 8 dp
                // gap.
                Row(
                    verticalAlignment = Alignment.Top,
                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                    modifier = Modifier.fillMaxWidth()
                ) {
                    // Cancel only hides the dialog and never calls onCall.
                    ActionButton.dialogButton(
                        text = "\u53d6\u6d88",
                        onClick = { dialogVisible.value = false },
                        contentColor = ColorPalette.onPrimary,
                        backgroundColor = ColorPalette.onSecondary,
                        modifier = Modifier.weight(1f)
                    )
                    // onCall gets the same isVideo that chose the texts. The shared flag is then
                    // cleared, which removes the dialog on the next recomposition.
                    ActionButton.dialogButton(
                        text = "\u547c\u53eb",
                        onClick = {
                            onCall.invoke(isVideo)
                            dialogVisible.value = false
                        },
                        contentColor = ColorPalette.primary,
                        backgroundColor = ColorPalette.secondary,
                        modifier = Modifier.weight(1f)
                    )
                }
            }
        }
    }
}
