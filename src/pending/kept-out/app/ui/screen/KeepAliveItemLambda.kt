package app.ui.screen

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.wear.compose.foundation.lazy.ScalingLazyListItemScope
import app.ui.components.Card

/** 保活设置页里的状态卡片 */
internal fun KeepAliveItemLambda(
    state: MutableState<Boolean>
): @Composable ScalingLazyListItemScope.() -> Unit = {
    val the_modifier = Modifier
        .fillMaxWidth(0.94f)
    Card(the_modifier,
        contentPadding = PaddingValues(Dp(14f),
            Dp(12f)),
        content = KeepAliveStatusCard(state))
}
