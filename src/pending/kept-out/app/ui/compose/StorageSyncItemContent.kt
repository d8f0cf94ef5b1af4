package app.ui.compose

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.wear.compose.foundation.lazy.ScalingLazyListItemScope
import app.ui.components.ActionButtons
import app.ui.components.AppPaddings

// List item that opens the storage details.
internal fun storageSyncItemContent(
    onClick: () -> Unit
): @Composable ScalingLazyListItemScope.() -> Unit = {
    ActionButtons.SettingsCardWithTitle(
        title = "查看存储明细",
        onClick = onClick,
        modifier = Modifier
            .fillMaxWidth(0.94f)
            .padding(vertical = AppPaddings.itemVerticalPadding),
        icon = SettingsScreenLambdas.storageIcon,
        trailing = SettingsScreenLambdas.storageTrailing
    )
}
