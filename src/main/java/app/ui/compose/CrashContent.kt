package app.ui.compose

import androidx.activity.compose.setContent
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import app.core.AppUtils
import app.ui.screen.CrashScreen
import com.brinorex.wxkids.ui.screen.CrashActivity

/** Shows crash info screen */
internal class CrashContent(
    private val title: String,
    private val detail: String,
    private val activity: CrashActivity,
    private val kind: Int
) : @Composable () -> Unit {
    // CrashActivity (Java) hands this object to setContent as the composable body.
    @Composable
    override fun invoke() = Content()

    @Composable
    fun Content() {
        // A non-zero kind wraps itself in the wear app theme and re-renders with kind 0, so the
        // screen is drawn inside the theme.
        if (kind != 0) {
            AppUtils.WearAppTheme { CrashContent(title, detail, activity, 0).Content() }
        } else {
            // Keyed on activity, the actions survive recomposition: 0 restarts, 1 exits.
            CrashScreen(
                title = title, message = detail,
                onPrimaryClick = remember(activity) { CrashActivityAction(activity, 0) },
                onSecondaryClick = remember(activity) { CrashActivityAction(activity, 1) }
            )
        }
    }
}

/** CrashActivity's content: Java can't pass a composable lambda to setContent, so it calls this. */
internal fun setCrashContent(activity: CrashActivity, title: String, detail: String) =
    activity.setContent { CrashContent(title, detail, activity, 1).Content() }
