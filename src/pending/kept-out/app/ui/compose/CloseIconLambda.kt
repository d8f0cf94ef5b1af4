/*
 * Draws a bold white ✕ whose font size scales with size: 18sp times the factor, so a size of 1.5
 * gives 27sp.
 */
package app.ui.compose

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import androidx.wear.compose.material.Text
import app.functions.ComposableFunction2
import kotlin.jvm.internal.Lambda

class CloseIconLambda(val size: Float) : Lambda(2), ComposableFunction2<Composer, Int, Unit> {
    @Composable override fun invoke(composer: Composer, changed: Int) {
        Text(text = "✕", color = Color.White, fontSize = (18f * size).sp, fontWeight = FontWeight.Bold)
    }
}
