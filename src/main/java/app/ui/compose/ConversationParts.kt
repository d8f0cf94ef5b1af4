package app.ui.compose

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.wear.compose.foundation.lazy.ScalingLazyListScope
import androidx.wear.compose.material.Text
import app.ui.components.WearAvatar
import app.ui.components.pressScaleClickable
import app.ui.components.rememberItemEntrance
import app.ui.theme.AppColors
import app.ui.theme.AppShapes
import com.brinorex.wxkids.data.model.ConversationItem
import kotlinx.coroutines.delay
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/*
 * Parts of the conversation list (ConversationScreen / ConversationListBody / ConversationPillCard
 * in ConversationScreenKt.kt).
 */

/**
 * The list: one pill per conversation, or a single line while the list is empty: [title] (the
 * page's empty text), or "加载中…" while loading. Entries animate in until [listReady] is set.
 */
internal fun ScalingLazyListScope.ConversationListContent(
    isLoading: Boolean,
    list: ArrayList<ConversationItem>,
    title: String,
    listReady: Boolean,
    onSelectChat: (ConversationItem) -> Unit,
    onLongPressChat: (ConversationItem) -> Unit,
    now: Long,
) {
    if (list.isEmpty()) {
        item("empty") {
            Text(
                text = if (isLoading) "加载中…" else title,
                color = AppColors.textSecondary,
                textAlign = TextAlign.Center,
                modifier = Modifier.fillMaxWidth(),
            )
        }
    } else {
        items(list.size, key = { list[it].username }) { index ->
            val item = list[index]
            ConversationPillCard(
                item = item,
                onClick = { onSelectChat(item) },
                modifier = rememberItemEntrance(index, expanded = listReady),
                onLongClick = { onLongPressChat(item) },
                now = now,
            )
        }
    }
}

/** The conversation's avatar at the start of its pill. */
@Composable
internal fun ConversationPillLeading(item: ConversationItem) {
    WearAvatar(
        username = item.username,
        displayName = item.displayName,
        size = 30.dp,
    )
}

/**
 * One pill of the conversation list: [leading] (avatar), the bold one-line [title] over [content]
 * (the last message) and [subtitle] (pin/mute/time row), and [trailing] (unread badge). Tap and
 * long press both go through the pressed-scale click of the other pills.
 */
@Composable
internal fun ConversationPill(
    title: String,
    onClick: () -> Unit,
    content: @Composable () -> Unit,
    modifier: Modifier,
    onLongClick: () -> Unit,
    trailing: @Composable () -> Unit,
    leading: @Composable () -> Unit,
    subtitle: (@Composable () -> Unit)?,
    backgroundColor: Color,
) {
    Row(
        modifier = modifier
            .clip(AppShapes.pill)
            .background(backgroundColor)
            .pressScaleClickable(onClick, onLongClick)
            .padding(horizontal = 10.dp, vertical = 8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        leading()
        Spacer(Modifier.width(8.dp))
        Column(modifier = Modifier.weight(1f)) {
            Text(
                text = title,
                color = Color.White,
                fontWeight = FontWeight.Bold,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
            )
            content()
            subtitle?.invoke()
        }
        Spacer(Modifier.width(6.dp))
        trailing()
    }
}

/**
 * Flashes the pill ([anim] 0 → 1 → 0) when its unread count has grown since the last run;
 * [lastCount] then takes the new count. A count that stays or drops only updates [lastCount].
 */
internal suspend fun ConversationPillEffect(
    item: ConversationItem,
    anim: Animatable<Float, AnimationVector1D>,
    lastCount: MutableState<Int>,
) {
    if (item.unreadCount > lastCount.value) {
        anim.animateTo(1f, tween(180))
        anim.animateTo(0f, tween(420))
    }
    lastCount.value = item.unreadCount
}

/** Moves [now] forward once a minute so "HH:mm" / "昨天" labels stay current; ends on cancel. */
internal suspend fun ConversationTicker(now: MutableLongState) {
    while (true) {
        delay(60_000L)
        now.longValue = System.currentTimeMillis()
    }
}

/**
 * Marks the list ready once it has entries and their entrance animation had time to run, so
 * entries added later appear without it.
 */
internal suspend fun ConversationPreload(list: ArrayList<ConversationItem>, listReady: MutableState<Boolean>) {
    if (list.isNotEmpty() && !listReady.value) {
        delay(600L)
        listReady.value = true
    }
}

/** Time labels of the conversation pills. */
internal object StringFormatter {
    /** Formats [timeMillis] with [pattern] in the default locale, e.g. "HH:mm" or "M/d". */
    fun formatTime(timeMillis: Long, pattern: String): String =
        SimpleDateFormat(pattern, Locale.getDefault()).format(Date(timeMillis))
}
