/*
 * Implements seven unrelated one-argument callbacks in one class: a message tap handler, an effect
 * that registers and unregisters a kernel listener, a double-tap zoom, a binding status handler,
 * and the item lists for a crash screen, a profile screen and a storage screen. Six untyped slots
 * hold the captured values, and variant picks the branch in invoke, which casts the argument and
 * the slots back to the types that branch needs. Named secondary constructors exist for variants
 * 1, 2, 5 and 6, while variants 0, 3 and 4 are built through the primary constructor with the
 * slots in branch order.
 */
package app.ui.components

import android.content.Context
import android.widget.Toast
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.wear.compose.foundation.lazy.ScalingLazyListScope
import app.kernel.AlitaKernel
import app.diagnostics.ShizukuOptimizeAction
import app.storage.StorageUsage
import app.ui.compose.AddFriendButton
import app.ui.compose.AppEventHandler
import app.ui.compose.ClearCacheButton
import app.ui.compose.ContactsButton
import app.ui.compose.CopyLogButton
import app.ui.compose.CrashItems
import app.ui.compose.ErrorSummaryCard
import app.ui.compose.FullLogToggle
import app.ui.compose.FullStackTrace
import app.ui.compose.HuntState
import app.ui.compose.OtherStorageRow
import app.ui.compose.PaymentButton
import app.ui.compose.ProfileHeader
import app.ui.compose.ProfileItems
import app.ui.compose.RescanButton
import app.ui.compose.RestartButton
import app.ui.compose.SettingsButton
import app.ui.compose.SettingsItems
import app.ui.compose.StorageCategoryRow
import app.ui.compose.StorageHeader
import app.ui.compose.StorageTotalCard
import app.ui.compose.isPayCode
import app.ui.compose.setBindingCodeMissing
import app.ui.compose.zoomTo
import app.ui.theme.AppColors
import com.brinorex.wxkids.data.model.ChatMessage
import com.brinorex.wxkids.data.model.MessageKind
import com.brinorex.wxkids.data.model.UserInfo
import com.tencent.wechat.alita.interfaces.WxcodepayManager
import kotlin.jvm.internal.Lambda
import kotlinx.coroutines.CoroutineScope

/** Screen callbacks and list contents sharing one class; [variant] selects the behaviour. */
internal class ScreenLambda(
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val fourth: Any?,
    val fifth: Any?,
    val sixth: Any?,
    val variant: Int,
) : Lambda<Any?>(1), (Any?) -> Any? {

    /**
     * Builds variant 6, which reaches the else branch: scanning, usage and scope fill the first
     * three slots, then onBack, context and state.
     */
    constructor(
        onBack: () -> Any?,
        scanning: MutableState<*>,
        usage: MutableState<*>,
        context: Context,
        scope: CoroutineScope,
        state: MutableState<*>,
    ) : this(scanning, usage, scope, onBack, context, state, 6)

    /**
     * Builds variant 5, with info in first and onHeaderClick in fourth, matching the reads in the
     * profile list branch.
     */
    constructor(
        onHeaderClick: () -> Any?,
        info: UserInfo,
        showPayment: MutableState<*>,
        onAddFriend: () -> Any?,
        onContacts: () -> Any?,
        onSettings: () -> Any?,
    ) : this(info, showPayment, onAddFriend, onHeaderClick, onContacts, onSettings, 5)

    /**
     * Builds variant 1: counter lands in second and context in fifth, while the four states fill
     * first, third, fourth and sixth in order.
     */
    constructor(
        context: Context,
        counter: MutableIntState,
        state1: MutableState<*>,
        state2: MutableState<*>,
        state3: MutableState<*>,
        state4: MutableState<*>,
    ) : this(state1, counter, state2, state3, context, state4, 1)

    /**
     * Builds variant 2, with the log in second and the summary in sixth, where the crash list
     * branch reads them.
     */
    constructor(
        summary: String,
        showFullLog: MutableState<*>,
        onRestart: () -> Any?,
        context: Context,
        log: String,
        onClearCache: () -> Any?,
    ) : this(showFullLog, log, onClearCache, onRestart, context, summary, 2)

    @Suppress("UNCHECKED_CAST")
    override operator fun invoke(p1: Any?): Any? {
        return when (variant) {
            0 -> {
                // Only checks that the tap argument is an Offset; the position itself is not used.
                p1 as Offset
                val onClick = first as ((ChatMessage) -> Boolean)?
                val message = second as ChatMessage
                val chatType = third as MessageKind
                val onToggleHilt = fourth as (() -> Any?)?
                val ctxt = fifth as Context
                val msg = sixth as String
                // A non-null handler that returns true consumes the tap and nothing else runs; a
                // null handler or a false result falls through to the defaults below.
                if (onClick == null || !onClick.invoke(message)) {
                    // Unhandled taps: chat records open their viewer when one is given, the rest show a toast.
                    if (chatType == MessageKind.CHAT_RECORD) {
                        // A chat record without a handler gets the same toast as every other
                        // message kind.
                        if (onToggleHilt != null) {
                            onToggleHilt.invoke()
                        } else {
                            Toast.makeText(ctxt, msg, Toast.LENGTH_SHORT).show()
                        }
                    } else {
                        Toast.makeText(ctxt, msg, Toast.LENGTH_SHORT).show()
                    }
                }
                Unit
            }
            1 -> {
                val effectScope = p1 as DisposableEffectScope
                val listener = AppEventHandler(
                    fifth as Context,
                    second as MutableIntState,
                    first as MutableState<*>,
                    third as MutableState<*>,
                    fourth as MutableState<*>,
                    sixth as MutableState<*>
                )
                // Registration happens when the effect starts, and the matching removal of the
                // same listener instance runs on dispose, so the kernel does not keep this
                // listener after the effect ends.
                AlitaKernel.addListener(listener)
                effectScope.onDispose { AlitaKernel.removeListener(listener) }
            }
            2 -> {
                // Adds the crash screen items in a fixed order: icon, summary card, restart, copy
                // log, clear cache, full-log toggle, optional stack trace and spacer; the keys
                // must stay distinct within the list.
                val scope = p1 as ScalingLazyListScope
                scope.item("header_icon", CrashItems.headerIcon)
                val summary = sixth as String
                val showFullLog = first as MutableState<Boolean>
                scope.item("error_summary_card") { ErrorSummaryCard(showFullLog, summary) }
                val onRestart = fourth as () -> Any?
                scope.item("btn_restart") { RestartButton(onRestart) }
                val context = fifth as Context
                val log = second as String
                scope.item("btn_copy_log") { CopyLogButton(context, log) }
                val onClearCache = third as () -> Any?
                scope.item("btn_clear_cache") { ClearCacheButton(onClearCache, context) }
                scope.item("toggle_full_log") { FullLogToggle(showFullLog) }
                // The stack trace item is added only if showFullLog is true when this content
                // runs; when it is false, the toggle sits directly above the spacer.
                if (showFullLog.value) {
                    scope.item("full_stack_trace") { FullStackTrace(log) }
                }
                scope.item("bottom_spacer", CrashItems.bottomSpacer)
                Unit
            }
            3 -> {
                p1 as Offset
                // Zooms to 2.5 unless the current scale is above 1.2, in which case it returns to
                // 1.0; for example, 1.0 goes to 2.5, 2.5 goes to 1.0, and exactly 1.2 still goes
                // to 2.5.
                val state = first as MutableFloatState
                // Double tap toggles between normal size and zoomed in.
                zoomTo(
                    second as CoroutineScope,
                    third as MutableState<*>,
                    state,
                    fourth as MutableState<*>,
                    fifth as MutableState<*>,
                    sixth as MutableState<*>,
                    if (state.floatValue > 1.2f) 1.0f else 2.5f
                )
                Unit
            }
            4 -> {
                // The status arrives as any Number and is truncated to an Int, so 5.0 compares as
                // 5.
                val sysSt = (p1 as Number).toInt()
                val stateToggle = first as MutableState<Boolean>
                // The first flag is cleared on every call, before either outcome is handled.
                stateToggle.value = false
                val img = sixth as MutableState<Boolean>
                val barError = fifth as MutableState<String>
                val barState = third as MutableState<String>
                // Starts empty so that a missing manager, a null code or a thrown lookup all count
                // as a blank binding code below.
                var bindingCode = ""
                // Status 5 sets the second flag and shows a progress message. Only a code that
                // passes isPayCode is stored; that code also replaces the status message, clears
                // the error and marks the binding code as present. A failing check leaves the
                // progress message in place.
                if (sysSt == 5) {
                    (second as MutableState<Boolean>).value = true
                    barState.value = "绑定成功，正在获取付款码…"
                    val code = AlitaKernel.currentPayCode()
                    if (isPayCode(code)) {
                        (fourth as MutableState<String>).value = code
                        barState.value = "请让商家扫描"
                        barError.value = ""
                        setBindingCodeMissing(img, false)
                    }
                } else {
                    // Any Throwable thrown while reading the manager or its binding code is
                    // dropped, leaving bindingCode empty.
                    try {
                        val manager: WxcodepayManager? = AlitaKernel.wxcodepayManager
                        val current = manager?.bindingCode
                        if (current != null) {
                            bindingCode = current
                        }
                    } catch (ignored: Throwable) {
                    }
                    // A blank code leaves the previous error text in place rather than clearing
                    // it.
                    if (!bindingCode.isBlank()) barError.value = bindingCode
                    setBindingCodeMissing(img, bindingCode.isBlank())
                    // The status message embeds the raw number, for example state=3.
                    barState.value = "仍显示未绑定（state=${sysSt}），请家长用微信重新扫码"
                }
                Unit
            }
            5 -> {
                // Adds the profile items in a fixed order from header to bottom space; each button
                // receives only its own callback or state.
                val scope = p1 as ScalingLazyListScope
                val onHeaderClick = fourth as () -> Any?
                val info = first as UserInfo
                scope.item("profile_header") { ProfileHeader(onHeaderClick, info) }
                val showPayment = second as MutableState<*>
                scope.item("btn_payment") { PaymentButton(showPayment) }
                val onAddFriend = third as () -> Any?
                scope.item("btn_add_friend") { AddFriendButton(onAddFriend) }
                val onContacts = fifth as () -> Any?
                scope.item("btn_contacts") { ContactsButton(onContacts) }
                val onSettings = sixth as () -> Any?
                scope.item("btn_settings") { SettingsButton(onSettings) }
                scope.item("bottom_space", ProfileItems.bottomSpace)
                Unit
            }
            else -> {
                val scope = p1 as ScalingLazyListScope
                val onBack = fourth as () -> Any?
                scope.item("header") { StorageHeader(onBack) }
                val scanning = first as MutableState<*>
                // The usage value is read while this content runs, so the byte counts below are
                // the ones current at that moment.
                val usage = second as MutableState<StorageUsage>
                scope.item("total_card") { StorageTotalCard(scanning, usage) }
                val context = fifth as Context
                // Each of the four categories pairs a label, its byte count from usage, a colour,
                // and an optimize action built from the context and a distinct number.
                val voice = HuntState(
                    "语音", usage.value.voiceBytes, Color(0xFF34C759),
                    ShizukuOptimizeAction(context, 4)
                )
                val image = HuntState(
                    "图片", usage.value.imageBytes, AppColors.accent,
                    ShizukuOptimizeAction(context, 5)
                )
                val video = HuntState(
                    "视频", usage.value.videoBytes, Color(0xFFFF9500),
                    ShizukuOptimizeAction(context, 6)
                )
                val emoji = HuntState(
                    "表情", usage.value.emojiBytes, Color(0xFFA2845E),
                    ShizukuOptimizeAction(context, 7)
                )
                val coroutineScope = third as CoroutineScope
                val rowState = sixth as MutableState<*>
                for (category in listOf(voice, image, video, emoji)) {
                    // Category labels serve as item keys, so they must differ from each other and
                    // from the fixed keys around them; the four labels here are distinct.
                    scope.item(category.label) {
                        StorageCategoryRow(category, context, scanning, usage, rowState, coroutineScope)
                    }
                }
                scope.item("other_row") { OtherStorageRow(scanning, usage) }
                scope.item("rescan_btn") { RescanButton(scanning, coroutineScope, context, usage) }
                // The key bottom_space repeats the one in the profile list, which is allowed
                // because the two lists are separate.
                scope.item("bottom_space", SettingsItems.storageBottomSpace)
                Unit
            }
        }
    }
}
