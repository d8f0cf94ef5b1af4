/*
 * Adds a fixed vertical gap of 10 units as one item of a Wear scaling list, through a single
 * shared object.
 */
package app.ui.screen

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.wear.compose.foundation.lazy.ScalingLazyListItemScope
import app.ui.ComposeUtils

internal class PaymentCodeLambda private constructor() {
    @Composable
    operator fun ScalingLazyListItemScope.invoke() {
        // A fixed height of 10 with a plain Modifier; nothing here depends on the list item scope.
        ComposeUtils.addHeightSpacer(10, Modifier)
    }

    companion object {
        val instance: PaymentCodeLambda = PaymentCodeLambda()

    }
}
