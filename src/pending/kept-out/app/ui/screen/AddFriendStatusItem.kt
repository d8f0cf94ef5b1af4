/*
 * Lazy list item that draws the add-friend button for one search result, with an error line below
 * it. tabState holds the request status, which picks the label, the text color and the button
 * color. The column node is built by hand: a replaceable group, then the node is created or
 * reused, then the measure policy and locals are set and the content is emitted, and
 * ComposeUtils.endGroups closes it all. The click action gets the shared states, so it can change
 * status, error and request flags. It is remembered and rebuilt only when its captured inputs
 * change.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.ui.screen

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.SpacerKt
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Applier
import androidx.compose.runtime.ComposablesKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SkippableUpdater
import androidx.compose.runtime.Updater
import androidx.compose.runtime.changelist.a_2
import androidx.compose.runtime.internal.composableLambda
import androidx.compose.runtime.invalidApplier
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.modifierMaterializerOf
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.unit.dp
import androidx.wear.compose.foundation.lazy.ScalingLazyListItemScope
import androidx.wear.compose.material.TextKt
import app.theme.ColorPalette
import app.theme.FontSizes
import app.ui.ComposeUtils
import app.ui.components.Md3eComponentsKt
import com.brinorex.wxkids.data.model.SearchContactResult
import kotlin.jvm.internal.Lambda

class VideoCallScreenLambda87(
	val tabState: MutableIntState, val result: SearchContactResult, val errorState: MutableState<String>, val requestState: MutableState<Boolean>,
) : Lambda<Unit>(3), Function3<ScalingLazyListItemScope, Composer, Int, Unit> {
	@Suppress("UNCHECKED_CAST")
	override operator fun invoke(
		scope: ScalingLazyListItemScope, composer: Composer, changed: Int
	) {
		// Skips the whole item when the changed flags report no new inputs and the composer allows
		// skipping.
		if ((changed and 0x51) == 16 && composer.skipping) {
			composer.skipToGroupEnd()
		} else {
			if (isTraceInProgress()) {
				traceEventStart(1845568735, changed, -1, "com.brinorex.wxkids.ui.screen.AddFriendHubScreen.<anonymous>.<anonymous> (AddFriendHubScreen.kt:249)")
			}
			// Request status: 1 = sending, 2 = sent, 3 = failed
			val sending = tabState.intValue == 1
			val sent = tabState.intValue == 2
			val failed = tabState.intValue == 3
			val modifier = Modifier.fillMaxWidth(0.92f)
			val centerHorizontally = Alignment.CenterHorizontally
			composer.startReplaceableGroup(-483455358)
			val policy = a_2.f(Arrangement, centerHorizontally, composer, 48, -1323940314)
			val currentCompositeKeyHash = ComposablesKt.getCurrentCompositeKeyHash(composer, 0)
			val currentCompositionLocalMap = composer.currentCompositionLocalMap
			val constructor = ComposeUiNode.Constructor
			val materializer = modifierMaterializerOf(modifier)
			// invalidApplier is reached only when the applier check fails, before any node is
			// emitted.
			if (composer.applier !is Applier<*>) {
				invalidApplier()
			}
			composer.startReusableNode()
			// Creates the layout node on first insertion and reuses the existing one on
			// recomposition.
			if (composer.inserting) {
				composer.createNode(constructor)
			} else {
				composer.useNode()
			}
			val nodeComposer = Updater.constructor_impl(composer)
			val setCompositeKeyHash = ComposeUtils.setMeasurePolicyAndLocals(ComposeUiNode.Companion, nodeComposer, policy, nodeComposer, currentCompositionLocalMap)
			// The key hash is written only on insertion or when the remembered hash differs.
			if (nodeComposer.inserting || nodeComposer.rememberedValue() != currentCompositeKeyHash) {
				ComposeUtils.applyCompositeKeyHash(currentCompositeKeyHash, nodeComposer, currentCompositeKeyHash, setCompositeKeyHash)
			}
			ComposeUtils.updateNode(0, materializer, SkippableUpdater.box_impl(SkippableUpdater.constructor_impl(composer)), composer, 2058660585)
			// Checked in order sending, sent, failed. Any other status, for example 0, gives the
			// default add label.
			val label = when {
				sending -> {
					"正在发送..."
				}
				sent -> {
					"✓ 申请已发送"
				}
				failed -> {
					"发送失败，点击重试"
				}
				else -> {
					"添加到通讯录"
				}
			}
			// The sending status has no branch of its own, so it shares the idle colors.
			val textColor = when {
				sent -> {
					ColorPalette.onPrimary
				}
				failed -> {
					ColorPalette.onPrimaryMuted
				}
				else -> {
					ColorPalette.primary
				}
			}
			val buttonColor = when {
				sent -> {
					ColorPalette.primaryMuted
				}
				failed -> {
					ColorPalette.error
				}
				else -> {
					ColorPalette.background
				}
			}
			composer.startReplaceableGroup(-1818530231)
			// tabState, errorState and requestState are not keys here, so swapping one of those
			// holders alone would not rebuild the action.
			val inputsChanged = composer.changed(sending) or composer.changed(sent) or composer.changed(result)
			var onClick = composer.rememberedValue()
			// Composer.Empty means nothing is remembered yet, as on first composition.
			if (inputsChanged || onClick === Composer.Empty) {
				onClick = AddFriendClickAction(sending, sent, result, tabState, errorState, requestState)
				composer.updateRememberedValue(onClick)
			}
			val onClickAction = onClick as () -> Unit
			composer.endReplaceableGroup()
			// Enabled is !sending, so taps are blocked while a request is in flight. The trailing
			// content lambda receives sent and failed.
			Md3eComponentsKt.Md3eButton(label, onClickAction, null, !sending, composableLambda(composer, 224120173, true, VideoCallScreenLambda125(sent, failed)), textColor, buttonColor, composer, 0x6000, 0b000100)
			run {
				composer.startReplaceableGroup(-1818480001)
				// A failure with a blank message shows only the button, with no spacer.
				if (failed && !errorState.value.isBlank()) {
					SpacerKt.Spacer(Modifier.height(3.dp), composer, 0b0110)
					ColorPalette.error.let { composeColor ->
						FontSizes.captionSize.let { textSize ->
							TextKt.Text(errorState.value, null, composeColor, textSize, null, null, null, 0L, null, null, 0L, 0, false, 0b0010, 0, null, null, composer, 0, 3072, 122866)
						}
					}
				}
			}
			// Closes the open groups and the column node; true while tracing is active
			if (ComposeUtils.endGroups(composer)) {
				traceEventEnd()
			}
		}
	}
}
