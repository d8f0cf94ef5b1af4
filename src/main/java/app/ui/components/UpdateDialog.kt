/*
 * Draws a full-screen update prompt: a dimmed backdrop that swallows taps, with a centered card
 * showing the version, an announcement, and either two buttons or a progress bar. The caller owns
 * all state. downloading chooses the bottom section, and progress only matters while downloading.
 * The buttons only invoke primaryAction and onLater, so starting the download or dismissing the
 * dialog is up to the caller.
 */
package app.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.shape.RoundedCornerShape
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

/**
 * 在线更新弹框：居中卡片，外部 80% 黑色半透明遮罩拦截点击。
 * 主按钮"立即更新"、次按钮"稍后更新"。
 * 下载中时按钮替换为进度条 + 百分比文本。
 */
@Composable
fun UpdateDialog(
    version: String,
    announcement: String,
    progress: Int,
    downloading: Boolean,
    primaryAction: () -> Unit,
    onLater: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The empty clickable with no indication consumes backdrop taps, so controls underneath can't
    // be reached and no ripple appears. The 0xCC alpha makes the black about 80% opaque.
    Box(
        modifier = modifier
            .fillMaxSize()
            .background(Color(0xCC000000))
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null,
            ) {},
        contentAlignment = Alignment.Center,
    ) {
        // In compact layout the card takes 92% of the width instead of 86%.
        Column(
            modifier = Modifier
                .fillMaxWidth(if (KeepAliveHelper.compactLayout) 0.92f else 0.86f)
                .clip(CornerShapes.cornerShapeMedium)
                .background(ColorPalette.surface)
                .padding(horizontal = 14.dp, vertical = 14.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Text(
                text = "发现新版本",
                color = Color.White,
                fontSize = 12.sp,
                fontWeight = FontWeight.Bold,
            )
            Spacer(Modifier.height(3.dp))
            Text(
                text = "v" + version,
                color = ColorPalette.primary,
                fontSize = 13.sp,
                fontWeight = FontWeight.Bold,
            )
            Spacer(Modifier.height(6.dp))
            // A blank announcement, including one of only whitespace, falls back to default text.
            // Long text is cut at three lines with an ellipsis.
            Text(
                text = if (announcement.isBlank()) "优化体验，修复已知问题" else announcement,
                modifier = Modifier.fillMaxWidth(),
                color = ColorPalette.onSecondary,
                fontSize = 9.5.sp,
                textAlign = TextAlign.Center,
                lineHeight = 13.sp,
                overflow = TextOverflow.Ellipsis,
                maxLines = 3,
            )
            Spacer(Modifier.height(8.dp))
            if (downloading) {
                Box(
                    modifier = Modifier
                        .fillMaxWidth(0.9f)
                        .height(6.dp)
                        .clip(RoundedCornerShape(3.dp))
                        .background(ColorPalette.onPrimary),
                ) {
                    // The fill fraction is progress clamped to 0..100 and divided by 100. Progress
                    // 45 fills 0.45 of the track, and -1 or 150 give 0 or 1.
                    Box(
                        modifier = Modifier
                            .fillMaxWidth(progress.coerceIn(0, 100) / 100f)
                            .height(6.dp)
                            .background(ColorPalette.primary),
                    )
                }
                Spacer(Modifier.height(5.dp))
                // A negative progress shows the preparing text while the clamped bar stays empty.
                // Any other value is printed as a raw percentage without clamping.
                Text(
                    text = if (progress < 0) "准备下载…" else "下载中 $progress%",
                    color = ColorPalette.secondary,
                    fontSize = 9.sp,
                )
            } else {
                PrimaryButton(
                    text = "立即更新",
                    onClick = primaryAction,
                )
                Spacer(Modifier.height(6.dp))
                // The secondary button is a hand-built pill: 86% wide, 34 dp tall, in reversed
                // colors. The whole box is the tap target.
                Box(
                    modifier = Modifier
                        .fillMaxWidth(0.86f)
                        .height(34.dp)
                        .clip(CornerShapes.circleShape)
                        .background(ColorPalette.onPrimary)
                        .clickable(onClick = onLater),
                    contentAlignment = Alignment.Center,
                ) {
                    Text(
                        text = "稍后更新",
                        color = ColorPalette.primary,
                        fontSize = 11.sp,
                        fontWeight = FontWeight.Bold,
                    )
                }
            }
        }
    }
}
