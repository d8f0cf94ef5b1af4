/*
 * Draws a small pill-shaped refresh label: a 10dp primary-tinted icon, a 3dp gap and
 * primary-coloured text, in a row on a circular-clipped background. It takes no arguments and
 * holds no state, so the companion object keeps one shared instance for every call site.
 */
package app.ui.compose

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import androidx.wear.compose.material.Text
import app.ui.components.IconComposables
import app.ui.theme.AppColors
import app.ui.theme.AppTextSizes

class RefreshButtonLambda : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // The circle clip is the base modifier passed to withBackground. Padding is added
        // afterwards, so the 4dp horizontal and 1dp vertical inset sits inside the clipped row.
        Row(
            modifier = IconComposables.withBackground(
                Modifier.clip(CircleShape),
                RunnableWithCode.defaultColor
            )
                .padding(horizontal = 4.dp, vertical = 1.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The icon and the text share AppColors.primary, so the icon and the label match.
            IconComposables.tintedIcon(
                tint = AppColors.primary,
                modifier = Modifier.size(10.dp)
            )
            Spacer(modifier = Modifier.width(3.dp))
            Text(
                text = "刷新",
                color = AppColors.primary,
                fontSize = AppTextSizes.label
            )
        }
    }

    /**
     * Reusing this one instance is the same as building a new one, because the class has no
     * fields.
     */
    companion object {
        val instance = RefreshButtonLambda()
    }
}
