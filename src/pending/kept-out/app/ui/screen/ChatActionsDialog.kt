/*
 * Shows a full-screen dialog that asks the user to confirm a call, with the icon and texts chosen
 * by whether the call is video or voice. A dim backdrop catches taps and sends them to a scrim
 * action, and a centred card holds the icon, two texts and two buttons of equal width. Both
 * buttons get the caller's visibleState: one wraps it in a StateSetter, and the other hands it,
 * along with onCall and the call type, to a StateResetCallbackAction.
 */
package app.ui.screen

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.wear.compose.material.Text
import app.theme.ColorPalette
import app.theme.CornerShapes
import app.theme.FontSizes
import app.ui.StateSetter
import app.ui.components.phoneVectorIcon
import app.ui.components.videoCameraVectorIcon

/**
 * Implements the composable function type that takes a Boolean, so an instance can be passed
 * wherever such a lambda is expected and then called with the call type.
 */
class ChatActionsDialog(val onCall: (Boolean) -> Unit, val visibleState: MutableState<Boolean>) : @Composable (Boolean) -> Unit {
    @Composable override fun invoke(videoCall: Boolean) =
        Box(Modifier.fillMaxSize().background(ColorPalette.scrim).clickable(remember(::MutableInteractionSource), indication = null, onClick = UiAction.SCRIM_CLICK), contentAlignment = Alignment.Center) {
            // The card spans 86% of the available width, which is 172 dp on a 200 dp wide screen,
            // with 14 dp of inner padding on every side.
            Column(
                Modifier.fillMaxWidth(0.86f).clip(CornerShapes.cornerShapeMedium).background(ColorPalette.surface).padding(14.dp, 14.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // The icon and both texts below branch on the same videoCall flag, so the card
                // shows a single call type throughout.
                if (videoCall) videoCameraVectorIcon(ColorPalette.primary, Modifier.size(26.dp))
                else phoneVectorIcon(ColorPalette.primary, Modifier.size(26.dp))
                Spacer(Modifier.height(7.dp))
                Text(if (videoCall) "\u89c6\u9891\u901a\u8bdd" else "\u8bed\u97f3\u901a\u8bdd", color = Color.White, fontSize = 14.sp, fontWeight = FontWeight.Bold)
                Spacer(Modifier.height(3.dp))
                Text(
                    if (videoCall) "\u786e\u5b9a\u8981\u53d1\u8d77\u89c6\u9891\u901a\u8bdd\u5417\uff1f" else "\u786e\u5b9a\u8981\u53d1\u8d77\u8bed\u97f3\u901a\u8bdd\u5417\uff1f",
                    color = ColorPalette.onSecondary,
                    fontSize = FontSizes.captionSize,
                    textAlign = TextAlign.Center
                )
                Spacer(Modifier.height(12.dp))
                Row(
                    Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                    verticalAlignment = Alignment.Top
                ) {
                    // This action is remembered without keys, so later recompositions reuse the
                    // first StateSetter. Both buttons have weight 1f, so they split the row width,
                    // minus the 8 dp gap, evenly.
                    CallConfirmButton(ColorPalette.onPrimary, ColorPalette.onSecondary, remember { StateSetter(visibleState, 10) }, Modifier.weight(1f), "\u53d6\u6d88")
                    // The action is keyed on onCall and videoCall, so a new callback or call type
                    // builds a new action instead of reusing the old one.
                    CallConfirmButton(ColorPalette.primary, ColorPalette.primaryVariant, remember(onCall, videoCall) { StateResetCallbackAction(onCall, videoCall, visibleState, 0) }, Modifier.weight(1f), "\u547c\u53eb")
                }
            }
        }
}
