/*
 * Supplies a scaling-list item that wraps ComposableLambdas.lambda2 in a Card at 92% of the width,
 * with 14 dp horizontal and 20 dp vertical padding.
 */
package app.ui.screen

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.wear.compose.foundation.lazy.ScalingLazyListItemScope

import app.ui.components.Card

val CloudEmojiItemLambda: @Composable ScalingLazyListItemScope.() -> Unit = {
    Card(
        modifier = Modifier.fillMaxWidth(0.92f),
        contentPadding = PaddingValues(14.dp, 20.dp),
        content = ComposableLambdas.lambda2
    )
}
