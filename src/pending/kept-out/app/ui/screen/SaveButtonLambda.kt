/*
 * Draws a save button at 94% width labelled 保存并生效 (save and apply). Its click is a
 * CertificateSaveAction built from the context, the onSave callback and the server and port text
 * states. The lazy-list item scope is not used, and the button content comes from
 * LoginCommonLambdas.saveButtonContent.
 */
package app.ui.screen

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.wear.compose.foundation.lazy.ScalingLazyListItemScope
import components.cleanupCertificateWork

class SaveButtonLambda(val context: android.content.Context, val onSave: kotlin.jvm.functions.Function4<kotlin.String, kotlin.Int, kotlin.String, kotlin.String, kotlin.Unit>, val serverState: androidx.compose.runtime.MutableState<kotlin.String>, val portState: androidx.compose.runtime.MutableState<kotlin.String>) {
    @Composable
    operator fun invoke(scope: ScalingLazyListItemScope) {
        cleanupCertificateWork(label = "保存并生效", onClick = CertificateSaveAction(context = context, onSave = onSave, serverState = serverState, portState = portState), modifier = Modifier.fillMaxWidth(fraction = 0.94f), content = LoginCommonLambdas.saveButtonContent)
    }
}
