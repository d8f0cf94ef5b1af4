/*
 * One class stands in for five different composable bodies: caseIndex, fixed at construction,
 * picks the branch, and the two captures carry whatever that branch needs. Every branch casts its
 * untyped arguments to a scope, a Composer and change flags, skips when the flags say nothing
 * changed, and otherwise wraps its content in trace events. Branches that build click handlers
 * keep them in replaceable groups with remembered slots, so the handler objects outlive
 * recomposition. Callers must pair each caseIndex with captures of the types its branch casts to,
 * or the casts fail when the lambda runs.
 */
package app.ui.compose

import android.content.Context
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.composableLambda
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.wear.compose.foundation.lazy.ScalingLazyListItemScope
import app.ui.actions.ContextAction
import app.ui.components.ConfirmDialog
import app.ui.shared.StatePairAction
import app.ui.shared.nextGroupRememberedValue

class ScreenItemContent2 : (Any?, Any?, Any?) -> Any {
    /**
     * Selects the branch in invoke: 0 to 3 have their own cases, and any other value falls to the
     * last one.
     */
    val caseIndex: Int
    val firstCapture: Any?
    val secondCapture: Any?

    constructor(firstCapture: Any?, secondCapture: MutableState<*>, caseIndex: Int) {
        this.caseIndex = caseIndex
        this.firstCapture = firstCapture
        this.secondCapture = secondCapture
    }

    // Same captures, handed over in the reverse order.
    constructor(secondCapture: Any?, firstCapture: Any?, caseIndex: Int) {
        this.caseIndex = caseIndex
        this.secondCapture = secondCapture
        this.firstCapture = firstCapture
    }

    override fun invoke(
            scopeArg: Any?,
            composerArg: Any?,
            changedArg: Any?
    ): Any {
        when (caseIndex) {
            0 -> {
                val `$this$item` = scopeArg as ScalingLazyListItemScope
                val `$composer` = composerArg as Composer
                val `$changed` = (changedArg as Number).toInt()
                // Bits 0x51 are tested against 0x10: flags 0x10 skip when the composer is
                // skipping, while 0x11 or 0x50 mask to a different value and compose again.
                if ((`$changed` and 0x51) == 0x10 && `$composer`.skipping) {
                    `$composer`.skipToGroupEnd()
                } else {
                    if (isTraceInProgress()) {
                        traceEventStart(-642193748, `$changed`, -1, "com.brinorex.wxkids.ui.screen.AccountDetailScreen.<anonymous>.<anonymous>.<anonymous>.<anonymous> (AccountDetailScreen.kt:173)")
                    }
                    val avatarUploading = secondCapture as MutableState<*>
                    // The state's value must be a Boolean for this cast; true picks the uploading
                    // label and false the other one.
                    val label = if (avatarUploading.value as Boolean) "头像上传中…" else "自定义头像"
                    `$composer`.startReplaceableGroup(-700829365)
                    var onClick = `$composer`.rememberedValue()
                    // Composer.Empty means the slot has never been written, so StatePairAction is
                    // built only on first composition and reused afterwards with the state objects
                    // it got then.
                    if (onClick === Composer.Empty) {
                        onClick = StatePairAction(avatarUploading, firstCapture as MutableState<*>?, 6)
                        `$composer`.updateRememberedValue(onClick)
                    }
                    val onClickAction = onClick as Function0<*>
                    // The group ends before the button is composed, so start and end stay balanced
                    // on this path.
                    `$composer`.endReplaceableGroup()
                    // The trailing content lambda is remembered under key 1093073597 and reads the
                    // same avatarUploading state.
                    ProfileActionButton(label, onClickAction, composableLambda(`$composer`, 1093073597, true, RowCallback(avatarUploading)), `$composer`, 432)
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                }
                return Unit
            }
            1 -> {
                val `$this$item` = scopeArg as ScalingLazyListItemScope
                val `$composer` = composerArg as Composer
                val `$changed` = (changedArg as Number).toInt()
                if ((`$changed` and 0x51) == 0x10 && `$composer`.skipping) {
                    `$composer`.skipToGroupEnd()
                } else {
                    if (isTraceInProgress()) {
                        traceEventStart(-1777331672, `$changed`, -1, "com.brinorex.wxkids.ui.screen.ChatDetailScreen.<anonymous>.<anonymous>.<anonymous> (ChatDetailScreen.kt:200)")
                    }
                    // Here firstCapture is the member click handler and secondCapture the member
                    // list; both go straight to MembersCard without being remembered.
                    val onMemberClick = firstCapture as Function1<*, *>?
                    ChatDetailScreen.MembersCard(secondCapture as List<*>?, onMemberClick, `$composer`, 8)
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                }
                return Unit
            }
            2 -> {
                val `$this$item` = scopeArg as ScalingLazyListItemScope
                val `$composer` = composerArg as Composer
                val `$changed` = (changedArg as Number).toInt()
                if ((`$changed` and 0x51) == 0x10 && `$composer`.skipping) {
                    `$composer`.skipToGroupEnd()
                } else {
                    if (isTraceInProgress()) {
                        traceEventStart(-848746725, `$changed`, -1, "com.brinorex.wxkids.ui.screen.ContactListPage.<anonymous>.<anonymous> (ContactScreen.kt:300)")
                    }
                    // This case reverses the roles: secondCapture holds the user name and
                    // firstCapture the row's click handler.
                    val userName = secondCapture as String?
                    ContactRow(firstCapture as Function0<*>?, userName, `$composer`, 0)
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                }
                return Unit
            }
            3 -> {
                // Cases 3 and above take a Unit argument instead of a list item scope, so they run
                // as content of a Unit-parameter lambda rather than as list items.
                val it = scopeArg as Unit
                val `$composer` = composerArg as Composer
                val `$changed` = (changedArg as Number).toInt()
                if ((`$changed` and 0x51) == 0x10 && `$composer`.skipping) {
                    `$composer`.skipToGroupEnd()
                } else {
                    if (isTraceInProgress()) {
                        traceEventStart(979901573, `$changed`, -1, "com.brinorex.wxkids.ui.screen.MainContainerScreen.<anonymous>.<anonymous> (MainContainerScreen.kt:368)")
                    }
                    // A new ContextAction is built on every composition, unlike the two dialog
                    // actions below, which are remembered.
                    val contextAction = ContextAction(firstCapture as Context?, 3)
                    `$composer`.startReplaceableGroup(-1187286986)
                    var onDismiss = `$composer`.rememberedValue()
                    val dismissed = secondCapture as MutableState<*>?
                    if (onDismiss === Composer.Empty) {
                        // Dismiss and confirm wrap the same dismissed state and differ only in the
                        // index passed to ShizukuOptimizeAction.
                        onDismiss = ShizukuOptimizeAction(dismissed, 26)
                        `$composer`.updateRememberedValue(onDismiss)
                    }
                    val onDismissAction = onDismiss as Function0<*>
                    var onConfirm = nextGroupRememberedValue(`$composer`, -1187280343)
                    // The second slot is checked against Composer.Empty in the same way, so the
                    // confirm action is also created only once.
                    if (onConfirm === Composer.Empty) {
                        onConfirm = ShizukuOptimizeAction(dismissed, 27)
                        `$composer`.updateRememberedValue(onConfirm)
                    }
                    val onConfirmAction = onConfirm as Function0<*>
                    `$composer`.endReplaceableGroup()
                    announcementDialog(contextAction, onDismissAction, onConfirmAction, `$composer`, 3462)
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                }
                return Unit
            }
            else -> {
                val it = scopeArg as Unit
                val `$composer` = composerArg as Composer
                val `$changed` = (changedArg as Number).toInt()
                if ((`$changed` and 0x51) == 0x10 && `$composer`.skipping) {
                    `$composer`.skipToGroupEnd()
                } else {
                    if (isTraceInProgress()) {
                        traceEventStart(-2014194697, `$changed`, -1, "com.brinorex.wxkids.ui.screen.SettingsScreen.<anonymous>.<anonymous> (SettingsScreen.kt:179)")
                    }
                    `$composer`.startReplaceableGroup(-1473829514)
                    val onLogout = firstCapture as Function0<*>?
                    val onLogoutChanged = `$composer`.changed(onLogout)
                    var onConfirm = `$composer`.rememberedValue()
                    val dialogState = secondCapture as MutableState<*>?
                    if (onLogoutChanged || onConfirm === Composer.Empty) {
                        // The confirm action is rebuilt whenever composer.changed reports a
                        // different onLogout, so the remembered handler never calls an older
                        // logout callback; on first composition the empty slot forces creation.
                        onConfirm = SettingsCallback(onLogout, dialogState, 2)
                        `$composer`.updateRememberedValue(onConfirm)
                    }
                    val onConfirmAction = onConfirm as Function0<*>
                    var onDismiss = nextGroupRememberedValue(`$composer`, -1473825550)
                    if (onDismiss === Composer.Empty) {
                        // The dismiss action depends only on dialogState, which is not compared,
                        // so it is created once and kept.
                        onDismiss = StateSetterAction(dialogState, 16)
                        `$composer`.updateRememberedValue(onDismiss)
                    }
                    val onDismissAction = onDismiss as Function0<*>
                    `$composer`.endReplaceableGroup()
                    // Title and confirm label use the same text, and the two remembered actions
                    // are passed as the confirm and dismiss handlers.
                    ConfirmDialog(
                        "退出登录",
                        "退出后需要重新扫码登录，本机缓存的会话、通讯录与聊天记录都会被清除",
                        "退出登录", onConfirmAction, onDismissAction, null, null, false,
                        SettingsLambdas.logoutDialogSlot, `$composer`, 100688310, 224
                    )
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                }
                return Unit
            }
        }
    }
}
