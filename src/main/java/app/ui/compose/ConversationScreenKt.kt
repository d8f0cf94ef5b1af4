package app.ui.compose

import androidx.compose.animation.core.Animatable
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.lerp
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.wear.compose.foundation.lazy.ScalingLazyListState
import androidx.wear.compose.foundation.lazy.rememberScalingLazyListState
import androidx.wear.compose.material.Text
import app.cache.LocalCache
import app.keepalive.KeepAliveHelper
import app.ui.components.EmojiText
import app.ui.components.Md3eBadge
import app.ui.components.Md3eDialogHost
import app.ui.components.TinySpacing
import app.ui.components.WatchScalingColumn
import app.ui.components.pressScaleClickable
import app.ui.screen.ConversationPillCardContent2
import app.ui.theme.AppColors
import app.ui.theme.AppShapes
import app.ui.theme.ThemeColors
import com.brinorex.wxkids.data.model.ConversationItem
import java.util.Calendar

@Composable
fun ConversationActionButton(text: String, color: Color, textColor: Color, onClick: () -> Unit) {
    Box(
        modifier = Modifier.fillMaxWidth().clip(AppShapes.button).background(color)
            .pressScaleClickable(onClick).padding(vertical = 9.dp),
        contentAlignment = Alignment.Center
    ) {
        Text(text = text, color = textColor, fontSize = ThemeColors.sizeBody, fontWeight = FontWeight.Bold)
    }
}

@Composable
fun ConversationListBody(
    state: ScalingLazyListState,
    list: ArrayList<ConversationItem>,
    title: String,
    now: Long,
    listReady: Boolean,
    isLoading: Boolean,
    onSelectChat: (ConversationItem) -> Unit,
    onLongPressChat: (ConversationItem) -> Unit
) {
    WatchScalingColumn(
        state,
        contentPadding = PaddingValues(
            KeepAliveHelper.getPaddingSize(),
            ((if (KeepAliveHelper.compactLayout) 24 else 18).dp),
            KeepAliveHelper.getPaddingSize(),
            KeepAliveHelper.getIconSize()
        )
    ) {
        ConversationListContent(isLoading, list, title, listReady, onSelectChat, onLongPressChat, now)
    }
}

@Composable
fun ConversationPillCard(
    item: ConversationItem,
    onClick: () -> Unit,
    modifier: Modifier,
    onLongClick: () -> Unit,
    now: Long
) {
    val timeText = remember(item.updateTime, now) {
        if (item.updateTime <= 0) return@remember ""
        val calendar = Calendar.getInstance()
        if (now > 0) calendar.setTimeInMillis(now)
        val calendar2 = Calendar.getInstance()
        calendar2.setTimeInMillis(item.updateTime)
        // Compare against the previous calendar day so that the year boundary is handled too
        val yesterday = calendar.clone() as Calendar
        yesterday.add(Calendar.DAY_OF_YEAR, -1)
        val isSameDay = calendar.get(1) == calendar2.get(1) && calendar.get(6) == calendar2.get(6)
        val isYesterday = yesterday.get(1) == calendar2.get(1) && yesterday.get(6) == calendar2.get(6)
        if (isSameDay) {
            StringFormatter.formatTime(item.updateTime, "HH:mm")
        } else if (isYesterday) {
            "昨天"
        } else {
            StringFormatter.formatTime(item.updateTime, "M/d")
        }
    }
    val anim = remember { Animatable(0.0f) }
    val state = remember { mutableStateOf(item.unreadCount) }
    LaunchedEffect(item.unreadCount) { ConversationPillEffect(item, anim, state) }
    val displayName = item.displayName
    val title = if (displayName.isBlank()) "微信用户" else displayName
    val cardColor = lerp(AppColors.surface, AppColors.accent, anim.value * 0.28f)
    val subtitle: (@Composable () -> Unit)? =
        if (item.isTop || item.isMute || !timeText.isBlank()) {
            { ConversationPillContentLambda(item, timeText)() }
        } else null
    ConversationPill(
        title,
        onClick,
        { ConversationPillCardContent2(item)() },
        modifier.fillMaxWidth(0.94f).padding(vertical = TinySpacing),
        onLongClick,
        // The unread badge (CountBadge in the compiled list) shows only for unread messages.
        trailing = { if (item.unreadCount > 0) Md3eBadge(item.unreadCount) },
        leading = { ConversationPillLeading(item) },
        subtitle = subtitle,
        backgroundColor = cardColor
    )
}

@Composable
fun ConversationScreen(
    list: ArrayList<ConversationItem>,
    onSelectChat: (ConversationItem) -> Unit,
    title: String,
    onTogglePin: (ConversationItem) -> Unit,
    onHide: (ConversationItem) -> Unit,
    onRestoreHidden: () -> Unit,
    dismissible: Boolean,
    onDismiss: (() -> Unit)?,
    isLoading: Boolean,
    modifier: Modifier
) {
    val state = rememberScalingLazyListState(initialCenterItemIndex = 0)
    val currentTime = remember { mutableLongStateOf(System.currentTimeMillis()) }
    LaunchedEffect(Unit) { ConversationTicker(currentTime) }
    val selectedChat = remember { mutableStateOf(null as ConversationItem?) }
    val listReady = rememberSaveable { mutableStateOf(false) }
    LaunchedEffect(!list.isEmpty()) { ConversationPreload(list, listReady) }
    Box(
        modifier = Modifier.fillMaxSize().background(AppColors.background)
    ) {
        val onLongPressChat: (ConversationItem) -> Unit = remember(onTogglePin, onHide) {
            { selectedChat.value = it }
        }
        if (onDismiss != null) {
            // The empty list offers its retry: a tap on it.
            Box(Modifier.fillMaxSize().clickable(onClick = onDismiss)) {
                ConversationListBody(state, list, title, currentTime.longValue, listReady.value, isLoading, onSelectChat, onLongPressChat)
            }
        } else {
            ConversationListBody(state, list, title, currentTime.longValue, listReady.value, isLoading, onSelectChat, onLongPressChat)
        }
        // The sheet keeps drawing the last chosen chat while it animates out; each action closes it.
        Md3eDialogHost(selectedChat.value) { chosen ->
            val item = chosen as ConversationItem
            val hiddenCount = LocalCache.getStringSet("pref_hidden_conversations").size
            ConversationActionSheet(
                item,
                hiddenCount,
                onTogglePin = { onTogglePin(item); selectedChat.value = null },
                onHide = { onHide(item); selectedChat.value = null },
                onRestoreHidden = { onRestoreHidden(); selectedChat.value = null },
                onDismiss = { selectedChat.value = null }
            )
        }
    }
}

@Composable
fun ConversationActionSheet(
    item: ConversationItem,
    hiddenCount: Int,
    onTogglePin: (() -> Unit)?,
    onHide: (() -> Unit)?,
    onRestoreHidden: (() -> Unit)?,
    onDismiss: () -> Unit
) {
    val modifier = Modifier.fillMaxSize().background(AppColors.scrim)
    val interactionSource = remember { MutableInteractionSource() }
    val sheetModifier = modifier.clickable(interactionSource = interactionSource, indication = null) { onDismiss() }
    Box(modifier = sheetModifier, contentAlignment = Alignment.Center) {
        Column(
            modifier = Modifier.fillMaxWidth(0.9f).clip(AppShapes.sheet()).background(AppColors.surface).padding(14.dp, 12.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            val displayName = item.displayName
            EmojiText(
                if (displayName.isBlank()) "微信用户" else displayName,
                Color.White,
                ThemeColors.sizeBody,
                ThemeColors.sizeTitle,
                fontWeight = FontWeight.Bold,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis
            )
            Spacer(Modifier.height(2.dp))
            Text(text = "会话设置", color = AppColors.textSecondary, fontSize = ThemeColors.sizeCaption)
            Spacer(Modifier.height(10.dp))
            if (onTogglePin != null) {
                ConversationActionButton(if (item.isTop) "取消置顶" else "置顶聊天", AppColors.buttonBackground, AppColors.accent, onTogglePin)
                Spacer(Modifier.height(6.dp))
            }
            if (onHide != null) {
                ConversationActionButton("隐藏聊天", AppColors.buttonBackground, AppColors.danger, onHide)
                Spacer(Modifier.height(6.dp))
            }
            if (onRestoreHidden != null && hiddenCount > 0) {
                ConversationActionButton("恢复隐藏的聊天 ($hiddenCount)", AppColors.buttonBackground, AppColors.accent, onRestoreHidden)
                Spacer(Modifier.height(6.dp))
            }
            ConversationActionButton("取消", AppColors.buttonBackground, AppColors.textSecondary, onDismiss)
        }
    }
}
