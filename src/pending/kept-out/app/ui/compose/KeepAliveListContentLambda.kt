/*
 * Fills a ScalingLazyList with the keep-alive settings rows: header, status, service and recents
 * toggles, battery whitelist, a tip and bottom spacing. The constructor arguments are untyped and
 * are cast to their real types only when each row is built. A wrong argument type therefore
 * surfaces as a ClassCastException inside invoke, not at construction. One MutableState<Boolean>,
 * keepAliveState, is shared by the status row and the three rows after it.
 */
package app.ui.compose

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.wear.compose.foundation.lazy.ScalingLazyListScope
import kotlinx.coroutines.CoroutineScope

// 保活设置页的列表内容：标题、状态、各开关、电池优化、提示与底部留白
internal class KeepAliveListContentLambda(
    private val keepAliveEnabled: Boolean,
    private val onBack: Any?,
    private val keepAliveState: Any?,
    private val context: Any?,
    private val scope: Any?
) : Function1<Any?, Unit> {
    /**
     * p1 must be the ScalingLazyListScope. Each row gets a fixed string key, and its content is a
     * composable lambda with its own numeric key.
     */
    override fun invoke(p1: Any?) {
        val scope = p1 as ScalingLazyListScope
        scope.item(
            key = "keepalive_header",
            content = composableLambdaInstance(
                key = -112768284,
                tracked = true,
                block = MediaHeaderLambda(11, onBack as () -> Unit)
            )
        )
        scope.item(
            key = "keepalive_status",
            content = composableLambdaInstance(
                key = 38630285,
                tracked = true,
                block = KeepAliveItemLambda(keepAliveState as MutableState<Boolean>)
            )
        )
        // this.scope is the constructor's coroutine scope, not the local list scope that shadows
        // it inside invoke.
        scope.item(
            key = "keepalive_toggle_service",
            content = composableLambdaInstance(
                key = 293019692,
                tracked = true,
                block = KeepAliveServiceToggleLambda(keepAliveEnabled, context as Context, this.scope as CoroutineScope, keepAliveState as MutableState<Boolean>)
            )
        )
        scope.item(
            key = "keepalive_toggle_recents",
            content = composableLambdaInstance(
                key = 547409099,
                tracked = true,
                block = KeepAliveRecentsToggleLambda(context as Context, keepAliveState as MutableState<Boolean>)
            )
        )
        scope.item(
            key = "keepalive_battery",
            content = composableLambdaInstance(
                key = 801798506,
                tracked = true,
                block = BatteryWhitelistItem(context as Context, keepAliveState as MutableState<Boolean>)
            )
        )
        // The tip and bottom spacer reuse shared lambdas from UiConstants instead of building new
        // ones per call.
        scope.item(
            key = "keepalive_tip",
            content = UiConstants.keepAliveTip
        )
        scope.item(
            key = "bottom_space",
            content = UiConstants.bottomSpace
        )
    }
}
