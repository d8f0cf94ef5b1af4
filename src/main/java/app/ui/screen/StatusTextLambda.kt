/*
 * Shows a bold white ellipsis while not completed, and a bold white check mark once completed is
 * true.
 */
package app.ui.screen

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import androidx.wear.compose.material.Text

class StatusTextLambda(
    private val scale: Float,
    private val completed: Boolean,
) {
    @Composable
    fun Content() {
        // Both glyphs scale linearly: at scale 1.0 the ellipsis is 18 sp and the check 21 sp. At
        // 0.5 they are 9 sp and 10.5 sp.
        if (!completed) {
            Text("…", color = Color.White, fontSize = (18f * scale).sp, fontWeight = FontWeight.Bold)
        } else {
            Text("✓", color = Color.White, fontSize = (21f * scale).sp, fontWeight = FontWeight.Bold)
        }
    }
}
