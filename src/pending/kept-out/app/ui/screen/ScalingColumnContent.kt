/*
 * Builds the login page's lazy list by adding five keyed items in order: a title section, the QR
 * code card, a status text, a configuration button and a bottom spacer. Most constructor values go
 * only to the QR card. The status text and the button receive showTitle together with the QR state
 * or the error flag.
 */
package app.ui.screen

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.wear.compose.foundation.lazy.ScalingLazyListScope
import com.brinorex.wxkids.data.model.LoginMode
import com.brinorex.wxkids.data.model.QrCodeState
import app.ui.ChatActionHandler

internal class ScalingColumnContent(
    val state: QrCodeState,
    val showTitle: Boolean,
    val showStatus: Boolean,
    val loggedIn: Boolean,
    val enabled: Boolean,
    val expanded: Boolean,
    val visible: MutableState<Boolean>,
    val context: Context,
    val onAction: ChatActionHandler,
    val mode: LoginMode,
    val hasError: MutableState<Boolean>
) : Function1<ScalingLazyListScope, Unit> {
    override fun invoke(scope: ScalingLazyListScope) {
        // Keys must be unique within the list, since lazy lists reject duplicate keys. Stable keys
        // let each item keep its state across recompositions.
        scope.item("title_section", PageComposables.titleSectionItem)

        scope.item(
            key = "qr_code_card",
            content = LoginItemLambda(
                state = state,
                showTitle = showTitle,
                showStatus = showStatus,
                loggedIn = loggedIn,
                enabled = enabled,
                expanded = expanded,
                visible = visible,
                context = context,
                onAction = onAction,
                mode = mode,
                hasError = hasError
            )
        )
        scope.item("status_text", QrStatusCrossfade(showTitle, state))
        // The same hasError MutableState object is handed to the QR card, so a change made through
        // one is seen by the other.
        scope.item("btn_config_ilink", LoginCertItem(showTitle, hasError))
        scope.item("bottom_spacer", PageComposables.bottomSpacerItem)
    }
}
