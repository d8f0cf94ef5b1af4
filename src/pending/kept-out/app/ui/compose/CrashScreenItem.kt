/*
 * Places crash text in a settings-style card that is 92% wide with 12 dp of inner padding, inside
 * a scaling lazy list item. The expanded flag is passed through unchanged to CrashCardContent, so
 * the caller and the card content share one state.
 */
package app.ui.compose

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.wear.compose.foundation.lazy.ScalingLazyListItemScope
import app.ui.components.ActionButtons
import app.ui.theme.AppColors

@Composable
internal fun ScalingLazyListItemScope.CrashTextCard(expanded: MutableState<Boolean>, text: String) {
    ActionButtons.SettingsCard(
        modifier = Modifier.fillMaxWidth(0.92f),
        backgroundColor = AppColors.CardBackground,
        contentPadding = PaddingValues(12.dp),
        content = {
            CrashCardContent(
                expanded = expanded,
                text = text
            )
        }
    )
}
