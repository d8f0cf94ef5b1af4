/*
 * Shows a wear Switch set to the given checked value.
 */
package app.ui.screen

import androidx.compose.runtime.Composable
import androidx.wear.compose.material.Switch

/**
 * 开关 Composable Lambda
 */
class ToggleSwitchLambda(val checked: Boolean, val mode: Int) {
    @Composable fun Content() {
        Switch(checked = checked)
    }
}
