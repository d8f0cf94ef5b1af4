/*
 * The mode chosen at construction decides how the two Any-typed arguments of invoke are cast. A
 * mode paired with the wrong argument types fails with ClassCastException. Mode 1 builds a mode 0
 * instance from the same captured values inside WearTheme, so content entered through mode 1 is
 * themed.
 */
package app.ui.screen

import android.content.Context
import android.widget.Toast
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.composableLambda
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import app.ui.theme.WearTheme
import com.brinorex.wxkids.ui.screen.CrashActivity
import kotlin.jvm.internal.Lambda

// Shared lambda body: mode 0 draws the crash screen content, mode 1 wraps it in the app theme,
// any other mode handles a (success, message) result by hiding progress, toasting and counting successes.
class VideoCallScreenLambda0(
	val titleOrContext: Any?, val messageOrState: Any?, val activityOrCounter: Any?, val mode: Int,
) : Lambda<Unit>(2), Function2<Any?, Any?, Unit> {
	@Suppress("UNCHECKED_CAST")
	override operator fun invoke(
		composerOrSuccess: Any?, changedOrMessage: Any?
	) {
		when (mode) {
			0 -> {
				val composer = composerOrSuccess as Composer
				val changed = (changedOrMessage as Number).toInt()
				if ((changed and 0xb) == 2 && composer.skipping) {
					composer.skipToGroupEnd()
				} else {
					if (isTraceInProgress()) {
						traceEventStart(492072478, changed, -1, "com.brinorex.wxkids.ui.screen.CrashActivity.onCreate.<anonymous>.<anonymous> (CrashActivity.kt:55)")
					}
					composer.startReplaceableGroup(1853924045)
					// Both actions capture this same activity, and each is keyed on it.
					val activity = activityOrCounter as CrashActivity
					val activityChanged = composer.changed(activity)
					var firstAction = composer.rememberedValue()
					// Each action is cached in its own replaceable group and rebuilt only when the
					// activity instance changes, so recomposition hands CrashScreen the same
					// lambdas.
					if (activityChanged || firstAction === Composer.Empty) {
						firstAction = CrashActivityAction(activity, 0)
						composer.updateRememberedValue(firstAction)
					}
					val onFirstAction = firstAction as () -> Unit
					composer.endReplaceableGroup()
					composer.startReplaceableGroup(1853928236)
					val activityChangedAgain = composer.changed(activity)
					var secondAction = composer.rememberedValue()
					if (activityChangedAgain || secondAction === Composer.Empty) {
						secondAction = CrashActivityAction(activity, 1)
						composer.updateRememberedValue(secondAction)
					}
					val onSecondAction = secondAction as () -> Unit
					composer.endReplaceableGroup()
					// In modes 0 and 1 the first two captured values must be the title and message
					// strings.
					CrashScreenKt.CrashScreen(titleOrContext as String, messageOrState as String, onFirstAction, onSecondAction, composer, 0)
					if (isTraceInProgress()) {
						traceEventEnd()
					}
				}
			}
			1 -> {
				val composer = composerOrSuccess as Composer
				val changed = (changedOrMessage as Number).toInt()
				if ((changed and 0xb) == 2 && composer.skipping) {
					composer.skipToGroupEnd()
				} else {
					if (isTraceInProgress()) {
						traceEventStart(-39460878, changed, -1, "com.brinorex.wxkids.ui.screen.CrashActivity.onCreate.<anonymous> (CrashActivity.kt:54)")
					}
					WearTheme.wearAppTheme(composableLambda(composer, 492072478, true,
						VideoCallScreenLambda0(titleOrContext as String, messageOrState as String, activityOrCounter as CrashActivity, 0)), composer, 0b0110)
					if (isTraceInProgress()) {
						traceEventEnd()
					}
				}
			}
			else -> {
				// In this mode invoke receives a Boolean and a String rather than a Composer and
				// flags.
				val success = composerOrSuccess as Boolean
				val msg = changedOrMessage as String
				(messageOrState as MutableState<Any?>).value = false
				Toast.makeText(titleOrContext as Context, msg, Toast.LENGTH_SHORT).show()
				// Only successes count. Two successes followed by a failure raise the counter by
				// 2.
				if (success) {
					val counter = activityOrCounter as MutableIntState
					counter.intValue = counter.intValue + 1
				}
			}
		}
	}
}
