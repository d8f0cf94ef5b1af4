package app.ui.screen

import android.content.Context
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.scale
import androidx.wear.compose.foundation.lazy.ScalingLazyListScope
import app.ui.ChatActionHandler
import com.brinorex.wxkids.data.model.LoginMode
import com.brinorex.wxkids.data.model.QrCodeState

/**
 * The login list: the QR card, the status line, the certificate button and a closing gap.
 *
 * [isQrVisible] tells whether an iLink certificate is configured, [isScanning] that a QR code is
 * being fetched, [isPhoneLogin] that the last one failed or expired, [isRemembered] that a usable
 * QR image is on disk and [isAgreed] that there is none and no fetch runs. [errorMessageState] is
 * the short pulse set when the QR code changes. A tap that needs the certificate first, or the
 * certificate button, asks [loadingState] to open the config page.
 */
internal fun LoginFormContent(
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
    loadingState: (Boolean) -> Unit,
): ScalingLazyListScope.() -> Unit = {
    item(key = "qr_code_card") {
        // A first tap arms the refresh, the second one fetches (LoginClickAction).
        val armed = remember { mutableStateOf(false) }
        val certRequested = remember { mutableStateOf(false) }
        LaunchedEffect(certRequested.value) {
            if (certRequested.value) {
                certRequested.value = false
                loadingState(true)
            }
        }
        // The card swells briefly while the QR code is replaced.
        val pulse by animateFloatAsState(if (errorMessageState) 1.04f else 1f, label = "qr_pulse")
        Box(Modifier.fillMaxWidth().scale(pulse), contentAlignment = Alignment.Center) {
            LoginItemLambda(
                qrCodeState, isQrVisible, isScanning, isPhoneLogin, isRemembered, isAgreed,
                armed, context, loginCallbacks, loginMode, certRequested,
            )(this@item)
        }
    }
    item(key = "status_text") {
        LoginQrStatusText(isQrVisible, qrCodeState)(qrCodeState.message)
    }
    item(key = "btn_config_ilink") {
        val certRequested = remember { mutableStateOf(false) }
        LaunchedEffect(certRequested.value) {
            if (certRequested.value) {
                certRequested.value = false
                loadingState(true)
            }
        }
        LoginCertItem(isQrVisible, certRequested)
    }
    item(key = "bottom_spacer") { LoginItem() }
}
