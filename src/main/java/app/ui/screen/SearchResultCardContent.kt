/*
 * Renders one contact search result as a centred stack: avatar, display name, then optional alias
 * and region lines. The class holds the result and exposes invoke as a ColumnScope extension, so
 * the caller composes it inside a Column. All layout happens in a nested full-width Column whose
 * children are centred horizontally.
 */
package app.ui.screen

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.wear.compose.material.Text
import app.theme.ColorPalette
import app.theme.FontSizes
import app.ui.components.EmojiText
import app.ui.components.WearAvatar
import com.brinorex.wxkids.data.model.SearchContactResult

class SearchResultCardContent(
    private val result: SearchContactResult
) {
    @Composable
    operator fun ColumnScope.invoke() {
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Receives the raw nickname even when blank; the fallback name below applies only to
            // the text.
            WearAvatar(
                username = result.username,
                httpUrl = result.avatarUrl,
                displayName = result.nickname,
                size = 44.dp
            )
            Spacer(modifier = Modifier.height(6.dp))
            // A blank nickname, such as an empty or spaces-only string, shows a fixed placeholder
            // instead.
            val displayNick = if (result.nickname.isBlank()) "微信用户" else result.nickname
            EmojiText(
                text = displayNick,
                color = Color.White,
                fontSize = FontSizes.subtitleSize,
                lineHeight = FontSizes.headlineSize,
                fontWeight = FontWeight.Bold,
                maxLines = 1,
                overflow = androidx.compose.ui.text.style.TextOverflow.Ellipsis
            )
            // Each detail line is skipped entirely when its field is blank, so a result with
            // neither field shows just the avatar and name.
            if (!result.alias.isBlank()) {
                Text(
                    text = "微信号: ${result.alias}",
                    color = ColorPalette.secondary,
                    fontSize = FontSizes.captionSize,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis
                )
            }
            if (!result.region.isBlank()) {
                Text(
                    text = "地区: ${result.region}",
                    color = ColorPalette.secondary,
                    fontSize = FontSizes.captionSize,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis
                )
            }
        }
    }
}
