/*
 * Adds the keep-alive settings entries to a scaling lazy list in a fixed order. The status, toggle
 * and battery entries all share statusState, so a change made by one entry is seen by the others.
 */
package app.ui.screen

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.wear.compose.foundation.lazy.ScalingLazyListScope
import kotlinx.coroutines.CoroutineScope

class KeepAliveListBuilder(
    private val onHeaderClick: () -> Unit,
    private val statusState: MutableState<Boolean>,
    private val enabled: Boolean,
    private val context: Context,
    private val scope: CoroutineScope
) {
    /**
     * Each item gets a stable string key so the list keeps item identity across recompositions.
     * The last two items reuse prebuilt content from ChatSettingsStrings.
     */
    fun buildList(list: ScalingLazyListScope) {
        list.item(key = "keepalive_header") {
            ListItemContent(10, onHeaderClick)(this)
        }
        list.item(key = "keepalive_status") {
            KeepAliveItemLambda(statusState)()
        }
        list.item(key = "keepalive_toggle_service") {
            KeepAliveToggleItem(enabled, context, scope, statusState)
        }
        list.item(key = "keepalive_toggle_recents") {
            KeepAliveToggleItem2(context, statusState)
        }
        list.item(key = "keepalive_battery") {
            KeepAliveItem(context, statusState)()
        }
        list.item(key = "keepalive_tip", content = ChatSettingsStrings.keepAliveTip)
        list.item(key = "bottom_space", content = ChatSettingsStrings.bottomSpace)
    }
}
