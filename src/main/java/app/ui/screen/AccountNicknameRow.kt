/*
 * Renders one full-width row with a fixed label on the left and the user's nickname on the right.
 * SpaceBetween pushes the two apart, and both are centred vertically. The row is drawn by calling
 * the instance as an extension on ColumnScope, so it has to be invoked from inside a Column.
 */
package app.ui.screen

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.wear.compose.material.Text
import app.theme.ColorPalette
import app.theme.FontSizes
import app.ui.components.EmojiText
import com.brinorex.wxkids.data.model.UserInfo

class AccountNicknameRow(
    private val user: UserInfo
) {
    @Composable
    operator fun ColumnScope.invoke() {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = "昵称",
                color = ColorPalette.secondary,
                fontSize = FontSizes.tinySize
            )
            val nickname = user.nickname
            // A blank nickname, including one of only whitespace, falls back to a fixed
            // placeholder name. The text is cut to one line with an ellipsis, so a long name
            // cannot wrap or crowd the label.
            EmojiText(
                if (nickname.isBlank()) "微信用户" else nickname,
                Color.White,
                FontSizes.tinySize,
                FontSizes.headlineSize,
                fontWeight = FontWeight.Medium,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis
            )
        }
    }
}
