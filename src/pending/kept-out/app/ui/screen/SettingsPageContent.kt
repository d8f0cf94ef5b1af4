/*
 * Chooses which settings sub-screen to render for a target page. It wraps the shared pageState and
 * dialogState in small action objects passed to each sub-screen. Instances hold the callbacks and
 * states, and Compose calls invoke with the animated scope and the target page.
 */
package app.ui.screen

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import app.ui.ChatActions
import app.ui.ChatStateSetter
import com.brinorex.wxkids.data.model.FullSyncStatus

/** Settings page content composable: renders the sub-screen for the current page */
class SettingsPageContent(
    val onAction: () -> Unit,
    val navigator: ChatActions,
    val syncStatus: FullSyncStatus,
    val pageState: MutableState<*>,
    val dialogState: MutableState<*>,
) {
    /**
     * The signature takes the animated content scope and a target page, but the scope itself is
     * unused.
     */
    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        targetPage: SettingsPage
    ) {
        // Each branch builds new action objects on every recomposition, and nearly all of them
        // wrap the same pageState.
        when (targetPage) {
            // Only the main power settings screen receives onAction, the navigator, the sync
            // status and dialogState.
            SettingsPage.POWER_SETTINGS -> settingsMainScreen(onAction, ChatStateSetter(pageState, 17), StateUpdateAction(dialogState, 23), navigator, syncStatus)
            SettingsPage.KEEP_ALIVE -> keepAliveSubScreen(StateUpdateAction(pageState, 24))
            SettingsPage.NOTIFICATION_SETTINGS -> notificationSettingsSubScreen(StateUpdateAction(pageState, 25))
            SettingsPage.GENERAL_DISPLAY -> generalDisplaySubScreen(StateUpdateAction(pageState, 26))
            SettingsPage.COMMON_SETTINGS -> commonSettingsSubScreen(StateUpdateAction(pageState, 27))
            SettingsPage.CHAT_SETTINGS -> chatSettingsSubScreen(StateUpdateAction(pageState, 28))
            SettingsPage.ROOT_SETTINGS -> ShizukuSubScreen(StateUpdateAction(pageState, 29))
            // Storage sync is the only page given two actions over pageState, one from
            // ToggleStateAction.
            SettingsPage.STORAGE_SYNC -> storageSyncSubScreen(ToggleStateAction(pageState, 0), StateUpdateAction(pageState, 20))
            SettingsPage.STORAGE_BREAKDOWN -> storageBreakdownSubScreen(StateUpdateAction(pageState, 21))
            SettingsPage.ABOUT -> aboutSubScreen(StateUpdateAction(pageState, 22))
        }
    }
}
