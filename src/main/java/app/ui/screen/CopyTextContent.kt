/*
 * Renders a block of white text in a full-width column that scrolls vertically through the
 * caller's ScrollState, so the caller owns the scroll position. Font size and line height come
 * straight from the constructor.
 */
package app.ui.screen

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.TextUnit
import androidx.wear.compose.material.Text
import app.ui.components.rotaryScrollable

/**
 * 文本复制内容 Composable
 */
class CopyTextContent(val scrollState: ScrollState, val text: String, val fontSize: TextUnit, val lineHeight: TextUnit) {
    @Composable fun Content() {
        val modifier = Modifier.fillMaxWidth()
        modifier.rotaryScrollable(
            scrollState,
            false
        )
        // Arrangement.Top keeps short text pinned to the top of the column instead of spreading or
        // centering it.
        Column(modifier.verticalScroll(scrollState), verticalArrangement = Arrangement.Top) {
            Text(text, color = Color.White, fontSize = fontSize, lineHeight = lineHeight)
        }
    }
}
