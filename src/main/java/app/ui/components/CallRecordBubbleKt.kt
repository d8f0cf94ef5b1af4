/*
 * Renders one call-record chat bubble: a round tinted icon, then a title with a coloured badge
 * above a detail line. The call type and state of a ChatMessage pick the title, badge text, detail
 * text and accent colour once into a CallRecordInfo, and that is remembered. The layout then only
 * reads that info, plus the time string and colours passed in. Clicks and long clicks go through
 * pressScaleClickable. formatCallDuration turns the clamped seconds into the mm:ss text used by
 * the badge and detail.
 */
package app.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.wear.compose.material.Text
import app.theme.ColorPalette
import app.theme.CornerShapes
import app.theme.LayoutSizes
import com.brinorex.wxkids.data.model.ChatMessage
import java.util.Locale

@Composable
fun CallRecordBubble(
    message: ChatMessage,
    isMine: Boolean,
    timeStr: String,
    titleColor: Color,
    detailColor: Color,
    onClick: () -> Unit,
    onLongClick: () -> Unit
) {
    // Derived once and reused until one of the listed message fields or isMine changes, so
    // recomposition does not redo the state mapping.
    val info = remember(message.voipCallType, message.voipState, message.voipDurationSec, message.voipErrorCode, isMine) {
        // Only call type 2 counts as video; any other value, unknown ones too, gets the phone icon
        // and the voice title.
        val isVideo = message.voipCallType == 2
        val title = if (isVideo) "视频通话" else "语音通话"
        // A negative duration is clamped to 0, so it renders like a call with no duration:
        // durationText stays empty.
        val duration = if (message.voipDurationSec < 0) 0 else message.voipDurationSec
        // For example, 125 seconds gives "02:05"; 0 gives an empty string rather than "00:00".
        val durationText = if (duration > 0) formatCallDuration(duration) else ""
        when (message.voipState) {
            1 -> {
                // State 1 puts the duration in the badge when there is one, else a fixed label,
                // and leaves the detail empty.
                val badge = if (duration > 0) durationText else "已结束"
                CallRecordInfo(ColorPalette.primaryMuted, title, badge, "", isVideo)
            }

            2 -> {
                // State 2 shows the duration in the detail line instead; with duration 0 that
                // detail is empty and is dropped later.
                val badge = if (duration > 0) "其他设备" else "已取消"
                CallRecordInfo(ColorPalette.secondary, title, badge, durationText, isVideo)
            }

            // States 3, 4 and 5 use error colours with fixed badges and no detail; any other
            // state, 0 included, falls to the generic record.
            3 -> CallRecordInfo(ColorPalette.error, title, "已拒绝", "", isVideo)
            4 -> CallRecordInfo(ColorPalette.error, title, "未接", "", isVideo)
            5 -> CallRecordInfo(ColorPalette.errorLight, title, "已中断", "", isVideo)
            else -> CallRecordInfo(ColorPalette.secondary, title, "通话记录", "", isVideo)
        }
    }
    // Keyed on onClick, so the wrapper lambda keeps its identity across recompositions while the
    // caller's callback is unchanged.
    val clickHandler = remember(onClick) { { onClick() } }
    Row(
        modifier = pressScaleClickable(
            Modifier.widthIn(max = LayoutSizes.cardWidth),
            onLongClick = onLongClick,
            onClick = clickHandler,
        ).padding(horizontal = LayoutSizes.smallSpacing, vertical = LayoutSizes.tinySpacing),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Box(
            modifier = Modifier
                .size(LayoutSizes.mediumSpacing)
                .clip(CircleShape)
                .background(info.color.copy(alpha = 0.16f)),
            contentAlignment = Alignment.Center
        ) {
            if (info.isVideo) {
                videoCameraVectorIcon(info.color, Modifier.size(LayoutSizes.bodySpacing))
            } else {
                phoneVectorIcon(info.color, Modifier.size(LayoutSizes.bodySpacing))
            }
        }
        Spacer(Modifier.width(8.dp))
        // fill = false lets the text column take only the width it needs inside the capped row,
        // instead of stretching.
        Column(modifier = Modifier.weight(1f, fill = false)) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Text(
                    text = info.title,
                    color = titleColor,
                    fontSize = LayoutSizes.bodySize,
                    fontWeight = FontWeight.SemiBold,
                    maxLines = 1
                )
                Spacer(Modifier.width(4.dp))
                Box(
                    modifier = Modifier
                        .clip(CornerShapes.circleShape)
                        .background(info.color.copy(alpha = 0.16f))
                        .padding(horizontal = 4.dp, vertical = 1.dp)
                ) {
                    Text(
                        text = info.badge,
                        color = info.color,
                        fontSize = LayoutSizes.captionSize,
                        fontWeight = FontWeight.Medium,
                        maxLines = 1
                    )
                }
            }
            Spacer(Modifier.height(1.dp))
            // Blank parts are skipped, so the " · " separator appears only between two real parts.
            // Detail "02:05" and time "10:30" give "02:05 · 10:30"; an empty detail gives just
            // "10:30"; both blank give empty text.
            val detailParts = buildList {
                if (!info.detail.isBlank()) add(info.detail)
                if (!timeStr.isBlank()) add(timeStr)
            }
            Text(
                text = detailParts.joinToString(" · "),
                color = detailColor,
                fontSize = LayoutSizes.captionSize,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
        }
    }
}

/**
 * Minutes are not wrapped into hours: 3725 seconds gives "62:05". Locale.US keeps the digits ASCII
 * whatever the device locale. It is only called with positive values.
 */
private fun formatCallDuration(seconds: Int): String {
    val min = seconds / 60
    val sec = seconds % 60
    return String.format(Locale.US, "%02d:%02d", min, sec)
}
