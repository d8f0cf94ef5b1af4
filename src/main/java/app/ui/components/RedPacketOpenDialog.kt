/*
 * Lays out a card for opening a red packet: a round icon badge, a title, the sender's name, an
 * optional status pill and a row with a cancel button and a primary button. The caller owns all
 * state. The processing, done and message values only change what is shown, and taps are reported
 * back through onPrimary and onCancel. While processing is true, both buttons drop their taps and
 * show dimmed text.
 */
package app.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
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
import app.ui.theme.AppColors
import app.ui.theme.AppShapes
import app.ui.theme.AppTextSizes
import app.keepalive.KeepAliveHelper

@Composable
fun RedPacketOpenDialog(
    title: String,
    fromName: String,
    processing: Boolean,
    done: Boolean,
    message: String?,
    onPrimary: () -> Unit,
    onCancel: () -> Unit,
) {
    // The card spans 92% of the available width when KeepAliveHelper.compactLayout is set, and 86%
    // otherwise.
    val width = if (KeepAliveHelper.compactLayout) 0.92f else 0.86f
    // A blank or whitespace-only title falls back to a fixed greeting, so the title line is never
    // empty.
    val shown = if (title.isBlank()) "恭喜发财，大吉大利" else title
    Column(
        Modifier
            .fillMaxWidth(width)
            .clip(AppShapes.dialog)
            .background(AppColors.surface)
            .padding(horizontal = 14.dp, vertical = 14.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The 44dp circle holds the 24dp icon, which leaves 10dp of badge color on each side.
        Box(
            Modifier
                .size(44.dp)
                .clip(CircleShape)
                .background(Color(0xFFB4492B)),
            contentAlignment = Alignment.Center,
        ) {
            redPacketVectorIcon(Color(0xFFFFE0B2), Modifier.size(24.dp))
        }
        Spacer(Modifier.height(8.dp))
        // The title is capped at two lines and the sender name at one, both with an ellipsis, so
        // long strings cannot make the card taller.
        Text(
            shown,
            color = Color(0xFFFFD9A0),
            fontSize = AppTextSizes.body,
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Center,
            lineHeight = 16.sp,
            overflow = TextOverflow.Ellipsis,
            maxLines = 2,
        )
        Spacer(Modifier.height(3.dp))
        Text(
            fromName,
            color = AppColors.textSecondary,
            fontSize = AppTextSizes.caption,
            textAlign = TextAlign.Center,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
        )
        // The pill appears only for a non-blank message. Its fill turns green once done is set,
        // and otherwise uses the secondary action color.
        if (!message.isNullOrBlank()) {
            Spacer(Modifier.height(6.dp))
            StatusPill(text = message, containerColor = if (done) Color(0xFF7ED6A0) else AppColors.secondaryAction, contentColor = AppColors.primary)
        }
        Spacer(Modifier.height(12.dp))
        // Weights 1 and 1.2 split the width left after the 6dp gap, so the primary button gets
        // 1.2/2.2 of it, about 55%.
        Row(
            Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(6.dp),
            verticalAlignment = Alignment.Top,
        ) {
            // Taps are ignored while a request is being processed
            Box(
                Modifier
                    .weight(1f)
                    .height(36.dp)
                    .clip(AppShapes.small)
                    .background(AppColors.primary)
                    .clickable { if (!processing) onCancel() },
                contentAlignment = Alignment.Center,
            ) {
                Text(
                    "取消",
                    color = if (processing) AppColors.textSecondary else Color.White,
                    fontSize = AppTextSizes.body,
                    fontWeight = FontWeight.Medium,
                    maxLines = 1,
                )
            }
            // While processing, this button's background switches to the same primary color as the
            // cancel button, so neither stands out as active.
            Box(
                Modifier
                    .weight(1.2f)
                    .height(36.dp)
                    .clip(AppShapes.small)
                    .background(if (processing) AppColors.primary else Color(0xFFB4492B))
                    .clickable { if (!processing) onPrimary() },
                contentAlignment = Alignment.Center,
            ) {
                // The label checks processing first, then done, then falls back to the default.
                // With done set and processing false, a tap still calls onPrimary, so the caller
                // decides what that tap means.
                Text(
                    if (processing) "处理中…" else if (done) "完成" else "拆开",
                    color = if (processing) AppColors.textSecondary else Color.White,
                    fontSize = AppTextSizes.body,
                    fontWeight = FontWeight.Bold,
                    maxLines = 1,
                )
            }
        }
    }
}
