/*
 * Shows a modal announcement card centred over a dark translucent full-screen scrim. The card has
 * a fixed heading, the supplied text, a primary confirm button and a pill-shaped "never show
 * again" action. The composable keeps no state of its own. It never hides itself: it stays on
 * screen until the caller stops composing it, typically after onConfirm or onNeverShowAgain runs.
 */
package app.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.wear.compose.material.Text
import app.keepalive.KeepAliveHelper
import app.theme.ColorPalette
import app.theme.CornerShapes

@Composable
fun AnnouncementDialog(
    text: String,
    onConfirm: () -> Unit,
    onNeverShowAgain: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Full-screen scrim that swallows taps so nothing behind the dialog reacts
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color(0xCC000000))
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null,
                onClick = {}
            ),
        contentAlignment = Alignment.Center
    ) {
        // The card is 92% of the screen width when KeepAliveHelper.compactLayout is set and 86%
        // otherwise. Clip comes before background so the surface colour follows the rounded
        // corners. Padding comes last so it insets the content inside the coloured area.
        Column(
            modifier = Modifier
                .fillMaxWidth(if (KeepAliveHelper.compactLayout) 0.92f else 0.86f)
                .clip(CornerShapes.cornerShapeMedium)
                .background(ColorPalette.surface)
                .padding(14.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The heading is a fixed string drawn bold at 13sp, larger than the 10sp body.
            Text(
                text = "公告",
                color = Color.White,
                fontSize = 13.sp,
                fontWeight = FontWeight.Bold
            )
            Spacer(modifier = Modifier.height(9.dp))
            // The body is capped at 10 lines of 15sp, about 150sp tall. The column has no scroll,
            // so longer announcements are cut off with an ellipsis.
            Text(
                text = text,
                color = ColorPalette.onSecondary,
                fontSize = 10.sp,
                textAlign = TextAlign.Center,
                lineHeight = 15.sp,
                overflow = TextOverflow.Ellipsis,
                maxLines = 10,
                modifier = Modifier.fillMaxWidth()
            )
            Spacer(modifier = Modifier.height(11.dp))
            // Confirming hands control straight to onConfirm with no extra handling here.
            PrimaryButton(text = "知道了", onClick = onConfirm)
            Spacer(modifier = Modifier.height(6.dp))
            // Clickable sits after clip, so the tap feedback stays inside the pill shape. It sits
            // before padding, so the padded 9dp bands above and below the label also accept taps.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .clip(CornerShapes.circleShape)
                    .background(ColorPalette.onPrimary)
                    .clickable(onClick = onNeverShowAgain)
                    .padding(vertical = 9.dp, horizontal = 0.dp),
                contentAlignment = Alignment.Center
            ) {
                // A single line keeps the pill's height fixed even on narrow screens.
                Text(
                    text = "不再显示",
                    color = ColorPalette.secondary,
                    fontSize = 10.sp,
                    fontWeight = FontWeight.Medium,
                    maxLines = 1
                )
            }
        }
    }
}
