/*
 * Draws the heading item for the crash list: a centred column with a round warning badge above a
 * bold white title line. The object itself is the item lambda, so it can be passed wherever a list
 * item of type (ScalingLazyListItemScope) -> Unit is expected. It holds no state, and every call
 * draws the same content.
 */
package app.ui.screen

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.wear.compose.foundation.lazy.ScalingLazyListItemScope
import androidx.wear.compose.material.Text
import app.theme.ColorPalette
import app.theme.CornerShapes
import app.theme.FontSizes
import app.ui.components.warningVectorIcon

/**
 * Implementing the composable function type directly lets this singleton be passed as an item
 * without wrapping it in a lambda. The scope argument is accepted but not used.
 */
internal object CrashTitleItem : @Composable (ScalingLazyListItemScope) -> Unit {
    @Composable
    override fun invoke(scope: ScalingLazyListItemScope) {
        Column(
            modifier = Modifier.padding(top = 8.dp, bottom = 4.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The 38dp box is clipped to a circle before the background is applied, so the dark
            // error fill stays inside the circle.
            Box(
                modifier = Modifier
                    .size(38.dp)
                    .clip(shape = CornerShapes.circleShape)
                    .background(color = ColorPalette.errorDark),
                contentAlignment = Alignment.Center
            ) {
                // The icon is 20dp inside the 38dp circle, which leaves 9dp of fill on each side.
                warningVectorIcon(
                    tint = ColorPalette.error,
                    modifier = Modifier.size(20.dp)
                )
            }
            // Adds a fixed 6dp gap between the badge and the title.
            Spacer(modifier = Modifier.height(6.dp))
            Text(
                text = "应用遇到异常",
                color = Color.White,
                fontSize = FontSizes.bodySize,
                fontWeight = FontWeight.Bold
            )
        }
    }
}
