/*
 * Renders one header item of a Wear scaling lazy list by choosing a fixed text label from an
 * integer key and handing a click handler to a shared item composable. ScreenItemContent is a
 * three-argument function object that the list calls with its item scope, the current Composer and
 * a change bitmask. Its key and onClick are read-only values set at construction, so a given
 * instance always shows the same label and fires the same callback. Each call first tries to skip
 * the whole group; otherwise it branches on key into SettingsTextItem or ActionButtons. Each
 * branch wraps that call in a trace section that runs only while a trace is being recorded.
 */
package app.ui.compose

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.wear.compose.foundation.lazy.ScalingLazyListItemScope
import app.ui.components.ActionButtons
import app.ui.components.SettingsTextItem
import kotlin.jvm.internal.Lambda

/**
 * Title item at the top of a screen's scaling lazy list; [key] selects which screen's title is shown.
 */
class ScreenItemContent(
    val key: Int,
    val onClick: () -> Unit
) : Lambda<Unit>(3), (ScalingLazyListItemScope, Composer, Int) -> Unit {

    /**
     * The item scope is never read here; changed is used for the skip test and is also passed to
     * traceEventStart, while composer is threaded into whichever item composable the key selects.
     */
    override fun invoke(item: ScalingLazyListItemScope, composer: Composer, changed: Int) {
        // Nothing changed since the last composition: skip the group
        if ((changed and 0x51) == 16 && composer.skipping) {
            // Worked case: changed = 0x10 gives 0x10 and 0x51 = 0x10 = 16, so a skipping composer
            // jumps past the group here. changed = 0x11 gives 0x11 = 17, not 16, so the body runs
            // even while the composer is skipping.
            composer.skipToGroupEnd()
            // Returning right after skipToGroupEnd is required; falling through would emit an item
            // composable inside a group the composer has already moved past.
            return
        }
        // Keys 0 to 16 each have their own branch. Any other value, such as 17 or -1, falls to the
        // else branch rather than failing. A new label therefore needs its own numbered branch
        // placed before else, or it will be shadowed.
        when (key) {
            0 -> {
                // isTraceInProgress is checked separately before the start and before the end, so
                // both calls are skipped when no trace is active and otherwise run as a matched
                // pair around the item call.
                if (isTraceInProgress()) {
                    // The arguments are a fixed integer key, the incoming changed mask, -1 and a
                    // constant name string that labels this section in the trace.
                    traceEventStart(-1913610873, changed, -1,
                        "com.brinorex.wxkids.ui.screen.AccountDetailScreen.<anonymous>.<anonymous>.<anonymous>.<anonymous> (AccountDetailScreen.kt:72)")
                }
                // SettingsTextItem takes the label, the click handler, null, the composer and 6.
                // The same argument shape is repeated in every SettingsTextItem branch below, so
                // only the label differs between them.
                SettingsTextItem("个人信息", onClick, null, composer, 6)
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
            }
            1 -> {
                if (isTraceInProgress()) {
                    traceEventStart(1974999880, changed, -1,
                        "com.brinorex.wxkids.ui.screen.AddFriendHubScreen.<anonymous>.<anonymous> (AddFriendHubScreen.kt:133)")
                }
                // ActionButtons is used for keys 1, 2, 4, 5, 13 and 16. Its calls differ from
                // SettingsTextItem calls only by the extra trailing 4 after the 6.
                ActionButtons("加好友", onClick, null, composer, 6, 4)
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
            }
            2 -> {
                if (isTraceInProgress()) {
                    traceEventStart(720264023, changed, -1,
                        "com.brinorex.wxkids.ui.screen.CloudEmojiPickerScreen.<anonymous>.<anonymous>.<anonymous> (CloudEmojiPickerScreen.kt:90)")
                }
                ActionButtons("表情", onClick, null, composer, 6, 4)
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
            }
            3 -> {
                if (isTraceInProgress()) {
                    traceEventStart(-1517528056, changed, -1,
                        "com.brinorex.wxkids.ui.screen.FriendProfileScreen.<anonymous>.<anonymous>.<anonymous>.<anonymous> (FriendProfileScreen.kt:128)")
                }
                // Keys 0 and 3 share the same composable and argument list, so the only visible
                // difference between them is the label text.
                SettingsTextItem("资料", onClick, null, composer, 6)
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
            }
            4 -> {
                if (isTraceInProgress()) {
                    traceEventStart(1781938903, changed, -1,
                        "com.brinorex.wxkids.ui.screen.ImagePickerScreen.<anonymous>.<anonymous> (ImagePickerScreen.kt:237)")
                }
                ActionButtons("相册", onClick, null, composer, 6, 4)
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
            }
            5 -> {
                if (isTraceInProgress()) {
                    traceEventStart(-689357101, changed, -1,
                        "com.brinorex.wxkids.ui.screen.IlinkConfigSubScreen.<anonymous>.<anonymous> (LoginScreen.kt:376)")
                }
                // The one ActionButtons label that mixes Latin and Chinese text; the call shape is
                // otherwise identical to the other ActionButtons branches.
                ActionButtons("iLink 证书配置", onClick, null, composer, 6, 4)
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
            }
            6 -> {
                if (isTraceInProgress()) {
                    traceEventStart(-603359595, changed, -1,
                        "com.brinorex.wxkids.ui.screen.ReceiveCodeContent.<anonymous>.<anonymous>.<anonymous> (PaymentCodeScreen.kt:406)")
                }
                // Key 6 breaks the run of ActionButtons keys 4 and 5, so branch order does not
                // group keys by composable.
                SettingsTextItem("收款", onClick, null, composer, 6)
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
            }
            7 -> {
                if (isTraceInProgress()) {
                    traceEventStart(386633279, changed, -1,
                        "com.brinorex.wxkids.ui.screen.AboutSubScreen.<anonymous>.<anonymous>.<anonymous> (SettingsScreen.kt:1271)")
                }
                SettingsTextItem("关于", onClick, null, composer, 6)
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
            }
            8 -> {
                if (isTraceInProgress()) {
                    traceEventStart(-108806921, changed, -1,
                        "com.brinorex.wxkids.ui.screen.ChatSettingsSubScreen.<anonymous>.<anonymous>.<anonymous> (SettingsScreen.kt:787)")
                }
                SettingsTextItem("聊天设置", onClick, null, composer, 6)
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
            }
            9 -> {
                if (isTraceInProgress()) {
                    traceEventStart(1514702724, changed, -1,
                        "com.brinorex.wxkids.ui.screen.CommonSettingsSubScreen.<anonymous>.<anonymous>.<anonymous> (SettingsScreen.kt:621)")
                }
                SettingsTextItem("通用设置", onClick, null, composer, 6)
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
            }
            10 -> {
                if (isTraceInProgress()) {
                    traceEventStart(-71112840, changed, -1,
                        "com.brinorex.wxkids.ui.screen.GeneralDisplaySubScreen.<anonymous>.<anonymous>.<anonymous> (SettingsScreen.kt:479)")
                }
                SettingsTextItem("个性化设置", onClick, null, composer, 6)
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
            }
            11 -> {
                if (isTraceInProgress()) {
                    traceEventStart(-112768284, changed, -1,
                        "com.brinorex.wxkids.ui.screen.KeepAliveSubScreen.<anonymous>.<anonymous> (SettingsScreen.kt:1584)")
                }
                SettingsTextItem("保活设置", onClick, null, composer, 6)
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
            }
            12 -> {
                if (isTraceInProgress()) {
                    traceEventStart(242009668, changed, -1,
                        "com.brinorex.wxkids.ui.screen.NotificationSettingsSubScreen.<anonymous>.<anonymous>.<anonymous> (SettingsScreen.kt:692)")
                }
                SettingsTextItem("通知设置", onClick, null, composer, 6)
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
            }
            13 -> {
                if (isTraceInProgress()) {
                    traceEventStart(1451678556, changed, -1,
                        "com.brinorex.wxkids.ui.screen.SettingsMainScreen.<anonymous>.<anonymous> (SettingsScreen.kt:244)")
                }
                // Among keys 7 to 15, key 13 is the only ActionButtons branch; every other key in
                // that range uses SettingsTextItem.
                ActionButtons("设置", onClick, null, composer, 6, 4)
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
            }
            14 -> {
                if (isTraceInProgress()) {
                    traceEventStart(-1065987316, changed, -1,
                        "com.brinorex.wxkids.ui.screen.StorageBreakdownSubScreen.<anonymous>.<anonymous> (SettingsScreen.kt:1115)")
                }
                SettingsTextItem("空间明细", onClick, null, composer, 6)
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
            }
            15 -> {
                if (isTraceInProgress()) {
                    traceEventStart(-531922750, changed, -1,
                        "com.brinorex.wxkids.ui.screen.StorageSyncSubScreen.<anonymous>.<anonymous> (SettingsScreen.kt:895)")
                }
                SettingsTextItem("数据与存储", onClick, null, composer, 6)
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
            }
            16 -> {
                if (isTraceInProgress()) {
                    traceEventStart(-1548082077, changed, -1,
                        "com.brinorex.wxkids.ui.screen.SharedChatRecordScreen.<anonymous>.<anonymous>.<anonymous> (SharedChatRecordScreen.kt:79)")
                }
                // Key 16 is the highest explicit key; each value above it reaches the else branch.
                ActionButtons("聊天记录", onClick, null, composer, 6, 4)
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
            }
            else -> {
                // Because else matches any key without a branch, an out-of-range key still renders
                // this final label and wires onClick to it.
                if (isTraceInProgress()) {
                    traceEventStart(-942386065, changed, -1,
                        "com.brinorex.wxkids.ui.screen.ShizukuSubScreen.<anonymous>.<anonymous> (ShizukuSubScreen.kt:59)")
                }
                // Like every other branch, this passes onClick straight through, so the click
                // behaviour is set only by the caller that built this instance.
                SettingsTextItem("Shizuku 专区", onClick, null, composer, 6)
                if (isTraceInProgress()) {
                    // Closes the trace section opened at the top of this branch; leaving it out
                    // while keeping the start would leave that section unclosed.
                    traceEventEnd()
                }
            }
        }
    }

}
