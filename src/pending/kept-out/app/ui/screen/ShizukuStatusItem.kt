/*
 * Renders a near full-width pill button that shows the current Shizuku state as secondary text and
 * hands clicks to ActionLambda along with the activity, the context and both state holders.
 */
package app.ui.screen

import android.app.Activity
import android.content.Context
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.wear.compose.foundation.lazy.ScalingLazyListItemScope
import app.ui.ActionLambda
import app.ui.components.PillButton
import app.ui.components.TinySpacing

object ShizukuStatusItem {

    @Composable
    fun ScalingLazyListItemScope.invoke(shizukuRunning: MutableState<Boolean>, shizukuPermGranted: MutableState<Boolean>, ctx: Context, activity: Activity) {
        // Running is tested first, so when Shizuku is not detected the permission flag is ignored;
        // when it runs, a granted permission gives the authorized text and anything else gives the
        // prompt to request it.
        val statusText = when {
            !shizukuRunning.value -> "未检测到 Shizuku，请先安装并启动"
            shizukuPermGranted.value -> "已授权，可以执行命令"
            else -> "未授权，点击申请"
        }
        PillButton(
            "检测 Shizuku 权限",
            ActionLambda(activity, ctx, shizukuRunning, shizukuPermGranted),
            Modifier
                .fillMaxWidth(0.94f)
                .padding(vertical = TinySpacing),
            statusText,
            ShizukuSubScreenSingletons.leadingContent,
            ShizukuSubScreenSingletons.trailingContent,
        )
    }
}
