/*
 * Two private wrappers build remembered callback objects around a shared tab state and pass them
 * to ListPageScreen and SettingsMainScreen, with null as the last argument in both calls.
 */
package app.ui.screen

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import com.brinorex.wxkids.data.model.FullSyncStatus

@Composable
private fun MainContainerListContent(firstItems: List<*>, secondItems: List<*>, onSelect: (Any?, Any?) -> Unit, tabState: MutableState<Int>) {
    val itemAction = remember(onSelect) { SelectCallbackAction(onSelect, 2) }
    // Remembered with no key, so it keeps the tabState from the first composition even if a
    // different state object is passed later.
    val tabAction = remember { TabStateAction(tabState, 8) }
    ListPageScreen(firstItems, secondItems, itemAction, tabAction, null)
}

@Composable
private fun MainContainerContent(status: FullSyncStatus, tabState: MutableState<Int>, nav: () -> Unit, appManager: () -> Unit) {
    val appManagerAction = remember(appManager) { TabCallbackAction(appManager, tabState, 1) }
    val tabAction = remember { TabStateAction(tabState, 10) }
    SettingsMainScreen(nav, appManagerAction, tabAction, status, null)
}
