/*
 * Fills a card column with a header row and a sideways-scrolling strip built from the member list
 * passed in. The header count is members.size, so an empty list shows 0 and an empty strip. Each
 * member becomes a fixed 44 dp column holding an avatar and a one-line title, plus an extra owner
 * label only when isOwner is true. The scroll position lives in the caller's ScrollState, so it is
 * kept when this content recomposes.
 */
package app.ui.screen

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.wear.compose.material.Text
import app.theme.ColorPalette
import app.theme.FontSizes
import app.ui.components.EmojiText
import app.ui.components.WearAvatar
import com.brinorex.wxkids.data.model.ChatMemberItem

/**
 * Card content listing the chat members: a header with the member count and a horizontally
 * scrollable row of avatars with names, owners marked.
 */
class MembersCardContent(
    private val scrollState: ScrollState,
    private val members: List<ChatMemberItem>,
) : @Composable ColumnScope.() -> Unit {
    @Composable
    override fun invoke(scope: ColumnScope) {
        Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
            Text("群成员", color = ColorPalette.secondary, fontSize = FontSizes.labelSize, fontWeight = FontWeight.SemiBold)
            // The weighted spacer takes all the leftover width, which pushes the count to the
            // right edge.
            Spacer(Modifier.weight(1.0f))
            Text(members.size.toString(), color = ColorPalette.secondary, fontSize = FontSizes.captionSize)
        }
        Spacer(Modifier.height(8.dp))
        // Every member is composed at once in a plain Row rather than a lazy list, so the work
        // grows with the size of the list.
        Row(
            modifier = Modifier.fillMaxWidth().horizontalScroll(scrollState),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.Top,
        ) {
            for (member in members) {
                // The 44 dp column is wider than the 32 dp avatar, leaving 6 dp on each side; a
                // long title is cut with an ellipsis instead of widening the column.
                Column(modifier = Modifier.width(44.dp), horizontalAlignment = Alignment.CenterHorizontally) {
                    WearAvatar(member.username, member.avatarUrl, member.title, 32.dp)
                    Spacer(Modifier.height(3.dp))
                    EmojiText(
                        text = member.title,
                        color = Color.White,
                        fontSize = FontSizes.captionSize,
                        maxFontSize = FontSizes.smallTextSize,
                        maxLines = 1,
                        textOverflow = TextOverflow.Ellipsis,
                        textAlign = TextAlign.Center,
                    )
                    if (member.isOwner) {
                        Text("群主", color = ColorPalette.primary, fontSize = 7.5.sp, maxLines = 1)
                    }
                }
            }
        }
    }
}
