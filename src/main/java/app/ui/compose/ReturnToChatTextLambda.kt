/*
 * Row content that shows a fixed white Chinese caption at the theme's label size.
 */
package app.ui.compose

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.wear.compose.material.Text
import app.ui.theme.AppTextColors

/**
 * It needs a RowScope receiver, so it fits only Row-like content slots.
 */
val ReturnToChatTextLambda: @Composable RowScope.() -> Unit = {
    Text(
        text = "发送后返回聊天",
        fontSize = AppTextColors.labelSize,
        color = Color.White,
    )
}
