/*
 * Renders a black full-screen action page for one conversation, with a row of labeled buttons for
 * voice call, video call and the image picker. The two call buttons are left out when the username
 * ends with "@chatroom". Tapping a call button stores the chosen type in a nullable Boolean that
 * feeds a confirmation dialog, and confirming clears it and reports whether video was chosen.
 * Horizontal drags and the back key send control to the back or detail callbacks.
 */
package app.ui.screen

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectHorizontalDragGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.wear.compose.material.Button
import androidx.wear.compose.material.Text
import app.theme.ColorPalette
import app.theme.CornerShapes
import app.theme.FontSizes
import app.ui.components.Md3eDialogHost

/**
 * 聊天动作选择页。
 *
 * 单聊提供语音通话 / 视频通话，所有会话类型都提供相册。
 * 横向滑动手势用于返回或打开详情。
 */
@Composable
fun ChatActionsScreen(
    username: String,
    onStartCall: (isVideo: Boolean) -> Unit,
    onOpenImagePicker: () -> Unit,
    onOpenDetail: () -> Unit,
    onBack: () -> Unit,
    modifier: Modifier = Modifier,
) {
    val isCr = username.endsWith("@chatroom")

    // Running sum of horizontal drag deltas. It is reset at each drag start so only the current
    // gesture's net direction counts.
    var dragOffset by remember { mutableFloatStateOf(0f) }

    // null = 未选择通话类型
    var callDialog by remember { mutableStateOf<Boolean?>(null) }

    // The later, conditional handler takes priority while enabled. An open dialog therefore
    // consumes back to close itself, and onBack only runs when no dialog is shown.
    BackHandler(onBack = onBack)
    BackHandler(callDialog != null) { callDialog = null }

    Box(
        modifier = modifier
            .fillMaxSize()
            .background(ColorPalette.black)
            .pointerInput(Unit) {
                // 横向滑动：右滑返回，左滑打开详情
                detectHorizontalDragGestures(
                    onDragStart = { dragOffset = 0f },
                    onDragEnd = {
                        if (dragOffset > 0f) onBack() else if (dragOffset < 0f) onOpenDetail()
                    },
                ) { _, dragAmount -> dragOffset += dragAmount }
            },
    ) {
        Column(
            modifier = Modifier.fillMaxSize().padding(horizontal = 8.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.Center,
        ) {
            Spacer(Modifier.height(8.dp))

            Row(
                verticalAlignment = Alignment.Top,
                horizontalArrangement = Arrangement.spacedBy(8.dp),
            ) {
                if (!isCr) {
                    // False selects voice and true selects video. The Button has empty content
                    // because ActionItem draws the label below it.
                    ActionItem("语音通话") { Button(onClick = { callDialog = false }) {} }
                    ActionItem("视频通话") { Button(onClick = { callDialog = true }) {} }
                }
                ActionItem("相册") { Button(onClick = { onOpenImagePicker() }) {} }
            }

            Spacer(Modifier.height(10.dp))
        }

        Md3eDialogHost(callDialog) {
            // A null or false state both resolve to voice here. Only an explicit true yields
            // video.
            val isVideo = callDialog == true
            CallConfirmButton(
                text = if (isVideo) "视频通话" else "语音通话",
                containerColor = ColorPalette.onSecondary,
                textColor = ColorPalette.black,
                modifier = Modifier,
                onClick = {
                    callDialog = null
                    onStartCall(isVideo)
                },
            )
        }
    }
}

/**
 * Stacks a button slot above a one-line caption in a fixed 52dp column, which keeps items evenly
 * sized in the action row.
 */
@Composable
fun ActionItem(text: String, content: @Composable () -> Unit) {
    Column(
        modifier = Modifier.width(52.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        content()
        Spacer(Modifier.height(4.dp))
        Text(
            text = text,
            color = ColorPalette.onSecondary,
            fontSize = FontSizes.captionSize,
            fontWeight = FontWeight.Medium,
            textAlign = androidx.compose.ui.text.style.TextAlign.Center,
            maxLines = 1,
        )
    }
}

@Composable
fun CallConfirmButton(
    text: String,
    containerColor: Color,
    textColor: Color,
    modifier: Modifier,
    onClick: () -> Unit,
) {
    // Clip is applied before background and clickable, so both the fill and the touch feedback
    // take the circle shape. Clickable comes before padding, so the padded area is tappable too.
    Box(
        modifier = modifier
            .clip(CornerShapes.circleShape)
            .background(containerColor)
            .clickable { onClick() }
            .padding(vertical = 8.dp),
        contentAlignment = Alignment.Center,
    ) {
        Text(
            text = text,
            color = textColor,
            fontSize = FontSizes.captionSize,
            fontWeight = FontWeight.SemiBold,
        )
    }
}
