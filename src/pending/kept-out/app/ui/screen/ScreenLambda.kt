/*
 * Packs several unrelated screen pieces into one (Any?) -> Any? type, casting its five untyped
 * slots back on every call. Kinds 0, 1 and 3 add keyed items to a scaling lazy list scope; 2
 * registers a payment listener; 4 inserts a member mention; 5 forwards an entry with the entries
 * before it; any other kind wires a result callback. A slot of the wrong type fails with
 * ClassCastException only when invoked.
 */
package app.ui.screen

import android.app.Activity
import android.content.Context
import android.os.Bundle
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.TextFieldValue
import androidx.wear.compose.foundation.lazy.ScalingLazyListScope
import com.brinorex.wxkids.data.model.ChatMemberItem
import com.brinorex.wxkids.data.model.UserInfo
import app.kernel.AlitaKernel
import kotlin.jvm.internal.Ref
import kotlin.random.Random
import numbers.RangeUtils
import util.DisposeAction
import util.DisposeResult
import app.numbers.StringUtils2

/**
 * Shared one-argument lambda; [kind] selects which screen content or callback it runs.
 */
class ScreenLambda private constructor(
    val kind: Int,
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val fourth: Any?,
    val fifth: Any?,
) : (Any?) -> Any? {

    /**
     * Fixes kind to 2 and stores the arguments out of parameter order: state in second, state2 in
     * third, longState in fourth and intState in fifth, the layout kind 2 reads back.
     */
    constructor(
        paymentType: PaymentType,
        state: MutableState<*>,
        intState: MutableIntState,
        state2: MutableState<*>,
        longState: MutableLongState,
    ) : this(2, paymentType, state, state2, longState, intState)

    /**
     * Typed variant where second and third must be MutableState, matching the casts that kinds 1,
     * 3 and 4 make.
     */
    constructor(
        first: Any?,
        second: MutableState<*>,
        third: MutableState<*>,
        fourth: Any?,
        fifth: Any?,
        kind: Int,
    ) : this(kind, first, second, third, fourth, fifth)

    /**
     * Parameter order swaps second and third: the second argument is stored in third and the third
     * in second.
     */
    constructor(
        first: Any?,
        third: Any?,
        second: Any?,
        fourth: Any?,
        fifth: Any?,
        kind: Int,
    ) : this(kind, first, second, third, fourth, fifth)

    /**
     * Nothing is checked up front; each branch casts only the slots it uses, and kinds 0, 1, 3, 4
     * and 5 return Unit while kind 2 and the default branch return a dispose object.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(arg: Any?): Any? {
        return when (kind) {
            0 -> {
                val scope = arg as ScalingLazyListScope
                val onBack = first as () -> Unit
                scope.item("header", content = HeaderItem(0, onBack))
                // The launcher from third is shared by the avatar preview and the upload button,
                // while the int state from fifth goes only to the preview.
                val intState = fifth as MutableIntState
                val avatarLauncher = third as l.g
                val avatarState = second as MutableState<*>
                val userInfo = fourth as UserInfo
                scope.item("avatar_preview", content = AvatarPreviewItem(avatarLauncher, avatarState, userInfo, intState))
                scope.item("btn_upload_avatar", content = UploadAvatarButtonItem(avatarState, avatarLauncher))
                scope.item("account_section", content = ProfileScreenSingletons.accountSection)
                scope.item("nickname_info", content = NicknameInfoItem(userInfo))
                scope.item("account_info", content = AccountInfoItem(userInfo))
                scope.item("bottom_space", content = ProfileScreenSingletons.bottomSpace)
                Unit
            }
            1 -> {
                val scope = arg as ScalingLazyListScope
                val onBack = first as () -> Unit
                scope.item("header", content = HeaderItem(4, onBack))
                val deviceIdState = second as MutableState<*>
                scope.item("dev_id_input", content = DeviceIdInputItem(deviceIdState))
                val signatureState = third as MutableState<*>
                scope.item("sig_input", content = SignatureInputItem(signatureState))
                scope.item("ilink_explanation_card", content = DeviceIdBindingSingletons.ilinkExplanationCard)
                val context = fourth as Context
                val onSave = fifth as U2.g
                scope.item("btn_save", content = SaveDeviceIdButtonItem(context, onSave, deviceIdState, signatureState))
                scope.item("bottom_space", content = DeviceIdBindingSingletons.bottomSpace)
                Unit
            }
            2 -> {
                val result: Any
                // The invoke argument is not read here. Any type other than PAY registers nothing;
                // for PAY the callback receives the constructor's state, intState, state2 and
                // longState in that order, and the same callback is wrapped in the returned
                // DisposeAction.
                if (first as PaymentType != PaymentType.PAY) {
                    result = DisposeResult(1)
                } else {
                    val state = third as MutableState<*>
                    val longState = fourth as MutableLongState
                    val state2 = second as MutableState<*>
                    val intState = fifth as MutableIntState
                    val callback = PaymentBindingCallback(state2, intState, state, longState)
                    AlitaKernel.listeners(callback)
                    result = DisposeAction(callback, 6)
                }
                result
            }
            3 -> {
                val scope = arg as ScalingLazyListScope
                val onBack = first as () -> Unit
                scope.item("shizuku_header", content = HeaderItem(16, onBack))
                val state = second as MutableState<*>
                val state2 = third as MutableState<*>
                val context = fourth as Context
                val activity = fifth as Activity
                scope.item("shizuku_check", content = ShizukuCheckItem(activity, context, state, state2))
                scope.item("shizuku_overlay", content = ShizukuOverlayItem(context))
                scope.item("shizuku_compile", content = ShizukuCompileItem(context))
                scope.item("shizuku_battery", content = ShizukuBatteryItem(context))
                Unit
            }
            4 -> {
                // Inserts "@title " at the cursor and remembers the mentioned username.
                val member = arg as ChatMemberItem
                val mention = StringUtils2.concatThree("@", member.title, " ")
                val textState = second as MutableState<TextFieldValue>
                val value = textState.value
                // Clamping keeps the split inside the text; insertion happens at selection.end, so
                // any selected text stays and the mention follows it.
                val cursor = RangeUtils.clamp(value.selection.end, 0, value.text.length)
                val before = value.text.substring(0, cursor)
                val after = value.text.substring(cursor)
                val newText = before + mention + after
                // The cursor lands just after the mention: text "hi", cursor 2 and title "Ann"
                // give "hi@Ann " with the cursor at 2 + 5 = 7.
                val newSelection = TextRange(mention.length + cursor)
                textState.value = TextFieldValue(newText, newSelection)
                if (!c3.r_2.V(member.username)) {
                    val username = member.username
                    val mentioned = first as SnapshotStateList<Any?>
                    if (!mentioned.contains(username)) {
                        mentioned.add(member.username)
                    }
                }
                (third as MutableState<Boolean>).value = false
                TextInputScreen.clearAndFocus(fourth as FocusRequester, fifth as MutableState<*>, textState)
                Unit
            }
            5 -> {
                // Marks navigation as done and adds the entry together with the entries queued before it.
                val entry = arg as X.k_2
                (first as Ref.BooleanRef).element = true
                val entries = third as List<*>
                val entryIndex = entries.indexOf(entry)
                val entriesToAdd: List<*>
                // The IntRef in second marks where the previous call stopped, so each call adds
                // only the entries after it up to this one: with [A, B, C] and start 0, entry B
                // adds [A, B] and moves the start to 2, then C adds [C].
                if (entryIndex != -1) {
                    val lastIndex = second as Ref.IntRef
                    val start = lastIndex.element
                    val end = entryIndex + 1
                    entriesToAdd = entries.subList(start, end)
                    lastIndex.element = end
                } else {
                    // An entry missing from the list still reaches the call below with an empty
                    // list, and the start index stays unchanged.
                    entriesToAdd = emptyList<Any?>()
                }
                val destination = entry.b
                (fourth as X.p_2).a(destination, fifth as Bundle?, entry, entriesToAdd)
                Unit
            }
            else -> {
                // Registers the result callback under the key and delivers any pending results for it.
                val currentOnResult = fifth as State<*>
                val callback = androidx.compose.foundation.text2.a_2(currentOnResult)
                val registry = third as k.f_2
                val key = second as String
                // A key already present in b keeps its earlier request code, so repeated calls
                // with one key reuse it.
                if (registry.b[key] == null) {
                    // Request codes start at 0x10000 and must not be in use yet.
                    var requestCode = Random.nextInt(2147418112) + 65536
                    // nextInt(2147418112) gives 0 to 2147418111, so adding 65536 yields 65536 to
                    // 2147483647 with no overflow; the loop redraws until the code is absent from
                    // a.
                    while (registry.a.containsKey(requestCode)) {
                        requestCode = Random.nextInt(2147418112) + 65536
                    }
                    registry.a[requestCode] = key
                    registry.b[key] = requestCode
                }
                val contract = fourth as o5.a_2
                registry.e[key] = n.c_2(callback, contract)
                val parsedPendingResults = registry.f
                val onResult = callback.a as State<*>
                // A result already parsed for this key is removed before the callback runs, so it
                // is delivered once.
                if (parsedPendingResults.containsKey(key)) {
                    val pending = parsedPendingResults[key]
                    parsedPendingResults.remove(key)
                    (onResult.value as (Any?) -> Any?).invoke(pending)
                }
                val pendingResults = registry.g
                // A raw result still waiting for this key is removed, converted by the contract's
                // M from its a and b fields, then passed to the same callback.
                val activityResult = pendingResults.getParcelable<n.a_2>(key)
                if (activityResult != null) {
                    pendingResults.remove(key)
                    val parsed = contract.M(activityResult.a, activityResult.b)
                    (onResult.value as (Any?) -> Any?).invoke(parsed)
                }
                // The new launcher is stored in the holder from first, and the returned
                // DisposeAction wraps that holder.
                val launcher = n.b_2(registry, key, contract)
                val holder = first as l.a_2
                holder.a = launcher
                DisposeAction(holder, 8)
            }
        }
    }
}
