/*
 * Draws powerVectorIcon at 18dp with one fixed tint colour; the object keeps no state, so every
 * call renders the same icon.
 */
package app.ui.screen

import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.ui.components.powerVectorIcon

/**
 * SettingsScreen 辅助组件
 */
internal object SettingsIconLambda {
    @Composable
    operator fun invoke() {
        powerVectorIcon(
            tint = Color(0xFFFF897D),
            modifier = Modifier.size(18.dp),
        )
    }
}
