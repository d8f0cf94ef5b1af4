/*
 * Draws a group members card into a caller's column. A header row shows a title and the member
 * count. Below it, a horizontally scrolling strip holds one avatar tile per member in list order.
 * The scroll position lives in the ScrollState handed in, so the caller owns it and decides how
 * long it lasts. A tile reports its member through onItemClick when a handler exists, and owners
 * and admins get a role badge under their name.
 */
package app.ui.compose

import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.wear.compose.material.Text
import app.ui.components.EmojiText
import app.ui.components.WearAvatar
import app.ui.theme.AppColors
import app.ui.theme.AppTextColors
import com.brinorex.wxkids.data.model.ChatMemberItem

/**
 * Holds everything the card needs; an empty members list still draws the header with a count of 0
 * and an empty strip.
 */
class MembersCardContent(
    private val scrollState: ScrollState,
    private val members: List<ChatMemberItem>,
    private val onItemClick: ((ChatMemberItem) -> Unit)?
) {
    @Composable
    operator fun invoke(scope: ColumnScope) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = "群成员",
                color = AppColors.primary,
                fontSize = AppTextColors.titleSize,
                fontWeight = FontWeight.SemiBold
            )
            // The weighted spacer takes all leftover width, pushing the count to the far right of
            // the header.
            Spacer(Modifier.weight(1f))
            Text(
                text = "${members.size}",
                color = AppColors.primary,
                fontSize = AppTextColors.secondary
            )
        }
        Spacer(Modifier.height(8.dp))
        // horizontalScroll lets the strip grow past the screen; with 48 dp tiles and 8 dp gaps,
        // five members need 5 × 48 + 4 × 8 = 272 dp of scrollable content.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .horizontalScroll(scrollState),
            verticalAlignment = Alignment.Top,
            horizontalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            members.forEach { member ->
                Column(
                    modifier = Modifier
                        .width(48.dp)
                        .clip(RoundedCornerShape(12.dp))
                        .then(
                            // Members are only clickable when a click handler is supplied
                            if (onItemClick != null) {
                                // Applied after clip, so the press ripple stays inside the tile's
                                // 12 dp rounded corners.
                                Modifier.clickable { onItemClick(member) }
                            } else {
                                Modifier
                            }
                        )
                        .padding(vertical = 2.dp),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    WearAvatar(
                        username = member.username,
                        httpUrl = member.avatarUrl,
                        displayName = member.title,
                        size = 32.dp
                    )
                    Spacer(Modifier.height(3.dp))
                    // One line with an ellipsis keeps long names within the 48 dp tile width.
                    EmojiText(
                        text = member.title,
                        color = Color.White,
                        fontSize = AppTextColors.secondary,
                        lineHeight = AppTextColors.compactLineHeight,
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis,
                        textAlign = TextAlign.Center
                    )
                    // Only owners and admins get the badge, and it receives just isOwner, so an
                    // admin who is not the owner passes false.
                    if (member.isOwner || member.isAdmin) {
                        Spacer(Modifier.height(2.dp))
                        MemberRoleBadge(isOwner = member.isOwner)
                    }
                }
            }
        }
    }
}
