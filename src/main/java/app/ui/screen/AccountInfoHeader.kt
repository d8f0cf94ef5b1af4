package app.ui.screen

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.wear.compose.foundation.lazy.ScalingLazyListItemScope
import app.ui.components.SectionHeader

/** 账号信息分组标题。 */
val AccountInfoHeader: @Composable ScalingLazyListItemScope.() -> Unit = {
    SectionHeader(
        "账号信息",
        Modifier.fillMaxWidth(0.94f).padding(top = 4.dp),
    )
}
