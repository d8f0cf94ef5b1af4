/*
 * Shows a display-only Wear Switch for checked. kind picks one of five when branches, but each
 * branch renders the same Switch, so only checked affects what appears.
 */
package app.ui.compose

import androidx.compose.runtime.Composable
import androidx.wear.compose.material.Switch

class ToggleSwitchLambda(
    val checked: Boolean,
    val kind: Int
) {
    @Composable
    operator fun invoke() {
        when (kind) {
            0 -> Switch(checked = checked)
            1 -> Switch(checked = checked)
            2 -> Switch(checked = checked)
            3 -> Switch(checked = checked)
            else -> {
                Switch(checked = checked)
            }
        }
    }
}
