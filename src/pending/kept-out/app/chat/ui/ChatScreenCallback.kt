/*
 * Dispatches a two-argument callback on the type code fixed at construction, so one class serves
 * several UI call sites that share a single MutableState. Codes 0 to 4 take two strings and either
 * write a ProfileTarget or ActiveChat into the state or pass them to
 * ComposeStateUtils.startVoipCall with a false or true flag. Higher codes receive a Composer and a
 * changed mask and emit composable content. Code 5 reads the state as a String and the last branch
 * reads it as a KeepAliveState, so the state must hold the type the chosen code expects or the
 * cast throws.
 */
package app.chat.ui

import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.unit.dp
import androidx.wear.compose.material.Switch
import app.ui.components.ActionButtons
import app.ui.components.AnnouncementDialog
import app.ui.components.GroupNoticeCard
import app.ui.compose.KeepAliveState
import app.ui.compose.RecordLambdas
import com.brinorex.wxkids.data.model.ActiveChat
import kotlin.jvm.internal.Lambda

class ChatScreenCallback(
    val callState: MutableState<Any>,
    val type: Int,
) : Lambda<Unit>(2), (Any, Any) -> Unit {
    override fun invoke(p1: Any, p2: Any) {
        when (type) {
            // Codes 0 and 3 behave the same: the first argument is the username and the second is
            // the display name of a ProfileTarget.
            0 -> callState.value = ProfileTarget(p1 as String, p2 as String)
            // Codes 1 and 2 differ only in the last flag, which is false for code 1 and true for
            // code 2. The state object itself is passed along.
            1 -> ComposeStateUtils.startVoipCall(callState, p1 as String, p2 as String, false)
            2 -> ComposeStateUtils.startVoipCall(callState, p1 as String, p2 as String, true)
            3 -> callState.value = ProfileTarget(p1 as String, p2 as String)
            // Code 4 replaces whatever the state held with an ActiveChat built from the same two
            // strings.
            4 -> callState.value = ActiveChat(p1 as String, p2 as String)
            5 -> {
                val composer = p1 as Composer
                val changed = (p2 as Number).toInt()
                // Masking with 0xb keeps the change bits. A result of 2 together with a skipping
                // composer means nothing relevant changed, so the whole group is skipped and the
                // dialog is not emitted again.
                if ((changed and 0xb) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // A trace event is opened only while tracing is active. The matching
                    // traceEventEnd below has the same guard, so begin and end stay paired.
                    if (isTraceInProgress()) {
                        traceEventStart(-1162146166, changed, -1,
                            "com.brinorex.wxkids.MainActivity.onCreate.<anonymous>.<anonymous>.<anonymous>.<anonymous> (MainActivity.kt:1784)")
                    }
                    // Reads the state as the announcement text. This branch throws
                    // ClassCastException if the state currently holds anything other than a
                    // String.
                    val value = callState.value as String
                    composer.startReplaceableGroup(1861572158)
                    // On the first composition the slot returns Composer.Empty, so a StateAction
                    // is built and stored. Later recompositions get the same instance back, which
                    // gives the dialog stable callbacks. Each lookup sits in its own replaceable
                    // group so the two slots stay separate.
                    var onFirst = composer.rememberedValue()
                    if (onFirst === Composer.Empty) {
                        onFirst = StateAction(callState, 10)
                        composer.updateRememberedValue(onFirst)
                    }
                    composer.endReplaceableGroup()
                    composer.startReplaceableGroup(1861583394)
                    var onSecond = composer.rememberedValue()
                    if (onSecond === Composer.Empty) {
                        onSecond = StateAction(callState, 11)
                        composer.updateRememberedValue(onSecond)
                    }
                    composer.endReplaceableGroup()
                    @Suppress("UNCHECKED_CAST")
                    AnnouncementDialog(value, onFirst as () -> Any?, onSecond as () -> Any?, null, composer, 432)
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                }
            }
            6 -> {
                val composer = p1 as Composer
                val changed = (p2 as Number).toInt()
                if ((changed and 0xb) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    if (isTraceInProgress()) {
                        traceEventStart(132272681, changed, -1,
                            "com.brinorex.wxkids.MainActivity.onCreate.<anonymous>.<anonymous>.<anonymous>.<anonymous> (MainActivity.kt:1806)")
                    }
                    // The current time is read on every recomposition that is not skipped and is
                    // passed to the card.
                    val now = System.currentTimeMillis()
                    composer.startReplaceableGroup(1861615388)
                    var onDismiss = composer.rememberedValue()
                    if (onDismiss === Composer.Empty) {
                        onDismiss = StateAction(callState, 12)
                        composer.updateRememberedValue(onDismiss)
                    }
                    composer.endReplaceableGroup()
                    // The card text is a fixed literal and is not read from the state.
                    val rules = "1. \u672c\u7fa4\u53ea\u804a\u624b\u8868\u5fae\u4fe1\u4e0e\u9002\u914d\u53cd\u9988\uff0c\u7981\u6b62\u5e7f\u544a\u548c\u65e0\u5173\u94fe\u63a5\n2. \u53cd\u9988\u95ee\u9898\u8bf7\u9644\u4e0a\u624b\u8868\u578b\u53f7\u3001\u7cfb\u7edf\u7248\u672c\uff0c\u6700\u597d\u5e26\u622a\u56fe\n3. \u62a5 bug \u524d\u5148\u770b\u7fa4\u516c\u544a\u548c\u7f6e\u9876\u6d88\u606f\uff0c\u91cd\u590d\u95ee\u9898\u4f1a\u88ab\u5408\u5e76\n4. \u6bcf\u5468\u4e94\u665a 8 \u70b9\u7edf\u4e00\u56de\u5408\uff0c\u5176\u5b83\u65f6\u95f4\u968f\u7f18\u56de\u590d\n5. \u5b89\u88c5\u5305\u90fd\u653e\u5728\u7fa4\u6587\u4ef6\u91cc\uff0c\u627e\u65b0\u7248\u5148\u7ffb\u7fa4\u6587\u4ef6\n6. \u8fdb\u7fa4\u8bf7\u6539\u5907\u6ce8\uff1a\u578b\u53f7-\u6635\u79f0\uff0c\u65b9\u4fbf\u5b9a\u4f4d\u95ee\u9898\n7. \u9700\u8981\u5185\u6d4b\u5305\u7684\u627e\u7fa4\u4e3b\u79c1\u804a\uff0c\u4e0d\u8981\u5728\u7fa4\u91cc\u5237\u5c4f\n8. \u4e25\u7981\u8ba8\u8bba\u7834\u89e3\u3001\u6539\u673a\u548c\u975e\u5b98\u65b9\u6e20\u9053\u5b89\u88c5\uff0c\u8fdd\u8005\u79fb\u51fa\n9. \u7fa4\u89c4\u89e3\u91ca\u6743\u5f52\u7fa4\u4e3b\u6240\u6709\uff0c\u8fdb\u7fa4\u5373\u89c6\u4e3a\u540c\u610f\u4ee5\u4e0a\u6761\u6b3e"
                    @Suppress("UNCHECKED_CAST")
                    GroupNoticeCard(rules, onDismiss as () -> Any?, null, "群主", now, composer, 3126)
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                }
            }
            7 -> {
                val composer = p1 as Composer
                val changed = (p2 as Number).toInt()
                if ((changed and 0xb) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    if (isTraceInProgress()) {
                        traceEventStart(490076253, changed, -1,
                            "com.brinorex.wxkids.ui.screen.ChatActionsScreen.<anonymous>.<anonymous>.<anonymous>.<anonymous> (ChatActionsScreen.kt:88)")
                    }
                    // Codes 7 and 8 are the same except for the StateAction code (21 or 22) and
                    // the RecordLambdas content passed to ActionButtons.
                    composer.startReplaceableGroup(1110756673)
                    var onClick = composer.rememberedValue()
                    if (onClick === Composer.Empty) {
                        onClick = StateAction(callState, 21)
                        composer.updateRememberedValue(onClick)
                    }
                    composer.endReplaceableGroup()
                    @Suppress("UNCHECKED_CAST")
                    ActionButtons(onClick as () -> Any?, null, 46.dp, 0L, RecordLambdas.recordButton, composer, 24966, 10)
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                }
            }
            8 -> {
                val composer = p1 as Composer
                val changed = (p2 as Number).toInt()
                if ((changed and 0xb) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    if (isTraceInProgress()) {
                        traceEventStart(1380487430, changed, -1,
                            "com.brinorex.wxkids.ui.screen.ChatActionsScreen.<anonymous>.<anonymous>.<anonymous>.<anonymous> (ChatActionsScreen.kt:93)")
                    }
                    // A group key different from the one in code 7 keeps this branch's remembered
                    // callback in its own slot.
                    composer.startReplaceableGroup(1110765888)
                    var onClick = composer.rememberedValue()
                    if (onClick === Composer.Empty) {
                        onClick = StateAction(callState, 22)
                        composer.updateRememberedValue(onClick)
                    }
                    composer.endReplaceableGroup()
                    @Suppress("UNCHECKED_CAST")
                    ActionButtons(onClick as () -> Any?, null, 46.dp, 0L, RecordLambdas.recordWave, composer, 24966, 10)
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                }
            }
            else -> {
                val composer = p1 as Composer
                val changed = (p2 as Number).toInt()
                if ((changed and 0xb) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    if (isTraceInProgress()) {
                        traceEventStart(1965828379, changed, -1,
                            "com.brinorex.wxkids.ui.screen.KeepAliveSubScreen.<anonymous>.<anonymous>.<anonymous> (SettingsScreen.kt:1708)")
                    }
                    // Any code other than 0 to 8 lands here and draws a Switch whose checked value
                    // is read from the state as a KeepAliveState. The remaining arguments are left
                    // null or false.
                    Switch((callState.value as KeepAliveState).checked, null, null, false, null, null, composer, 0, 62)
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                }
            }
        }
    }
}
