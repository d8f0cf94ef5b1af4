/*
 * Draws three concentric quarter-circle arcs, 1.8dp wide with round caps, into the DrawScope
 * passed to invoke. The arcs are centred at half height and at 15% of the width, or at 85% when
 * mirrored.
 */
package app.ui.components

import androidx.compose.runtime.State
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.unit.dp

class SpinnerDrawer(private val animating: Boolean, private val mirrored: Boolean, private val color: Long, private val progress: State<Float>) : (Any?) -> Unit {
    override fun invoke(p: Any?) {
        val s = p as DrawScope
        // color holds the packed Color value, not an ARGB int
        val w = s.size.width; val h = s.size.height; val sw = with(s) { 1.8f.dp.toPx() }; val cx = if (mirrored) w * 0.85f else w * 0.15f; val cy = h * 0.5f
        // Arcs light up in order as progress passes 0.5, 1.5 and 2.3, so at progress 1.0 the
        // alphas are 1, 0.35 and 0.35; when not animating, all three are 1.
        val a1 = if (!animating || progress.value >= 0.5f) 1f else 0.35f
        val a2 = if (!animating || progress.value >= 1.5f) 1f else 0.35f
        val a3 = if (!animating || progress.value >= 2.3f) 1f else 0.35f
        // Radii are 0.22, 0.44 and 0.68 of the width, so a 100px area gives radii of 22, 44 and
        // 68; the start angle turns from -45 to 135 degrees when mirrored, so the arcs face the
        // other way.
        val r1 = w * 0.22f; s.drawArc(Color(color.toULong()).copy(alpha = a1), if (mirrored) 135f else -45f, 90f, false, Offset(cx - r1, cy - r1), Size(r1 * 2f, r1 * 2f), style = Stroke(width = sw, cap = StrokeCap.Round))
        val r2 = w * 0.44f; s.drawArc(Color(color.toULong()).copy(alpha = a2), if (mirrored) 135f else -45f, 90f, false, Offset(cx - r2, cy - r2), Size(r2 * 2f, r2 * 2f), style = Stroke(width = sw, cap = StrokeCap.Round))
        val r3 = w * 0.68f; s.drawArc(Color(color.toULong()).copy(alpha = a3), if (mirrored) 135f else -45f, 90f, false, Offset(cx - r3, cy - r3), Size(r3 * 2f, r3 * 2f), style = Stroke(width = sw, cap = StrokeCap.Round))
    }
}
