/*
 * Shows a text field for the verification message, bound both ways to the MutableState it is
 * given.
 */
package app.ui.screen

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.wear.compose.foundation.lazy.ScalingLazyListItemScope
import app.ui.components.TextField

internal class VerifyMessageField(
    private val verifyText: MutableState<String>
) {
    @Composable
    operator fun invoke(scope: ScalingLazyListItemScope) {
        // Reading .value here subscribes this composable to the state, so typing recomposes it
        // with the new text.
        val verifyText = this.verifyText.value
        val verifyState = this.verifyText
        // The setter is remembered so the same lambda instance goes to TextField on every
        // recomposition. It writes straight into the shared state.
        val setVerifyText: (String) -> Unit = remember { { verifyState.value = it } }
        val textFieldModifier = Modifier
            .fillMaxWidth(0.92f)
        TextField(
            "打招呼验证语",
            verifyText,
            setVerifyText,
            "说点什么…",
            textFieldModifier,
            false,
            0,
            null,
            null
        )
    }
}
