/*
 * Stores every input of the main container screen and passes all of them unchanged to
 * MainContainerScreen when it is invoked. It adds no logic of its own. Because many neighbouring
 * parameters share a type, including six plain () -> Unit callbacks and three Booleans, two
 * swapped arguments would still compile while wiring the wrong handler or flag.
 */
package app.ui.screen

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.brinorex.wxkids.data.model.FullSyncStatus
import com.brinorex.wxkids.data.model.UserInfo

private class SyncSettingsContent(
    private val userInfo: UserInfo,
    private val items: List<Message>,
    private val extras: List<FileNode>,
    private val content: @Composable () -> Unit,
    private val options: () -> Unit,
    private val syncStatus: FullSyncStatus,
    private val style: () -> Unit,
    private val onSelect: (Message) -> Unit,
    private val onToggle: (FileNode) -> Unit,
    private val onSync: () -> Unit,
    private val onDelete: (String) -> Unit,
    private val onRefresh: () -> Unit,
    private val loading: Boolean,
    private val onRetry: () -> Unit,
    private val enabled: Boolean,
    private val onBack: () -> Unit,
    private val visible: Boolean,
    private val modifier: Modifier,
) {
    @Composable
    operator fun invoke() {
        // The arguments are positional, so their order here must match MainContainerScreen's
        // parameter list exactly, one entry at a time.
        MainContainerScreen(
            userInfo,
            items,
            extras,
            content,
            options,
            syncStatus,
            style,
            onSelect,
            onToggle,
            onSync,
            onDelete,
            onRefresh,
            loading,
            onRetry,
            enabled,
            onBack,
            visible,
            modifier,
        )
    }
}
