package app.chat.ui

import androidx.compose.runtime.Composable
import com.brinorex.wxkids.MainActivity

/**
 * The Compose root that MainActivity sets as its content. [kind] is the selector MainActivity
 * passes; it goes on to the activity's ChatCallbacks, whose composable body wraps the whole
 * activity content in the app theme.
 */
class MainActivityActionLambda(val activity: MainActivity, val kind: Int) {
    @Composable
    operator fun invoke() {
        app.ui.ChatCallbacks(activity, kind).invoke()
    }
}
