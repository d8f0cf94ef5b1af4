/*
 * List item that wraps the storage sync section in an Md3eCard. The card is 94% of the item width,
 * with 14dp horizontal and 12dp vertical padding, and 0L is passed as containerColor. The card
 * content is VideoCallScreenLambda501, built with both states.
 */
package app.ui.screen

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.composableLambda
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.wear.compose.foundation.lazy.ScalingLazyListItemScope
import app.ui.components.Md3eComponentsKt
import kotlin.jvm.internal.Lambda

class VideoCallScreenLambda378(
	val syncEnabled: MutableState<Boolean>, val syncing: MutableState<Boolean>,
) : Lambda<Unit>(3), Function3<ScalingLazyListItemScope, Composer, Int, Unit> {
	override operator fun invoke(
		scope: ScalingLazyListItemScope, composer: Composer, changed: Int
	) {
		// Skips the item when the changed flags show no new inputs and skipping is allowed.
		if ((changed and 0x51) == 16 && composer.skipping) {
			composer.skipToGroupEnd()
		} else {
			if (isTraceInProgress()) {
				traceEventStart(2111108075, changed, -1, "com.brinorex.wxkids.ui.screen.StorageSyncSubScreen.<anonymous>.<anonymous> (SettingsScreen.kt:967)")
			}
			Modifier.fillMaxWidth(0.94f).let { modifier ->
				PaddingValues(14.dp, 12.dp).let { innerPadding ->
					0L.let { containerColor ->
						Md3eComponentsKt.Md3eCard(modifier, containerColor, innerPadding, composableLambda(composer, 654526116, true, VideoCallScreenLambda501(syncEnabled, syncing)), composer, 3462, 0b000010)
					}
				}
			}
			if (isTraceInProgress()) {
				traceEventEnd()
			}
		}
	}
}
