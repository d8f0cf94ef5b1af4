/*
 * Draws the body of a display-scale card inside a column: a header row with a label and the given
 * percentage, a row of three equal pill buttons for step down, reset and step up, and a row of
 * five preset chips. The header and the reset button follow scalePercent, while the chips are
 * checked against AppSettings.displayScale.
 */
package app.ui.screen

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.wear.compose.material.Text
import app.theme.ColorPalette
import app.theme.FontSizes
import app.ui.components.pressScaleClickable
import com.brinorex.wxkids.data.model.AppSettings

@Composable
fun ColumnScope.DpiScaleCardContent(scalePercent: Int) {
    // SpaceBetween pushes the label to the left edge and the percentage to the right; scalePercent
    // is printed as given, so 115 shows as 115%.
    Row(
        modifier = Modifier.fillMaxWidth().padding(horizontal = 4.dp, vertical = 0.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text("应用 DPI 缩放", color = Color.White, fontSize = FontSizes.tinySize, fontWeight = FontWeight.Bold)
        Text("${scalePercent}%", color = ColorPalette.primary, fontSize = FontSizes.tinySize, fontWeight = FontWeight.Bold)
    }
    Spacer(Modifier.height(10.dp))
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Each button has weight 1f, so the row width minus the two 8dp gaps splits into equal
        // thirds; clip comes before background so the fill takes the pill shape.
        Box(
            Modifier.weight(1f).clip(CircleShape).background(ColorPalette.onPrimary)
                .pressScaleClickable({ })
                .padding(vertical = 6.dp), contentAlignment = Alignment.Center
        ) { Text("－ 5%", color = Color.White, fontSize = FontSizes.tinySize, fontWeight = FontWeight.Bold) }
        // Only a scalePercent of exactly 100 gives reset the primary fill and primaryVariant text;
        // 95 or 105 leaves it styled like the step buttons.
        Box(
            Modifier.weight(1f).clip(CircleShape)
                .background(if (scalePercent == 100) ColorPalette.primary else ColorPalette.onPrimary)
                .pressScaleClickable({ })
                .padding(vertical = 6.dp), contentAlignment = Alignment.Center
        ) { Text("重置", color = if (scalePercent == 100) ColorPalette.primaryVariant else Color.White,
            fontSize = FontSizes.tinySize, fontWeight = FontWeight.Bold) }
        Box(
            Modifier.weight(1f).clip(CircleShape).background(ColorPalette.onPrimary)
                .pressScaleClickable({ })
                .padding(vertical = 6.dp), contentAlignment = Alignment.Center
        ) { Text("＋ 5%", color = Color.White, fontSize = FontSizes.tinySize, fontWeight = FontWeight.Bold) }
    }
    Spacer(Modifier.height(8.dp))
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(4.dp),
        verticalAlignment = Alignment.Top
    ) {
        // Each factor becomes one equal-width chip, so adding an entry narrows every chip.
        listOf(0.8f, 0.9f, 1f, 1.15f, 1.3f).forEach { scale ->
            val pct = Math.round(100 * scale)
            // The check is strict and within 0.02, so a displayScale of 1.16 selects 115% while
            // 1.18 selects nothing; because the window is under half the smallest 0.1 gap, at most
            // one chip is highlighted.
            val isSelected = Math.abs(AppSettings.displayScale - scale) < 0.02f
            Box(
                Modifier.weight(1f).clip(CircleShape)
                    .background(if (isSelected) ColorPalette.primaryContainer else ColorPalette.onPrimary)
                    .pressScaleClickable({ })
                    .padding(vertical = 4.dp), contentAlignment = Alignment.Center
            ) {
                Text("${pct}%", color = if (isSelected) ColorPalette.primary else ColorPalette.secondary,
                    fontSize = FontSizes.captionSize,
                    fontWeight = if (isSelected) FontWeight.Bold else FontWeight.Normal)
            }
        }
    }
}
