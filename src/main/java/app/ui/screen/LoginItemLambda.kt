/*
 * Builds a scaling-list item that renders QrCodeFrame with the login flags and passes it a
 * VideoCallScreenLambda1 built from the same inputs.
 */
package app.ui.screen

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.wear.compose.foundation.lazy.ScalingLazyListItemScope
import app.ui.ChatActionHandler
import com.brinorex.wxkids.data.model.LoginMode
import com.brinorex.wxkids.data.model.QrCodeState

/**
 * QrCodeFrame gets only the current value of isDialogShown, read during composition so a change
 * recomposes the item, while VideoCallScreenLambda1 receives the MutableState itself along with
 * errorState.
 */
internal fun LoginItemLambda(
    qrCodeState: QrCodeState,
    isQrVisible: Boolean,
    isLoggingIn: Boolean,
    isOffline: Boolean,
    isSyncing: Boolean,
    isRefreshing: Boolean,
    isDialogShown: MutableState<Boolean>,
    context: Context,
    onLogin: ChatActionHandler,
    loginMode: LoginMode,
    errorState: MutableState<Boolean>
): @Composable ScalingLazyListItemScope.() -> Unit = {
    QrCodeFrame(qrCodeState, isQrVisible,
        isLoggingIn, isOffline, isSyncing,
        isRefreshing, isDialogShown.value, VideoCallScreenLambda1(isQrVisible,
            context, isLoggingIn, isOffline,
            isRefreshing, onLogin, loginMode,
            errorState, isDialogShown),
    )
}
