/*
 * Shows a full-screen confirmation for a destructive action: a scrim over the whole parent, with a
 * rounded card centered on it. The card holds optional content, a bold title, a centered message,
 * and two full-width pill buttons, with confirm above cancel. Outside taps and the cancel pill
 * call onCancel, and the confirm pill calls onConfirm. When highlighted is true, all three tap
 * targets still take the tap but call nothing, and the confirm pill switches to the cancel pill's
 * colors. Nothing here hides the dialog, so it stays shown until the caller stops composing it.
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
import androidx.compose.ui.unit.dp
import androidx.wear.compose.material.Text
import app.theme.ColorPalette
import app.theme.CornerShapes
import app.theme.FontSizes

/**
 * 删除、退出等危险动作共用的全屏确认弹层。
 *
 * @param title 警示标题。
 * @param message 确认正文，居中显示。
 * @param confirmText 危险确认按钮文字。
 * @param highlighted 为 true 时确认按钮换用另一套配色，点击不再触发回调。
 * @param onConfirm 用户确认危险动作时调用。
 * @param onCancel 用户取消或点击遮罩时调用。
 * @param modifier 弹层容器的外部修饰。
 * @param cancelText 取消按钮文字。
 * @param content 需要放在警示标题上方的可选内容。
 */
@Composable
fun DangerConfirmDialog(
    title: String,
    message: String,
    confirmText: String,
    onConfirm: () -> Unit,
    onCancel: () -> Unit,
    modifier: Modifier = Modifier,
    cancelText: String = "取消",
    highlighted: Boolean = false,
    content: (@Composable () -> Unit)? = null
) {
    // The scrim takes taps itself and shows no ripple because indication is null. The remembered
    // interaction source stays the same across recompositions. A tap here cancels unless
    // highlighted is true.
    Box(
        modifier
            .fillMaxSize()
            .background(ColorPalette.scrim)
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null,
                onClick = { if (!highlighted) onCancel() }
            ),
        contentAlignment = Alignment.Center
    ) {
        // The card is 90% of the scrim's width. It is clipped before its background is drawn, so
        // the fill follows the medium rounded corners, and it has 14dp of padding inside.
        Column(
            modifier = Modifier
                .fillMaxWidth(0.9f)
                .clip(CornerShapes.cornerShapeMedium)
                .background(ColorPalette.surface)
                .padding(horizontal = 14.dp, vertical = 14.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The extra content and its 6dp gap appear only when content is given, so with null
            // the title is the card's first child.
            if (content != null) {
                content()
                Spacer(Modifier.height(6.dp))
            }
            Text(
                title,
                color = Color.White,
                fontSize = FontSizes.tinySize,
                fontWeight = FontWeight.Bold
            )
            Spacer(Modifier.height(4.dp))
            // The message takes 94% of the card's inner width and is centered, so long text wraps
            // with a small margin on each side.
            Text(
                message,
                modifier = Modifier.fillMaxWidth(0.94f),
                color = ColorPalette.onSecondary,
                fontSize = FontSizes.labelSize,
                textAlign = TextAlign.Center,
                lineHeight = FontSizes.bodyTextSize
            )
            Spacer(Modifier.height(10.dp))
            // Clip comes before background and the click handler, so both the fill and the touch
            // area are round. The padding comes after the click handler, so the 9dp vertical
            // padding is part of the touch area.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .clip(CornerShapes.circleShape)
                    .background(if (highlighted) ColorPalette.onPrimary else ColorPalette.errorDark)
                    .pressScaleClickable(onClick = { if (!highlighted) onConfirm() })
                    .padding(vertical = 9.dp),
                contentAlignment = Alignment.Center
            ) {
                // maxLines = 1 keeps a long label from making the pill taller.
                Text(
                    confirmText,
                    color = if (highlighted) ColorPalette.secondary else ColorPalette.error,
                    fontSize = FontSizes.tinySize,
                    fontWeight = FontWeight.Bold,
                    maxLines = 1
                )
            }
            Spacer(Modifier.height(6.dp))
            // The cancel pill keeps the same colors whether or not highlighted is set.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .clip(CornerShapes.circleShape)
                    .background(ColorPalette.onPrimary)
                    .pressScaleClickable(onClick = { if (!highlighted) onCancel() })
                    .padding(vertical = 9.dp),
                contentAlignment = Alignment.Center
            ) {
                Text(
                    cancelText,
                    color = ColorPalette.secondary,
                    fontSize = FontSizes.tinySize,
                    fontWeight = FontWeight.Bold,
                    maxLines = 1
                )
            }
        }
    }
}
