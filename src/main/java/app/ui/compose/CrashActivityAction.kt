package app.ui.compose

import com.brinorex.wxkids.ui.screen.CrashActivity

/**
 * 无参回调：调用 [CrashActivity.restartApp]，[kind] 为 0 时最后一个参数传 false，否则传 true。
 *
 * @param activity 传给 [CrashActivity.restartApp] 的宿主活动。
 * @param kind 行为代码；决定转发时最后一个参数的取值。
 */
internal class CrashActivityAction(private val activity: CrashActivity, private val kind: Int) : () -> Unit {
    /**
     * Only kind 0 forwards false; every other value, including negatives, forwards true.
     */
    override fun invoke() {
        when (kind) {
            0 -> CrashActivity.restartApp(activity, activity, false)
            else -> CrashActivity.restartApp(activity, activity, true)
        }
    }
}
