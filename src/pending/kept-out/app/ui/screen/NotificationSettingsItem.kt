/*
 * Composable pill for the notification settings entry inside a scaling lazy list item. Tapping it
 * passes SubScreen.NOTIFICATION to the caller. Its leading icon tint shows whether notifications
 * are enabled.
 */
package app.ui.screen

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.wear.compose.foundation.lazy.ScalingLazyListItemScope
import app.theme.ColorPalette
import app.ui.components.PillButton
import app.ui.components.TinySpacing
import com.brinorex.wxkids.data.model.AppSettings

/**
 * 封装 LazyColumn item 内容的构建器 —— 通知设置
 */
@Composable
internal fun ScalingLazyListItemScope.NotificationSettingsItem(
    onOpenSubScreen: (String) -> Unit,
) {
    // The setting is read on each composition, giving the primary tint when enabled and the
    // secondary tint otherwise.
    val leadingColor = if (AppSettings.isNotificationEnabled()) ColorPalette.primary else ColorPalette.secondary
    // Uses the same width fraction and padding as the general settings pill.
    val pillModifier = Modifier
        .fillMaxWidth(0.94f)
        .padding(vertical = TinySpacing)

    PillButton(
        text = "通知设置",
        onClick = { onOpenSubScreen(SubScreen.NOTIFICATION) },
        modifier = pillModifier,
        leadingIcon = ComposableItems.notificationLeadingIcon,
        trailingIcon = ComposableItems.notificationTrailingIcon,
        leadingIconTint = leadingColor,
    )
}
