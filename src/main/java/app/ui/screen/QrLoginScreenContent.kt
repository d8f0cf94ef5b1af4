/*
 * Exposes the login screen under generic parameter names, passing every argument straight to
 * LoginScreen.
 */
package app.ui.screen

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import app.ui.ChatActionHandler
import app.ui.ILinkCertApplier
import com.brinorex.wxkids.data.model.LoginMode
import com.brinorex.wxkids.data.model.QrCodeState

/**
 * The enabled flag becomes LoginScreen's hasCachedQr, and the two handlers become actionHandler
 * and certApplier.
 */
@Composable
fun QrLoginScreenContent(
    qrCodeState: QrCodeState,
    loginMode: LoginMode,
    enabled: Boolean,
    onPrimaryAction: ChatActionHandler,
    onSecondaryAction: ILinkCertApplier,
    modifier: Modifier
) = LoginScreen(
    qrCodeState = qrCodeState,
    loginMode = loginMode,
    hasCachedQr = enabled,
    actionHandler = onPrimaryAction,
    certApplier = onSecondaryAction,
    modifier = modifier
)
