/*
 * Inside a scaling lazy list item, wraps the shared SettingsScreenLambdas.cardContent in a card
 * that fills 94% of the width, with 14 dp horizontal and 16 dp vertical padding.
 */
package app.ui.screen

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.wear.compose.foundation.lazy.ScalingLazyListItemScope
import app.ui.components.Card

internal object SettingsItemLambda4 {
    @Composable
    fun ScalingLazyListItemScope.invoke() {
        Card(
            modifier = Modifier.Companion.fillMaxWidth(0.94f),
            contentPadding = PaddingValues(horizontal = 14.dp, vertical = 16.dp),
            content = SettingsScreenLambdas.cardContent
        )
    }
}
