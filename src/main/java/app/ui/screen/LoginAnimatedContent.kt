/*
 * Produces the login screen's content as a lambda that runs inside an AnimatedVisibility scope, so
 * the caller can animate the whole form in and out. The lambda lays out one WatchScalingColumn
 * driven by the caller's list state and modifier. It fills the column with LoginFormContent,
 * passing on every login flag, the context, the callback handler and the loading setter unchanged.
 */
package app.ui.screen

import android.content.Context
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.wear.compose.foundation.lazy.ScalingLazyListState
import app.ui.ChatActionHandler
import app.ui.components.WatchScalingColumn
import com.brinorex.wxkids.data.model.AppSettings
import com.brinorex.wxkids.data.model.LoginMode
import com.brinorex.wxkids.data.model.QrCodeState

/**
 * Arguments are captured when the lambda is built, so changed flags reach the form only through a
 * newly built lambda. The column uses flat scaling and 10dp insets on every side except the
 * bottom.
 */
internal fun LoginAnimatedContent(
    listState: ScalingLazyListState,
    modifier: Modifier,
    qrCodeState: QrCodeState,
    isQrVisible: Boolean,
    isScanning: Boolean,
    isPhoneLogin: Boolean,
    isRemembered: Boolean,
    isAgreed: Boolean,
    errorMessageState: Boolean,
    context: Context,
    loginCallbacks: ChatActionHandler,
    loginMode: LoginMode,
    loadingState: (Boolean) -> Unit
): @Composable AnimatedVisibilityScope.() -> Unit = {
    WatchScalingColumn(
        state = listState,
        modifier = modifier,
        contentPadding = PaddingValues(
            start = 10.dp,
            top = 10.dp,
            end = 10.dp,
            bottom = 0.dp
        ),
        autoCentering = null,
        itemSpacing = 4.dp,
        scalingParams = AppSettings.flatScalingParams,
        autoRotationEnabled = false,
        content = LoginFormContent(
            qrCodeState = qrCodeState,
            isQrVisible = isQrVisible,
            isScanning = isScanning,
            isPhoneLogin = isPhoneLogin,
            isRemembered = isRemembered,
            isAgreed = isAgreed,
            errorMessageState = errorMessageState,
            context = context,
            loginCallbacks = loginCallbacks,
            loginMode = loginMode,
            loadingState = loadingState
        )
    )
}
