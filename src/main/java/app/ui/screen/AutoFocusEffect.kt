/*
 * Returns at once when the setting is off; otherwise it waits, then requests focus a single time.
 */
package app.ui.screen

import androidx.compose.ui.focus.FocusRequester
import com.brinorex.wxkids.data.model.AppSettings
import kotlinx.coroutines.delay

/**
 * 自动聚焦输入框，仅当 AppSettings.autoFocusInput 为 true 时生效。
 */
internal suspend fun autoFocusEffect(focusRequester: FocusRequester) {
    if (!AppSettings.autoFocusInput) return

    delay(260)
    // A failing requestFocus is swallowed, so the calling coroutine carries on.
    try {
        focusRequester.requestFocus()
    } catch (_: Throwable) {
        // ignore
    }
}
