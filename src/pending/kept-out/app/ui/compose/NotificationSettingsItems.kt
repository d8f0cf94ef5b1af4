/*
 * Adds the notification settings section to a Wear scaling lazy list: a header, the master
 * notification toggle, two dependent toggles and a shared bottom item. Each entry gets a fixed key
 * so the list keeps item identity when the dependent toggles appear or disappear.
 */
package app.ui.compose

import androidx.wear.compose.foundation.lazy.ScalingLazyListScope

/**
 * 通知设置列表项
 */
class NotificationSettingsItems(
    private val notifyEnabled: Boolean,
    private val onHeaderAction: () -> Unit,
    private val callRingtoneEnabled: Boolean,
    private val hideContentEnabled: Boolean
) {
    /**
     * The enabled flags are fixed at construction, so reflecting changed settings needs a new
     * instance built with the new values.
     */
    operator fun invoke(scope: ScalingLazyListScope) {
        // 分组标题
        scope.item(key = "notify_header") { MediaHeaderLambda(12, onHeaderAction)(this) }

        // 通知开关（总开关）
        val nEnabled = (notifyEnabled)
        // With notifications off the section holds three entries (header, master toggle, bottom);
        // with them on, the ringtone and hide-content toggles make five.
        scope.item(key = "toggle_notification") {
            NotificationToggleItem(enabled = nEnabled)(this)
        }

        // 总开关开启时显示子开关
        if (nEnabled) {
            // 来电铃声开关
            scope.item(key = "toggle_call_ringtone") {
                ToggleChipItem2(enabled = callRingtoneEnabled)(this)
            }
            // 隐藏通知内容开关
            scope.item(key = "toggle_hide_content") {
                HideContentToggleItem(hideContent = hideContentEnabled)(this)
            }
        }

        // 底部项
        scope.item(key = "notify_bottom", content = UiConstants.BottomItem)
    }
}
