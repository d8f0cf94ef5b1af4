/*
 * Composable content that draws a bold white close glyph whose font size scales with scale. The
 * size is 19sp times the factor, so scale 1.2 gives 22.8sp. Trace events bracket the work only
 * while tracing is active.
 */
package app.ui.screen

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import androidx.wear.compose.material.TextKt
import kotlin.jvm.internal.Lambda

class VideoCallScreenLambda80(
	val scale: Float,
) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {
	override operator fun invoke(
		composer: Composer, changed: Int
	) {
		// Skips when the changed flags show no new input and skipping is allowed.
		if ((changed and 0xb) == 2 && composer.skipping) {
			composer.skipToGroupEnd()
		} else {
			if (isTraceInProgress()) {
				traceEventStart(159045298, changed, -1, "com.brinorex.wxkids.ui.screen.IncomingControls.<anonymous>.<anonymous> (VoipCallScreen.kt:422)")
			}
			Color.White.let { composeColor ->
				(19.0f * scale).let { textSize ->
					TextKt.Text("✕", null, composeColor, textSize.sp, null, FontWeight.Bold, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 196998, 0, 131026)
				}
			}
			if (isTraceInProgress()) {
				traceEventEnd()
			}
		}
	}
}
