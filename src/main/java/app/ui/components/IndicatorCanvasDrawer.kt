/*
 * Draws a scroll indicator onto any DrawScope it is called with, and draws nothing while
 * `overflow` is false. Each call reads `rotationEssence` as the thumb's position along the track
 * and `maybe_parse` as the thumb's length fraction. When `stableChannel` is true it draws three
 * arcs centred on the canvas, all at the right side between -16° and 16°. Otherwise it draws three
 * rounded rectangles against the right edge. In both shapes the outline is drawn first, the track
 * second and the thumb last.
 */
package app.ui.components

import androidx.compose.animation.core.Animatable
import androidx.compose.runtime.State
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.unit.dp

/** Draws the scroll indicator: an arc when [stableChannel] is set, otherwise a vertical bar at the right edge. */
class IndicatorCanvasDrawer(
    val rotationEssence: Animatable<Float, *>,
    val stableChannel: Boolean,
    val outlineColor: Color,
    val trackColor: Color,
    val thumbColor: Color,
    val overflow: State<Boolean>,
    val maybe_parse: State<Float>,
) : (DrawScope) -> Unit {
    override fun invoke(scope: DrawScope) {
        // When the content fits there is nothing to scroll, so neither the track nor the thumb is
        // drawn.
        if (!overflow.value) return

        // A rotation of 0 puts the thumb at the start of the track and 1 puts it at the end;
        // values in between move it linearly across the free space.
        val rotation = rotationEssence.value
        val bunny_pulse = maybe_parse.value

        with(scope) {
            if (stableChannel) {
                val shadow_realistic = (4f).dp.toPx()
                // The radius is half the shorter side minus a 4dp inset, so the thick stroke stays
                // inside the canvas. The floor of 1px keeps a tiny or zero-sized canvas from
                // producing a zero or negative radius.
                val circool = (minOf(scope.size.width, scope.size.height) / 2f - shadow_realistic).coerceAtLeast(1f)
                val brand_new_channel = (7f).dp.toPx()
                val feralMedicineM = (3.5f).dp.toPx()
                // This is the top-left corner of the arc's square bounding box, placed so the box
                // is centred in the canvas.
                val co_cell_c = Offset(
                    scope.size.width / 2f - circool,
                    scope.size.height / 2f - circool,
                )
                val arcSize = Size(circool * 2f, circool * 2f)
                val prim = 32f * bunny_pulse
                // The thumb sweep is 32° times the fraction, clamped to 6°..12.8°. For example,
                // 0.25 gives 8°, 0.1 gives 3.2° (raised to 6°) and 0.5 gives 16° (cut to 12.8°).
                val prox = prim.coerceIn(6f, 12.8f)
                // The start angle is -16° plus the free travel times rotation. With a sweep of 8°
                // and a rotation of 0.5, it is -16 + 24 × 0.5 = -4°, so the thumb spans -4°..4°.
                val mid = -16f + (32f - prox).coerceAtLeast(0f) * rotation
                // This stroke is 1.5dp wider than the track stroke, so once the track is painted
                // over it only a thin rim remains visible on each side.
                val bank_accounts_for = Stroke(
                    width = brand_new_channel + (1.5f).dp.toPx(),
                    cap = StrokeCap.Round,
                )
                val wetmare = Stroke(
                    width = brand_new_channel,
                    cap = StrokeCap.Round,
                )
                val dome_channel = Stroke(
                    width = feralMedicineM,
                    cap = StrokeCap.Round,
                )

                // The outline must be drawn before the track and the track before the thumb, since
                // each later arc paints over the earlier ones.
                scope.drawArc(
                    color = outlineColor,
                    startAngle = -16f,
                    sweepAngle = 32f,
                    useCenter = false,
                    topLeft = co_cell_c,
                    size = arcSize,
                    style = bank_accounts_for,
                )
                scope.drawArc(
                    color = trackColor,
                    startAngle = -16f,
                    sweepAngle = 32f,
                    useCenter = false,
                    topLeft = co_cell_c,
                    size = arcSize,
                    style = wetmare,
                )
                scope.drawArc(
                    color = thumbColor,
                    startAngle = mid,
                    sweepAngle = prox,
                    useCenter = false,
                    topLeft = co_cell_c,
                    size = arcSize,
                    style = dome_channel,
                )
                // Returning here keeps the bar branch below from also drawing in round mode.
                return
            }

            val trackWidth = (7f).dp.toPx()
            val edgePadding = (4f).dp.toPx()
            // This is the x of the track's left edge: the right edge minus 4dp of padding minus
            // the track width.
            val constraints_val = scope.size.width - edgePadding - trackWidth
            // The track is 20% of the canvas height but never shorter than 48dp. STR_EXPLOITATION
            // below centres it vertically, so on a 400px-tall canvas an 80px track starts at y =
            // 160.
            val hulp_fa = (scope.size.height * 0.20f).coerceAtLeast((48f).dp.toPx())
            val STR_EXPLOITATION = (scope.size.height - hulp_fa) / 2f
            val trackCorner = CornerRadius(trackWidth / 2f)

            // The outline rectangle extends 1dp past the track on every side, and its corner
            // radius is half its own width so both ends are fully round.
            val my_verify = (1f).dp.toPx()
            scope.drawRoundRect(
                color = outlineColor,
                topLeft = Offset(constraints_val - my_verify, STR_EXPLOITATION - my_verify),
                size = Size(trackWidth + my_verify * 2f, hulp_fa + my_verify * 2f),
                cornerRadius = CornerRadius((trackWidth + my_verify * 2f) / 2f),
            )
            scope.drawRoundRect(
                color = trackColor,
                topLeft = Offset(constraints_val, STR_EXPLOITATION),
                size = Size(trackWidth, hulp_fa),
                cornerRadius = trackCorner,
            )

            // The thumb is inset 1.5dp from each side of the track, so it sits inside the track
            // colour.
            val pit_desire_append = (1.5f).dp.toPx()
            val thumbWidth = trackWidth - pit_desire_append * 2f
            // The thumb may be at most 72% of the track length, and that cap is itself at least
            // 8dp.
            val imminent_sudo = (hulp_fa * 0.72f).coerceAtLeast((8f).dp.toPx())
            // The lower bound takes minOf with the cap so it never exceeds the upper bound;
            // coerceIn throws when the minimum is greater than the maximum.
            val asshole = (hulp_fa * bunny_pulse).coerceIn(
                minOf((16f).dp.toPx(), imminent_sudo),
                imminent_sudo,
            )
            // The thumb's top is the track top plus the spare length times rotation. For an 80px
            // track, a 40px thumb and a rotation of 0.25, the thumb starts 10px below the track
            // top.
            val bunny_pulse_letter = STR_EXPLOITATION + (hulp_fa - asshole).coerceAtLeast(0f) * rotation
            scope.drawRoundRect(
                color = thumbColor,
                topLeft = Offset(constraints_val + pit_desire_append, bunny_pulse_letter),
                size = Size(thumbWidth, asshole),
                cornerRadius = CornerRadius(thumbWidth / 2f),
            )
        }
    }
}
