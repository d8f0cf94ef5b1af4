/*
 * Shows one full-width row with a fixed label at the start and the user's alias at the end, or a
 * dash when no alias is set.
 */
package app.ui.screen

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.wear.compose.material.Text
import app.theme.ColorPalette
import app.theme.FontSizes
import com.brinorex.wxkids.data.model.UserInfo

/**
 * As a ColumnScope extension, it can only be called inside a Column.
 */
@Composable
fun ColumnScope.WechatIdRow(userInfo: UserInfo) {
    Row(
        modifier = Modifier.Companion.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text("微信号", color = ColorPalette.secondary, fontSize = FontSizes.tinySize)
        // A null, empty or whitespace-only alias, such as "  ", falls back to the dash.
        val wid = userInfo.alias.takeIf { !it.isNullOrBlank() } ?: "—"
        // With fill false, the weight caps the alias at the width left after the label, so a long
        // alias ellipsizes on one line while a short one keeps its natural width at the end.
        Text(
            text = wid,
            modifier = Modifier.Companion.weight(1f, fill = false),
            color = Color.Companion.White,
            fontSize = FontSizes.tinySize,
            fontWeight = FontWeight.Companion.Medium,
            textAlign = TextAlign.Companion.End,
            overflow = TextOverflow.Companion.Ellipsis,
            maxLines = 1,
        )
    }
}
