/*
 * A profile list entry that shows a payment pill button at 90% width. Tapping it runs
 * StateUpdateAction built from the caller's paymentState and 15.
 */
package app.ui.screen

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.wear.compose.foundation.lazy.ScalingLazyListItemScope
import app.ui.components.PillButton
import app.ui.components.TinySpacing

/** 个人页面收付款入口项 */
class ProfilePaymentItem(private val paymentState: MutableState<Boolean>) {
    @Composable
    operator fun ScalingLazyListItemScope.invoke() {
        // Remembered without keys, so the click action is built once and reused on recomposition.
        val onPaymentClick = remember { StateUpdateAction(paymentState, 15) }
        PillButton(
            text = "收付款",
            onClick = onPaymentClick,
            modifier = Modifier.fillMaxWidth(0.9f).padding(vertical = TinySpacing),
            leadingIcon = PaymentItemLeadingIcon,
            trailingIcon = PaymentItemTrailingIcon,
        )
    }
}
