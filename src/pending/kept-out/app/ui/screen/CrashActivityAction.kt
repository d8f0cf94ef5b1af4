/*
 * A function object whose invoke passes the activity twice to CrashActivity.handleCrashAction,
 * with false for mode 0 and true for any other mode.
 */
package app.ui.screen

import com.brinorex.wxkids.ui.screen.CrashActivity

class CrashActivityAction(private val activity: CrashActivity, private val mode: Int) : () -> Unit {
    override fun invoke() {
        when (mode) {
            0 -> CrashActivity.handleCrashAction(activity, activity, false)
            else -> CrashActivity.handleCrashAction(activity, activity, true)
        }
    }
}
