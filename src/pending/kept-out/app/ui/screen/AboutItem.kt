/*
 * Draws a pill button as an item in a scaling lazy list, with its two icons taken from
 * SettingsStrings. The button fills 94% of the available width and has a small vertical padding.
 */
package app.ui.screen

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.wear.compose.foundation.lazy.ScalingLazyListItemScope
import app.ui.components.PillButton
import app.ui.components.TinySpacing

private class AboutItem(
    private val onAbout: (Int) -> Unit
) {
    @Composable
    fun ScalingLazyListItemScope.invoke() {
        // The callback always receives 0, so it cannot tell this button's taps apart by that
        // argument.
        PillButton(
            text = "关于",
            onClick = { onAbout(0) },
            modifier = Modifier
                .fillMaxWidth(0.94f)
                .padding(vertical = TinySpacing),
            leadingIcon = SettingsStrings.leadingIcon,
            trailingIcon = SettingsStrings.trailingIcon
        )
    }
}
