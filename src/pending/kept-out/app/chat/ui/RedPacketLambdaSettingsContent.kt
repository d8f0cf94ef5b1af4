// Code cut out of app/chat/ui/RedPacketLambda.kt (first commit), kept verbatim; nothing compiles
// this folder. A settings composable over a friend request that nothing calls: its types
// (SettingsAction, FriendRequest), its action app.ui.compose.FriendRequestAction and the compiled
// page app.ui.compose.settingsScreen exist in no form in the tree; the settings page is built in
// source form (app/ui/screen/SettingsScreenKt.kt).

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import app.ui.compose.FriendRequestAction
import app.ui.compose.ResetStateCallback
import app.ui.compose.settingsScreen
import com.brinorex.wxkids.data.model.FullSyncStatus

@Composable
fun SettingsContent(
    data: SettingsAction,
    request: FriendRequest,
    status: FullSyncStatus,
    loading: MutableState<Any?>,
) {
    // Rebuilt when request changes, so the action targets the current request.
    val onRequest = remember(request) { FriendRequestAction(request, loading, 1) }
    val onReset = remember { ResetStateCallback(loading, 25) }
    settingsScreen(data, onRequest, onReset, status, null)
}
