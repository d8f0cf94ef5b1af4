/*
 * Supplies a scaling-list item that shows the display-scale setting in a Card at 94% width with 12
 * dp padding.
 */
package app.ui.screen

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.wear.compose.foundation.lazy.ScalingLazyListItemScope

import app.ui.components.Card
import com.brinorex.wxkids.data.model.AppSettings

val SettingsScaleItemLambda: @Composable ScalingLazyListItemScope.() -> Unit = {
    val current = Math.round(AppSettings.displayScale * 100)
    Card(
        modifier = Modifier.fillMaxWidth(0.94f),
        contentPadding = PaddingValues(12.dp),
        content = VideoTapHandler(current)
    )
}
