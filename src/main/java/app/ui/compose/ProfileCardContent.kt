package app.ui.compose

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.wear.compose.material.Text
import app.ui.components.EmojiText
import app.ui.components.WearAvatar
import app.ui.theme.AppColors
import app.ui.theme.AppShapes
import app.ui.theme.AppTextColors
import app.util.StringUtils
import com.brinorex.wxkids.data.model.GroupInfo

/**
 * Avatar beside a name line; `isGroup` switches between a group member-count suffix and a
 * non-group copyable line.
 */
@Composable
internal fun ColumnScope.ProfileCardContent(
    username: String,
    displayName: String,
    isGroup: Boolean,
    groupInfo: GroupInfo?,
    copyText: String,
    context: Context
) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically
    ) {
        WearAvatar(username = username, displayName = displayName, size = 42.dp)
        Spacer(Modifier.width(10.dp))
        // Weight 1 takes the width left after the 42dp avatar and 10dp spacer, so long names
        // ellipsize instead of overflowing the row.
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.Top
        ) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.Bottom
            ) {
                // Groups show their member count after the name
                val memberCount = if (isGroup && groupInfo != null) groupInfo.memberCount else 0
                // A display name that `isEmptyText` treats as empty falls back to the username, so
                // the name slot never depends on the display name alone.
                val nameStr = if (StringUtils.isEmptyText(displayName)) username else displayName
                // `fill = false` lets the name shrink for a long name, keeping the count visible,
                // without pushing a short name's count to the far edge.
                EmojiText(
                    nameStr,
                    Color.White,
                    AppTextColors.titleSize,
                    17.sp,
                    Modifier.weight(1f, fill = false),
                    FontWeight.Bold,
                    1,
                    TextOverflow.Ellipsis
                )
                // Null `groupInfo` or a zero count hides the suffix; a count of 12 renders "(12)".
                if (isGroup && memberCount > 0) {
                    val membersText = "($memberCount)"
                    Text(
                        text = membersText,
                        color = AppColors.textMuted,
                        fontSize = AppTextColors.captionSize,
                        fontWeight = FontWeight.Medium,
                        maxLines = 1,
                        modifier = Modifier.padding(start = 2.dp, bottom = 1.dp)
                    )
                }
            }
            Spacer(Modifier.height(1.dp))
            // Non-group profiles get a single tappable line below the name
            if (!isGroup) {
                // Keyed on `copyText`, so the gesture handler restarts when the text changes
                // rather than keeping the old value.
                Text(
                    text = copyText,
                    color = AppColors.textSecondary,
                    fontSize = AppTextColors.subtitleSize,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    modifier = Modifier
                        .clip(AppShapes.small)
                        .pointerInput(copyText) { detectCopyGestures(context, copyText) }
                )
            }
        }
    }
}
