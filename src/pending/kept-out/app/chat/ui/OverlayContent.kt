/*
 * Three composable content lambdas chosen by kind, each reading inputs from the untyped first,
 * second and third fields: kind 0 shows the account detail screen for the current user, kind 1
 * shows the call overlay while a call is active, and any other kind shows a send-message button.
 * Handlers are kept in composer remembered slots inside a replaceable group so recomposition
 * reuses them.
 */
package app.chat.ui

import app.ui.components.ClickActionLambda
import app.ui.compose.AccountDetailScreenKt
import app.ui.compose.ChatLambdas
import app.ui.compose.VoipCallOverlay

import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

import com.brinorex.wxkids.data.model.UserInfo
import com.brinorex.wxkids.data.model.VoipCallState

/**
 * first, second and third change meaning with kind; the casts in invoke are the only record of
 * what each kind expects, and a mismatch throws.
 */
class OverlayContent(val first: Any?, val second: Any?, val third: Any?, val kind: Int) : Function3<Any, Composer, Int, Unit> {
    override fun invoke(scope: Any, composer: Composer, intValue: Int) {
        when (kind) {
            0 -> {
                if (isTraceInProgress()) {
                    traceEventStart(1742492926, intValue, -1, "com.brinorex.wxkids.MainActivity.onCreate.<anonymous>.<anonymous>.<anonymous>.<anonymous> (MainActivity.kt:1586)")
                }
                val userState = first as State<*>
                // userInfo may be null and is passed on as is.
                val userInfo = userState.value as UserInfo?
                composer.startReplaceableGroup(1861209946)
                var rememberedAction = composer.rememberedValue()
                val state = second as MutableState<*>
                // Both handlers are created only on first composition and then reused, even if
                // second or third later refer to other states.
                if (rememberedAction === Composer.Empty) {
                    rememberedAction = StateAction(state, 6)
                    composer.updateRememberedValue(rememberedAction)
                }
                val action = rememberedAction as () -> Unit
                // The second slot is read through ComposerGroups under its own key, inside the
                // same outer group, and filled once when Empty.
                var rememberedCallback = ComposerGroups.rememberedInGroup(composer, 1861212634)
                if (rememberedCallback === Composer.Empty) {
                    rememberedCallback = StatePairCallback(state, third as MutableState<*>, 4)
                    composer.updateRememberedValue(rememberedCallback)
                }
                val callback = rememberedCallback as (Any?, Any?) -> Unit
                composer.endReplaceableGroup()
                AccountDetailScreenKt.AccountDetailScreen(userInfo, action, callback, null, composer, 432)
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
            }
            1 -> {
                if (isTraceInProgress()) {
                    traceEventStart(-1392646500, intValue, -1, "com.brinorex.wxkids.MainActivity.onCreate.<anonymous>.<anonymous>.<anonymous>.<anonymous> (MainActivity.kt:1644)")
                }
                // A null or inactive call state emits nothing; the trace bracket still runs.
                val callState = (first) as VoipCallState?
                if (callState != null && callState.isActive) {
                    val uname = callState.peerUsername
                    val dname = callState.peerDisplayName
                    val ct = callState.callType
                    val st = callState.status
                    val speaker = (second) as MutableState<Boolean>
                    // speakerOn is read during composition, so a change to speaker recomposes this
                    // overlay with the new value.
                    val speakerOn = speaker.value
                    composer.startReplaceableGroup(1861321411)
                    var rememberedAction = composer.rememberedValue()
                    if (rememberedAction === Composer.Empty) {
                        // The action pairs the third state with the speaker state and is kept for
                        // the life of this slot.
                        rememberedAction = StatePairAction(third as MutableState<*>, speaker, 3)
                        composer.updateRememberedValue(rememberedAction)
                    }
                    val action = rememberedAction as () -> Unit
                    composer.endReplaceableGroup()
                    VoipCallOverlay.Content(
                        uname,
                        dname,
                        ct,
                        st,
                        action,
                        speakerOn,
                        null,
                        composer,
                        24576
                    )
                }
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
            }
            else -> {
                // When the masked bits of intValue equal 16 and the composer is skipping, the
                // button is not re-emitted.
                if ((intValue and 0x51) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    if (isTraceInProgress()) {
                        traceEventStart(469649036, intValue, -1, "com.brinorex.wxkids.ui.screen.AccountDetailScreen.<anonymous>.<anonymous>.<anonymous>.<anonymous> (AccountDetailScreen.kt:155)")
                    }
                    composer.startReplaceableGroup(-700850753)
                    val callback = first as Function2<*, *, *>
                    // or does not short-circuit, so each of the three changed checks runs every
                    // pass in a fixed order.
                    val changedCallback = composer.changed(callback)
                    val user = (second) as UserInfo?
                    val changedUser = changedCallback or composer.changed(user)
                    val name = (third) as String?
                    val changed = changedUser or composer.changed(name)
                    var rememberedClick = composer.rememberedValue()
                    // Any change to callback, user or name builds a new click action, e.g. a new
                    // user keeps the button from acting on the old one.
                    if (changed || rememberedClick === Composer.Empty) {
                        rememberedClick = ClickActionLambda(callback, user, name, 1)
                        composer.updateRememberedValue(rememberedClick)
                    }
                    val onClick = rememberedClick as () -> Unit
                    composer.endReplaceableGroup()
                    AccountDetailScreenKt.ProfileActionButton("发消息", onClick, ChatLambdas.actionIcon, composer, 390)
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                }
            }
        }
    }
}
