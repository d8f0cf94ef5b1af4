/*
 * Lays out the QR login page in a scaling lazy list as five rows in a fixed order: title, QR code
 * card, status text, ilink configuration button and bottom spacer. The QR card receives every
 * login input, while the status row gets only ilinkLoading and qrState. The card and the button
 * share one ilinkExpanded state object, so both read the same value.
 */
package app.ui.compose

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.wear.compose.foundation.lazy.ScalingLazyListScope
import com.brinorex.wxkids.data.model.LoginMode
import com.brinorex.wxkids.data.model.QrCodeState
import common.LoginCallback

class LoginQrColumn(
    private val qrState: QrCodeState,
    private val ilinkLoading: Boolean,
    private val ilinkValidated: Boolean,
    private val hasIlink: Boolean,
    private val hasIlinkError: Boolean,
    private val isLoggingIn: Boolean,
    private val textInput: MutableState<String?>,
    private val context: Context,
    private val onLogin: LoginCallback,
    private val loginMode: LoginMode,
    private val ilinkExpanded: MutableState<Boolean>
) : Function1<ScalingLazyListScope, Unit> {
    override fun invoke(columnScope: ScalingLazyListScope) {
        // The title and bottom spacer reuse shared lambdas from VoipLambdas instead of building
        // new ones on each call.
        columnScope.item(key = "title_section", content = VoipLambdas.voipHeader)

        columnScope.item(key = "qr_code_card") {
            LoginQrItemLambda(
                qrState = qrState,
                ilinkLoading = ilinkLoading,
                ilinkValidated = ilinkValidated,
                hasIlink = hasIlink,
                hasIlinkError = hasIlinkError,
                isLoggingIn = isLoggingIn,
                textInput = textInput,
                context = context,
                onLogin = onLogin,
                loginMode = loginMode,
                ilinkExpanded = ilinkExpanded
            )
        }

        columnScope.item(key = "status_text") {
            StatusTextContent(ilinkLoading = ilinkLoading, qrState = qrState)
        }

        columnScope.item(key = "btn_config_ilink") {
            // LoginCertButtonLambda is built and then invoked at once, with the item scope as its
            // argument.
            LoginCertButtonLambda(manageMode = ilinkLoading, state = ilinkExpanded)(this)
        }

        columnScope.item(key = "bottom_spacer", content = VoipLambdas.voipKeypad)
    }
}
