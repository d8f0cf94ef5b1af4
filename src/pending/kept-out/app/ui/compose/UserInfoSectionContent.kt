/*
 * Captures every argument of one mainContainerScreen call so that call can be repeated as a
 * (Composer, Int) lambda. The user, sync and list data, the callbacks and the modifier are stored
 * unchanged and forwarded in the same order. The two flag words are stored separately because
 * mainContainerScreen takes two change masks. The suppression gives access to the internal
 * updateChangedFlags.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.ui.compose

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier

import com.brinorex.wxkids.data.model.FullSyncStatus
import com.brinorex.wxkids.data.model.UserInfo

import app.callbacks.ProfileCallback
import app.callbacks.SyncCallback

// Restarts the main container screen with the flags of the original call
class UserInfoSectionContent(
    private val userInfo: UserInfo,
    private val conversations: List<*>,
    private val groups: List<*>,
    private val header: Function2<*, *, *>,
    private val profileState: ProfileCallback,
    private val syncStatus: FullSyncStatus,
    private val syncState: SyncCallback,
    private val isRefreshing: Boolean,
    private val onSelect: Function1<*, *>,
    private val onRefresh: Function1<*, *>,
    private val onLogout: () -> Unit,
    private val onSwitch: Function1<*, *>,
    private val onOpenSettings: () -> Unit,
    private val showBanner: Boolean,
    private val onDismiss: () -> Unit,
    private val showDivider: Boolean,
    private val onRetry: () -> Unit,
    private val footer: Function2<*, *, *>,
    private val enabled: Boolean,
    private val modifier: Modifier,
    private val changedFlags: Int,
    private val changedFlags1: Int,
) : (Composer, Int) -> Unit {
    /**
     * The changed argument is not used. The first saved mask gets its lowest bit set before
     * updateChangedFlags, while the second is passed through updateChangedFlags as it is.
     * Reordering the forwarded arguments would pair values with the wrong parameters, since
     * several share the same erased function types.
     */
    override fun invoke(composer: Composer, changed: Int) {
        mainContainerScreen(
            userInfo,
            conversations,
            groups,
            header,
            profileState,
            syncStatus,
            syncState,
            isRefreshing,
            onSelect,
            onRefresh,
            onLogout,
            onSwitch,
            onOpenSettings,
            showBanner,
            onDismiss,
            showDivider,
            onRetry,
            footer,
            enabled,
            modifier,
            composer,
            updateChangedFlags(changedFlags or 1),
            updateChangedFlags(changedFlags1),
        )
    }
}
