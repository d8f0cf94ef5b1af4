/*
 * Renders a primary save button for a scaling lazy list. Its press runs a CertificateSaveAction
 * that holds the context, the saver and both input states.
 */
package app.ui.compose

import android.content.Context
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.wear.compose.foundation.lazy.ScalingLazyListItemScope
import app.functions.QuadFunction
import app.ui.components.ActionButtons

internal class IlinkSaveButtonLambda(
    val appContext: Context,
    val configSaver: QuadFunction,
    val serverInputState: MutableState<String>,
    val tokenInputState: MutableState<String>,
) : @Composable ScalingLazyListItemScope.() -> Unit {
    @Composable
    override fun invoke(scope: ScalingLazyListItemScope) {
        // The two MutableState holders are passed instead of their values, so the action sees
        // whatever the inputs hold when it runs, not what they held at composition.
        ActionButtons.PrimaryButton(
            text = "保存并生效",
            click = CertificateSaveAction(
                appContext,
                configSaver,
                serverInputState,
                tokenInputState,
            ),
            modifier = Modifier.fillMaxWidth(0.94f),
            accent = VoipLambdas.voipControls,
        )
    }
}
