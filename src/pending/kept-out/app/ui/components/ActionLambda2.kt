/*
 * Covers many click, keyboard and list-building callbacks with one callable class, chosen by
 * caseIndex at construction. Pointer and keyboard cases only check the argument type and then run
 * the stored callback. Cases 10 to 12 fill a ScalingLazyListScope with a fixed, keyed sequence of
 * items. Any other index returns the callback's own result.
 */
package app.ui.components

import app.kernel.functions.ValueCallback
import app.kernel.functions.VoidAction
import app.ui.screen.ComposableItems
import app.ui.screen.ListItemContent
import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.ui.geometry.Offset
import androidx.wear.compose.foundation.lazy.ScalingLazyListScope
import kotlin.jvm.internal.Lambda

/**
 * callback may be null. Cases 3, 4, 8, 9 and any unlisted index force it with !! and throw
 * NullPointerException when it is null, while cases 0, 1, 2, 5, 6 and 7 simply skip the call.
 */
class ActionLambda2(
    val caseIndex: Int,
    val callback: VoidAction?,
) : Lambda<Any?>(1), ValueCallback {
    override fun invoke(offset: Any?): Any? {
        when (caseIndex) {
            0 -> {
                // The cast is the only use of the argument here. A non-Offset value throws
                // ClassCastException before the callback runs, and the same holds in cases 1 to 7
                // and 9.
                offset as Offset
                callback?.invoke()
                return Unit
            }
            1 -> {
                offset as Offset
                callback?.invoke()
                return Unit
            }
            2 -> {
                offset as Offset
                callback?.invoke()
                return Unit
            }
            3 -> {
                offset as Offset
                callback!!.invoke()
                return Unit
            }
            4 -> {
                offset as Offset
                callback!!.invoke()
                return Unit
            }
            5 -> {
                offset as Offset
                callback?.invoke()
                return Unit
            }
            6 -> {
                offset as Offset
                callback?.invoke()
                return Unit
            }
            7 -> {
                offset as Offset
                callback?.invoke()
                return Unit
            }
            8 -> {
                // 键盘动作回调
                offset as KeyboardActionScope
                callback!!.invoke()
                return Unit
            }
            9 -> {
                offset as Offset
                callback!!.invoke()
                return Unit
            }
            10 -> {
                // 关于页列表项
                val scope = offset as ScalingLazyListScope
                // Keys must be unique within one list. The same "header" and "bottom_space" keys
                // can reappear in case 12 because that builds a different list. The header item
                // receives the callback.
                scope.item("header", ListItemContent(6, callback))
                scope.item("app_info_card", ComposableItems.AppInfoCard)
                scope.item("changelog_card", ComposableItems.ChangelogCard)
                scope.item("authors_card", ComposableItems.AuthorsCard)
                scope.item("qq_group", ComposableItems.QqGroup)
                scope.item("bottom_space", ComposableItems.BottomSpace)
                return Unit
            }
            11 -> {
                // 聊天设置列表项
                val scope = offset as ScalingLazyListScope
                scope.item("chat_header", ListItemContent(7, callback))
                scope.item("toggle_auto_back", ComposableItems.ToggleAutoBack)
                scope.item("toggle_auto_focus", ComposableItems.ToggleAutoFocus)
                scope.item("toggle_auto_voice", ComposableItems.ToggleAutoVoice)
                scope.item("toggle_manual_video", ComposableItems.ToggleManualVideo)
                scope.item("chat_bottom", ComposableItems.ChatBottom)
                return Unit
            }
            12 -> {
                // 显示设置列表项
                val scope = offset as ScalingLazyListScope
                scope.item("header", ListItemContent(9, callback))
                scope.item("dpi_scale_card", ComposableItems.DpiScaleCard)
                scope.item("bottom_space", ComposableItems.DpiBottomSpace)
                return Unit
            }
            else -> {
                // The argument is ignored and its type is not checked. The callback's return value
                // becomes this call's result instead of Unit.
                return callback!!.invoke()
            }
        }
    }
}
