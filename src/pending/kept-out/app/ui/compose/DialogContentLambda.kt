/*
 * One composable lambda class serves two screens, chosen by variant. Variants 0 and 1 render
 * ProfileScreenContent.Content from a QR code state, login mode, handler, certificate callback and
 * modifier. Any other variant renders ChatDetailScreen.ProfileCard from two strings, a group, a
 * context and an action.
 */
package app.ui.compose

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.chat.ui.DeviceCertificateCallback
import app.chat.ui.MessageActionHandler
import com.brinorex.wxkids.data.model.GroupInfo
import com.brinorex.wxkids.data.model.LoginMode
import com.brinorex.wxkids.data.model.QrCodeState

internal class DialogContentLambda(
    private val first: Any?,
    private val second: Any?,
    private val flag: Boolean,
    private val handlerOrGroup: Any?,
    private val callbackOrContext: Any?,
    private val modifierOrAction: Any?,
    private val variant: Int,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        when (variant) {
            // The untyped fields are cast to the types of the chosen branch, so a variant paired
            // with other argument types throws ClassCastException during composition.
            0 -> ProfileScreenContent.Content(first as QrCodeState, second as LoginMode, flag, handlerOrGroup as MessageActionHandler, callbackOrContext as DeviceCertificateCallback, modifierOrAction as Modifier)
            1 -> ProfileScreenContent.Content(first as QrCodeState, second as LoginMode, flag, handlerOrGroup as MessageActionHandler, callbackOrContext as DeviceCertificateCallback, modifierOrAction as Modifier)
            else -> ChatDetailScreen.ProfileCard(first as String, second as String, flag, handlerOrGroup as GroupInfo, callbackOrContext as Context, modifierOrAction as () -> Unit)
        }
    }
}
