/*
 * Fills a Wear scaling lazy list with the settings menu. The list holds an optional header, a
 * fixed sequence of keyed setting entries, a full-sync entry, a log-export entry, a relogin button
 * and a bottom spacer. Most entries share the single menuContent callback. The sync and log
 * entries instead receive the sync status, context, state flags, launcher and coroutine scope
 * stored here.
 */
package app.ui.screen

import android.content.Context

import androidx.compose.runtime.MutableState
import androidx.wear.compose.foundation.lazy.ScalingLazyListScope

import app.kernel.functions.ValueCallback
import app.kernel.functions.VoidAction
import app.ui2.LauncherCallback

import com.brinorex.wxkids.data.model.FullSyncStatus

import kotlinx.coroutines.CoroutineScope

class ScalingMenuContent(
    private val headerSlot: VoidAction?,
    private val menuContent: ValueCallback,
    private val syncStatus: FullSyncStatus,
    private val fullSyncAction: VoidAction,
    private val context: Context,
    private val saveLogState: MutableState<Boolean>,
    private val saveLogResult: MutableState<Boolean>,
    private val logExporter: LauncherCallback,
    private val fileSaver: CoroutineScope,
    private val reloginAction: VoidAction,
) : (ScalingLazyListScope) -> Unit {
    /**
     * Items are emitted in the order written on each call. Their string keys keep each entry's
     * identity stable across recompositions, so every key must stay unique within the list. The
     * header claims its key only when headerSlot is non-null.
     */
    override fun invoke(scope: ScalingLazyListScope) {
        headerSlot?.let { header ->
            scope.item(key = "header_pill") { ListItemContent(12, header)() }
        }
        scope.item(key = "menu_keepalive") { KeepAliveSettingLambda(menuContent)() }
        scope.item(key = "menu_general") { SettingsItemLambda3(menuContent)() }
        scope.item(key = "menu_common") { GeneralSettingsItem(menuContent)() }
        scope.item(key = "menu_notify") { NotificationSettingsItem(menuContent)() }
        scope.item(key = "menu_chat") { ChatSettingsItem(menuContent)() }
        scope.item(key = "menu_shizuku") { ShizukuSectionItem(menuContent)() }
        scope.item(key = "menu_storage") { SettingsMainItemLambda(menuContent)() }
        scope.item(key = "menu_full_sync") {
            SettingsFullSyncItem(syncStatus, fullSyncAction, context)()
        }
        scope.item(key = "menu_save_log") {
            SettingsLogButtonItem(context, saveLogState, saveLogResult, fileSaver, logExporter)()
        }
        scope.item(key = "menu_about") { AboutItem(menuContent)() }
        scope.item(key = "btn_relogin") { LogoutButtonItem(reloginAction)() }
        scope.item(key = "bottom_space", content = ChatSettingsStrings.bottomSpace)
    }
}
