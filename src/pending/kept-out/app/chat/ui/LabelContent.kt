/*
 * Composable content lambdas chosen by kind: kinds 0 and 1 show an overlay for a non-null text,
 * kind 2 shows a nickname row, and kind 3, set by the two-argument constructor, shows a pin-chat
 * toggle row. Each path opens a replaceable group, keeps its click handler in the composer's
 * remembered slot, closes the group, then calls the UI composable with that handler. Trace events
 * bracket the work only while tracing is active.
 */
package app.chat.ui

import app.chat.handlers.ChatToggleHandler
import app.ui.components.SettingsLabel
import app.ui.compose.AccountDetailScreenKt
import app.ui.compose.ChatDetailScreen
import app.ui.compose.ChatIcons
import app.ui.compose.LabelComposables

import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

/**
 * text is optional for kinds 0 and 1 but required by kind 2; state feeds the remembered handlers.
 */
class LabelContent(val text: String?, val state: MutableState<*>, val kind: Int) : Function3<Any, Composer, Int, Unit> {
    constructor(state: MutableState<*>, text: String?) : this(text, state, 3)

    override fun invoke(scope: Any, composer: Composer, intValue: Int) {
        when (kind) {
            0 -> {
                if (isTraceInProgress()) {
                    traceEventStart(-728130284, intValue, -1, "com.brinorex.wxkids.MainActivity.onCreate.<anonymous>.<anonymous>.<anonymous>.<anonymous> (MainActivity.kt:1622)")
                }
                val muted = text
                // A null text emits nothing, but the trace bracket still opens and closes.
                if (muted != null) {
                    composer.startReplaceableGroup(1861274520)
                    var rememberedAction = composer.rememberedValue()
                    // The StateAction is built only on first composition; later passes reuse it
                    // even if state changes, because this slot is never refreshed.
                    if (rememberedAction === Composer.Empty) {
                        rememberedAction = StateAction(state, 8)
                        composer.updateRememberedValue(rememberedAction)
                    }
                    val action = rememberedAction as () -> Unit
                    composer.endReplaceableGroup()
                    ChatIcons.Overlay(muted, action, null, composer, 48)
                }
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
            }
            1 -> {
                if (isTraceInProgress()) {
                    traceEventStart(2001252861, intValue, -1, "com.brinorex.wxkids.MainActivity.onCreate.<anonymous>.<anonymous>.<anonymous>.<anonymous> (MainActivity.kt:1633)")
                }
                // Same flow as kind 0, with a different remembered action and overlay composable.
                val speaker = text
                if (speaker != null) {
                    composer.startReplaceableGroup(1861290040)
                    var rememberedAction = composer.rememberedValue()
                    if (rememberedAction === Composer.Empty) {
                        rememberedAction = StateAction(state, 9)
                        composer.updateRememberedValue(rememberedAction)
                    }
                    val action = rememberedAction as () -> Unit
                    composer.endReplaceableGroup()
                    SettingsLabel.Overlay(speaker, action, null, composer, 48)
                }
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
            }
            2 -> {
                // When the masked bits of intValue equal 16 and the composer reports skipping, the
                // whole group is skipped and no row is emitted.
                if ((intValue and 0x51) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    if (isTraceInProgress()) {
                        traceEventStart(-2033278257, intValue, -1, "com.brinorex.wxkids.ui.screen.AccountDetailScreen.<anonymous>.<anonymous>.<anonymous>.<anonymous> (AccountDetailScreen.kt:129)")
                    }
                    val nickname = text
                    // text must be non-null here or the !! throws; a blank nickname such as two
                    // spaces is replaced by a fixed placeholder label.
                    val shown = if (nickname!!.isBlank()) "微信用户" else nickname
                    composer.startReplaceableGroup(-700878533)
                    var rememberedAction = composer.rememberedValue()
                    if (rememberedAction === Composer.Empty) {
                        rememberedAction = StateAction(state, 17)
                        composer.updateRememberedValue(rememberedAction)
                    }
                    val action = rememberedAction as () -> Unit
                    composer.endReplaceableGroup()
                    AccountDetailScreenKt.ProfileInfoRow("昵称", shown, 0L, action, composer, 3078, 4)
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                }
            }
            else -> {
                if ((intValue and 0x51) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    if (isTraceInProgress()) {
                        traceEventStart(-1133407859, intValue, -1, "com.brinorex.wxkids.ui.screen.ChatDetailScreen.<anonymous>.<anonymous>.<anonymous> (ChatDetailScreen.kt:230)")
                    }
                    val icon: ComposableLambda = LabelComposables.rowIcon
                    // state must hold a Boolean or the cast throws.
                    val checked = state.value as Boolean
                    composer.startReplaceableGroup(119900478)
                    val changedState = composer.changed(state)
                    // or does not short-circuit, so both changed checks run on every pass and keep
                    // their slot order.
                    val changed = changedState or composer.changed(text)
                    var rememberedToggle = composer.rememberedValue()
                    // The toggle handler is rebuilt whenever state or text differs from the last
                    // composition, so it never captures a stale text.
                    if (changed || rememberedToggle === Composer.Empty) {
                        rememberedToggle = ChatToggleHandler(text, state, 4)
                        composer.updateRememberedValue(rememberedToggle)
                    }
                    val onToggle = rememberedToggle as (Boolean) -> Unit
                    composer.endReplaceableGroup()
                    // The row's label reads pin chat to top, and checked mirrors the current state
                    // value.
                    ChatDetailScreen.ToggleRow("置顶聊天", icon, checked, onToggle, composer, 54)
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                }
            }
        }
    }
}
