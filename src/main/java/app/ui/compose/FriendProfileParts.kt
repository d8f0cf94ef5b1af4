package app.ui.compose

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.wear.compose.material.Text
import app.ui.components.WearAvatar
import app.ui.theme.AppColors

/*
 * Rows of the friend profile page (FriendProfileScreen in FriendProfileUi.kt).
 */

/**
 * The profile's avatar, centred in its row; [modifier] sizes the avatar itself. [topActionIcon],
 * when given, sits on the avatar's top-end corner.
 */
@Composable
internal fun AvatarView(
    modifier: Modifier,
    url: String,
    displayName: String,
    username: String,
    topActionIcon: (@Composable () -> Unit)?,
) {
    Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.Center) {
        Box(modifier = modifier) {
            WearAvatar(username = username, httpUrl = url, displayName = displayName, size = 56.dp)
            if (topActionIcon != null) {
                Box(modifier = Modifier.align(Alignment.TopEnd)) { topActionIcon() }
            }
        }
    }
}

/**
 * One InfoRow line: the label on the left and the value on the right, bold when [emphasized].
 */
@Composable
internal fun InfoRowContent(valueColor: Color, label: String, value: String, emphasized: Boolean) {
    Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
        Text(text = label, color = AppColors.textSecondary, maxLines = 1)
        Spacer(Modifier.width(8.dp))
        Text(
            text = value,
            color = valueColor,
            fontWeight = if (emphasized) FontWeight.Bold else FontWeight.Normal,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
            textAlign = TextAlign.End,
            modifier = Modifier.weight(1f),
        )
    }
}
