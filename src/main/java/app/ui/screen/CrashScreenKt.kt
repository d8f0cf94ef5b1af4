/*
 * Shows a crash screen as a full-size Wear scaling list whose items come from
 * CrashScreenListContent, which receives the title, the message, both click callbacks, the context
 * and a remembered "copied" flag.
 */
package app.ui.screen

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.wear.compose.foundation.lazy.AutoCenteringParams
import androidx.wear.compose.foundation.lazy.rememberScalingLazyListState
import app.ui.components.WatchScalingColumn

@Composable
fun CrashScreen(
    title: String,
    message: String,
    onPrimaryClick: () -> Unit,
    onSecondaryClick: () -> Unit
) {
    // The list starts at item 1 and auto-centering also targets item 1, so that item is centred on
    // first display; both indexes must change together.
    val listState = rememberScalingLazyListState(1)
    val context = LocalContext.current
    // Kept across recompositions and handed to CrashScreenListContent, which can read and set it.
    val showCopied = remember { mutableStateOf(false) }

    WatchScalingColumn(
        modifier = Modifier.fillMaxSize(),
        state = listState,
        autoCentering = AutoCenteringParams(itemIndex = 1),
        content = CrashScreenListContent(
            title,
            showCopied,
            onPrimaryClick,
            context,
            message,
            onSecondaryClick
        )
    )
}
