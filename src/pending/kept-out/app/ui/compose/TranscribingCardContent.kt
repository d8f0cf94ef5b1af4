/*
 * Renders the transcription-in-progress state as a centered, full-width column: an accent-colored
 * spinner, a status label, an elapsed-recording caption, and a full-width rounded button that
 * calls onCancel when tapped. The function holds no state of its own. Everything it shows comes
 * from its two parameters and the shared theme objects.
 */
package app.ui.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.wear.compose.material.CircularProgressIndicator
import androidx.wear.compose.material.Text
import app.ui.components.IconComposables
import app.ui.theme.AppColors
import app.ui.theme.AppTextColors
import app.ui.theme.ShapeDefaults

/**
 * Transcribing card content.
 *
 * Displays spinner, "正在转文字…" text, optional recording seconds,
 * and "取消并重录" re-record button.
 */
@Composable
fun ColumnScope.TranscribingCardContent(recordSeconds: Int, onCancel: () -> Unit) {
    // Center column
    Column(
        modifier = Modifier.fillMaxWidth(),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The spinner is indeterminate, since it is given no progress value. It stays at a fixed
        // 26dp with a thin 2.5dp stroke.
        CircularProgressIndicator(
            modifier = Modifier.size(26.dp),
            indicatorColor = AppColors.accent,
            strokeWidth = 2.5.dp
        )
        Spacer(Modifier.height(8.dp))
        Text(
            "正在转文字…",
            color = Color.White,
            fontSize = AppTextColors.body,
            fontWeight = FontWeight.Medium
        )

        // Optional recording time
        if (recordSeconds > 0) {
            // This spacer and the caption sit inside the condition. When recordSeconds is zero or
            // negative both disappear, and the label is followed directly by the 12dp gap.
            Spacer(Modifier.height(2.dp))
            // The raw integer is interpolated with an "s" suffix, so 7 renders as "录音 7s" and 125
            // as "录音 125s", with no conversion to minutes.
            Text(
                "录音 ${recordSeconds}s",
                color = AppColors.textSecondary,
                fontSize = AppTextColors.caption
            )
        }
        // In the button below, clip comes before background so the fill takes the rounded shape.
        // Padding comes after the clickable modifier, so the 9dp vertical padding is also part of
        // the tap target.
        Spacer(Modifier.height(12.dp))

        // "取消并重录" button
        Box(
            modifier = Modifier.fillMaxWidth()
                .clip(ShapeDefaults.buttonShape)
                .background(AppColors.buttonBackground)
                .let { IconComposables.clickableModifier(it, null, onCancel, 3) }
                .padding(vertical = 9.dp),
            contentAlignment = Alignment.Center
        ) {
            // The Box's contentAlignment centers this label within the full-width button.
            Text(
                "取消并重录",
                color = AppColors.textSecondary,
                fontSize = AppTextColors.body
            )
        }
    }
}
