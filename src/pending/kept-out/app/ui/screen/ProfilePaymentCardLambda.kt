/*
 * Builds a modal receive/pay chooser: a dimmed full-screen backdrop with a centered card that
 * holds a title and three buttons. The receive and pay buttons use PaymentModeAction, built from
 * onAction, selectedState and a mode. The backdrop tap and the cancel button use StateUpdateAction
 * with selectedState and the codes 16 and 17. All four click handlers share the same selectedState
 * object.
 */
package app.ui.screen

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.wear.compose.material.Text
import app.theme.ColorPalette
import app.theme.CornerShapes

class ProfilePaymentCardLambda(val selectedState: MutableState<Any>, val onAction: kotlin.jvm.functions.Function1<kotlin.Int, kotlin.Unit>) {
    /**
     * The Unit argument is ignored; it only lets this class fill a slot whose content lambda
     * receives Unit.
     */
    @Composable
    operator fun invoke(it: kotlin.Unit) {
        // Full-screen backdrop; tapping it outside the card closes the dialog
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(ColorPalette.scrim)
                .clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null,
                    onClick = remember { StateUpdateAction(selectedState, 16) }
                ),
            contentAlignment = Alignment.Center
        ) {
            // The card is 82% of the screen width and is clipped before its background is drawn,
            // so the fill follows the rounded card shape.
            Column(
                modifier = Modifier
                    .fillMaxWidth(0.82f)
                    .clip(CornerShapes.card())
                    .background(ColorPalette.card)
                    .padding(horizontal = 12.dp, vertical = 12.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Text("收付款", color = Color.White, fontSize = 13.sp, fontWeight = FontWeight.Bold)
                Spacer(Modifier.height(10.dp))
                val buttonSurface = ColorPalette.buttonSurface
                val primary = ColorPalette.primary
                // Mode 0 = receive, mode 1 = pay
                ProfileActionButton("收款", buttonSurface, primary, remember(onAction) { PaymentModeAction(onAction, selectedState, 0) })
                Spacer(Modifier.height(6.dp))
                // remember is keyed on onAction, so a new caller callback rebuilds the handler;
                // selectedState is not a key and stays as it was first captured.
                ProfileActionButton("付款", buttonSurface, primary, remember(onAction) { PaymentModeAction(onAction, selectedState, 1) })
                Spacer(Modifier.height(6.dp))
                // Cancel is tinted secondary, unlike the two primary actions, and its handler is
                // remembered with no keys.
                ProfileActionButton("取消", buttonSurface, ColorPalette.secondary, remember { StateUpdateAction(selectedState, 17) })
            }
        }
    }
}
