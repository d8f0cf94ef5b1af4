/*
 * Shows a shared chat record as a standalone scrolling page, along with the message and status
 * pieces drawn inside it. The screen itself owns only the scroll state and back handling. Loading,
 * error and record display are decided in SharedRecordListContent, which gets the parameters
 * unchanged. Both helper composables size themselves to 94% of the available width, so they line
 * up within the list.
 */
package app.ui.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.wear.compose.foundation.lazy.rememberScalingLazyListState
import com.brinorex.wxkids.data.model.SharedChatRecord
import com.brinorex.wxkids.data.model.SharedChatRecordItem
import app.ui.components.AppPaddings
import app.ui.components.AppText
import app.ui.components.ActionButtons.Pill
import app.ui.components.ActionButtons.SettingsCard
import theme.AppColors
import navigation.ContextFactory

/** 分享聊天记录独立页面。 */
@Composable
fun SharedChatRecordScreen(
    record: SharedChatRecord?,
    isLoading: Boolean,
    error: String,
    onBack: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Scrolling starts with the first item centered. The state is remembered, so the scroll
    // position survives recomposition.
    val listState = rememberScalingLazyListState(initialCenterItemIndex = 0)
    // Back navigation goes to the same onBack that the list content receives.
    ContextFactory.HandleBack(onBack = onBack)
    Box(
        modifier = modifier
            .fillMaxSize()
            .background(AppColors.Background)
    ) {
        // Items are spaced 2.dp apart inside the default content padding.
        AppPaddings.ScreenList(
            scrollState = listState,
            contentPadding = AppPaddings.contentPadding(),
            spacing = 2.dp
        ) {
            SharedRecordListContent(
                isLoading = isLoading,
                errorMessage = error,
                record = record,
                onBack = onBack
            )
        }
    }
}

@Composable
/** 渲染单条记录消息：系统提示居中显示，其余消息放在卡片中。 */
fun RecordMessageCard(item: SharedChatRecordItem, selected: Boolean) {
    // System tips skip the card and the selection spacing. The early return keeps them from also
    // being drawn as a card.
    if (item.isSystemTip) {
        Box(
            modifier = Modifier
                .fillMaxWidth(0.94f)
                .padding(vertical = 5.dp),
            contentAlignment = Alignment.Center
        ) {
            AppText(
                text = item.content,
                textColor = AppColors.TextSecondary,
                fontSize = 9.5.sp,
                lineHeight = 13.sp,
                textAlign = TextAlign.Center
            )
        }
        return
    }

    // 普通消息放在卡片中，选中时上下间距更大。
    SettingsCard(
        modifier = Modifier
            .fillMaxWidth(0.94f)
            .padding(vertical = if (selected) 2.dp else 1.dp),
        contentPadding = PaddingValues(horizontal = 10.dp, vertical = 7.dp)
    ) {
        // The card sets only padding and width; the message body layout comes from
        // RecordMessageContent.
        RecordMessageContent(item)
    }
}

@Composable
/** 居中显示的状态提示胶囊。 */
fun RecordStatusPill(text: String, active: Boolean = false) {
    Box(
        modifier = Modifier
            .fillMaxWidth(0.94f)
            .padding(top = 24.dp),
        contentAlignment = Alignment.Center
    ) {
        // The active flag changes only the text color; the surface background stays the same.
        Pill(
            label = text,
            background = AppColors.Surface,
            contentColor = if (active) AppColors.Accent else AppColors.TextTertiary
        )
    }
}
