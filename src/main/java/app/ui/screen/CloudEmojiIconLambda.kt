/*
 * Holds one shared composable that draws the trash icon at 18 dp in a fixed colour, reused rather
 * than rebuilt per call.
 */
package app.ui.screen

import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.ui.components.trashVectorIcon

object CloudEmojiIconLambda {
    val instance: @Composable () -> Unit = {
        trashVectorIcon(
            tint = Color(0xFFFF897D), modifier = Modifier.size(18.dp),
        )
    }
}
