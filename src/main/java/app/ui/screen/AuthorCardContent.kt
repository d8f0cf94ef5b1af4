/*
 * Draws an author section in a column: a header row pairing a small tinted users icon with a bold
 * white label, then an 8 dp gap and AboutAuthorRow. As a ColumnScope extension it must be called
 * inside a Column, where its pieces stack directly.
 */
package app.ui.screen

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.wear.compose.material.Text
import app.theme.ColorPalette
import app.theme.FontSizes
import app.ui.components.usersVectorIcon

@Composable
internal fun ColumnScope.AuthorCardContent() {
    // Centring vertically keeps the 14 dp icon level with the label text.
    Row(verticalAlignment = Alignment.CenterVertically) {
        usersVectorIcon(
            tint = ColorPalette.primary,
            modifier = Modifier.size(14.dp)
        )
        Spacer(Modifier.width(6.dp))
        Text(
            text = "作者",
            color = Color.White,
            fontSize = FontSizes.tinySize,
            fontWeight = FontWeight.Bold
        )
    }

    Spacer(Modifier.height(8.dp))
    AboutAuthorRow()
}
