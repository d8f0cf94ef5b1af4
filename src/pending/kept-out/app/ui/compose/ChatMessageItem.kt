/*
 * Renders one row of the chat list in a ScalingLazyColumn. It takes the message at the given index
 * and compares it with its neighbours in allMessages to decide the time header, group-chat mode
 * and same-sender runs. It then builds remembered click, reply, forward, retry and long-press
 * actions and passes everything to the bubble composable inside a column with an entrance and
 * flash animation. Caller-owned states (selected message, highlighted id, expanded flag, scroll
 * target, voice states) are read on each composition or handed to the action objects. Every start
 * and end call must stay paired and in the same order, so remembered values land in the same slots
 * on each recomposition.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.ui.compose

import android.content.Context
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.runtime.Applier
import androidx.compose.runtime.Composer
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SkippableUpdater
import androidx.compose.runtime.State
import androidx.compose.runtime.invalidApplier
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.modifierMaterializerOf
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp
import androidx.wear.compose.foundation.lazy.ScalingLazyListItemScope
import androidx.wear.compose.foundation.lazy.ScalingLazyListState
import app.chat.ui.ComposeHelpers
import app.chat.ui.MultiActionLambda
import app.chat.ui.StateSetter
import app.core.AppEventHandler
import app.media.voice.VoiceState
import app.media.voice.VoiceStates
import app.ui.components.ActionSwitchLambda
import app.ui.components.ClickActionLambda
import app.ui.components.DateHeaderPill
import app.ui.components.ScaleLayerBlock
import app.ui.components.SpringScaleCoroutine
import app.ui.components.SystemTipMessage
import app.ui.components.TelegramChatBubble
import com.brinorex.wxkids.data.model.ChatMessage
import kotlin.jvm.internal.Lambda

/**
 * 消息列表项
 */
class ChatMessageItem(
    val items: List<Any>,
    val messages: List<ChatMessage>,
    val allMessages: List<ChatMessage>,
    val conversationId: String,
    val selectedMessage: MutableState<ChatMessage?>,
    val highlightedMsgId: MutableState<Long?>,
    val onAvatarClick: ((ChatMessage) -> Unit)?,
    val senderNames: Map<String, String>,
    val onReplyClick: ((ChatMessage) -> Unit)?,
    val onForwardClick: ((ChatMessage) -> Unit)?,
    val onRetryClick: ((ChatMessage) -> Unit)?,
    val onItemAction: ((ChatMessage, String) -> Unit)?,
    val onLongPress: ((ChatMessage, String) -> Unit)?,
    val onNicknameClick: ((ChatMessage) -> Unit)?,
    val onAvatarLongPress: ((ChatMessage) -> Unit)?,
    val onRecall: () -> Unit,
    val onFileClick: ((ChatMessage) -> Unit)?,
    val expandedState: MutableState<Boolean>,
    val context: Context,
    val eventHandler: AppEventHandler,
    val listState: ScalingLazyListState,
    val scrollTargetId: MutableState<Long?>,
    val mediaStates: State<Map<Long, VoiceState>>,
) : Lambda<Unit>(4), (ScalingLazyListItemScope, Int, Composer, Int) -> Unit {
    /**
     * If the caller's flags do not already say whether scope or index changed, the composer is
     * asked and 4 or 32 (changed) or 2 or 16 (same) is OR-ed in. The whole row is skipped only
     * when the masked flags equal 146 and the composer allows skipping.
     */
    override fun invoke(scope: ScalingLazyListItemScope, index: Int, composer: Composer, changed: Int) {
        var dirty = if ((changed and 0xe) == 0) {
            (if (composer.changed(scope)) 4 else 2) or changed
        } else {
            changed
        }
        if ((changed and 0x70) == 0) {
            dirty = dirty or if (composer.changed(index)) 32 else 16
        }
        if ((dirty and 0x2db) == 146 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(
                    -2067072317, dirty, -1,
                    "androidx.wear.compose.foundation.lazy.itemsIndexed.<anonymous> (ScalingLazyColumn.kt:136)",
                )
            }
            // A non-ChatMessage entry at this index throws ClassCastException.
            val message = items[index] as ChatMessage
            composer.startReplaceableGroup(-1520869539)
            // The position counts from the opposite end of the list: with 10 messages, index 0
            // gives position 9 and index 9 gives position 0. Neighbours are looked up at position
            // ± 1 in allMessages, and getOrNull yields null outside its bounds.
            val position = messages.size - 1 - index
            // If newerMsg is null at a non-zero position, the subtraction uses 0, so a header
            // shows whenever the timestamp exceeds 600,000. For example, timestamps 1,000,000 and
            // 500,000 differ by 500,000, so no header is shown.
            val newerMsg = allMessages.getOrNull(position - 1)
            // 与相邻消息间隔超过 10 分钟时显示时间
            val showTime = position == 0 || message.timestamp - (newerMsg?.timestamp ?: 0L) > 600_000L
            // An empty allMessages makes lastOrNull null, so only the conversation id decides.
            val isGroupChat = conversationId.contains("@chatroom") ||
                allMessages.lastOrNull()?.conversationName?.endsWith("@chatroom") == true
            val olderMsg = allMessages.getOrNull(position + 1)
            // The gap is computed as older minus current and must be under 120,000 ms. For
            // example, a current message at 100,000 and an older one at 150,000 gives 50,000,
            // which counts as the same sender.
            val sameSenderAsNext = olderMsg != null &&
                olderMsg.fromUser == message.fromUser &&
                olderMsg.timestamp - message.timestamp < 120_000L
            val sameSenderAsPrev = newerMsg != null &&
                newerMsg.fromUser == message.fromUser &&
                message.timestamp - newerMsg.timestamp < 120_000L
            // A sender label appears only for incoming messages in a group chat whose newer
            // neighbour is not the same sender within the window.
            val isTopOfGroup = !sameSenderAsNext
            val showSender = isGroupChat && !message.isOutgoing && !sameSenderAsPrev

            // System tips get no click action. For other messages the action is rebuilt only when
            // the message changes, and otherwise reused from the slot.
            composer.startReplaceableGroup(1890648007)
            val onClick: (() -> Unit)?
            if (!message.isSystemTip) {
                composer.startReplaceableGroup(1890649343)
                val messageChanged = composer.changed(message)
                var rememberedClick = composer.rememberedValue()
                if (messageChanged || rememberedClick === Composer.Empty) {
                    rememberedClick = MultiActionLambda(message, selectedMessage, 5)
                    composer.updateRememberedValue(rememberedClick)
                }
                onClick = rememberedClick as () -> Unit
                composer.endReplaceableGroup()
            } else {
                onClick = null
            }
            composer.endReplaceableGroup()
            val msgId = message.msgId
            val highlighted = highlightedMsgId.value
            // The row flashes only while highlightedMsgId holds exactly this msgId.
            val isFlashing = highlighted != null && msgId == highlighted
            val outgoing = message.isOutgoing

            // 气泡入场动画
            composer.startReplaceableGroup(738929432)
            if (isTraceInProgress()) {
                traceEventStart(738929432, 0, -1, "com.brinorex.wxkids.ui.components.rememberBubbleEntrance (Motion.kt:102)")
            }
            // The Animatable is created once per slot. It starts at 0 if the row is flashing at
            // first composition, otherwise at 1, and is not recreated when isFlashing later
            // changes.
            composer.startReplaceableGroup(40142202)
            var rememberedAnimatable = composer.rememberedValue()
            if (rememberedAnimatable === Composer.Empty) {
                rememberedAnimatable = Animatable(if (isFlashing) 0.0f else 1.0f)
                composer.updateRememberedValue(rememberedAnimatable)
            }
            val animatable = rememberedAnimatable as Animatable<Float, AnimationVector1D>
            composer.endReplaceableGroup()
            // Keying on isFlashing restarts the spring coroutine whenever the flag flips, and it
            // drives the same Animatable.
            LaunchedEffect(isFlashing, SpringScaleCoroutine(isFlashing, animatable, null), composer, 64)
            val density = composer.consume(LocalDensity)
            // Offsets are converted with the current density. At density 2.0 the vertical offset
            // is 28 px and the horizontal offset is 20 px, negated to -20 for incoming messages.
            val offsetYPx = with(density) { 14.dp.toPx() }
            val offsetXPx = with(density) { 10.dp.toPx() } * (if (!outgoing) -1.0f else 1.0f)
            val modifier = Modifier.graphicsLayer(ScaleLayerBlock(animatable, offsetYPx, offsetXPx))
            if (isTraceInProgress()) {
                traceEventEnd()
            }
            composer.endReplaceableGroup()

            composer.startReplaceableGroup(-483455358)
            val top = Arrangement.Top
            // The measure policy computed here is later installed on the node by
            // setMeasurePolicyAndLocals.
            val measurePolicy = androidx.compose.runtime.b_2.h(Alignment.Companion, top, composer, 0, -1323940314)
            val compositeKeyHash = composer.compoundKeyHash
            val localMap = composer.currentCompositionLocalMap
            val nodeCompanion = ComposeUiNode.Companion
            val constructor = nodeCompanion.Constructor
            val materializer = modifierMaterializerOf(modifier)
            // Composition fails through invalidApplier unless the composer's applier is an
            // Applier.
            if (composer.applier !is Applier<*>) {
                invalidApplier()
            }
            composer.startReusableNode()
            // A new layout node is created only while inserting; on recomposition the existing
            // node is reused.
            if (composer.inserting) {
                composer.createNode(constructor)
            } else {
                composer.useNode()
            }
            val setKeyHash = ComposeHelpers.setMeasurePolicyAndLocals(nodeCompanion, composer, measurePolicy, composer, localMap)
            // The composite key hash is written only on insert or when the stored value differs
            // from the current one.
            if (composer.inserting || composer.rememberedValue() != compositeKeyHash) {
                ComposeHelpers.setCompositeKeyHash(compositeKeyHash, composer, compositeKeyHash, setKeyHash)
            }
            ComposeHelpers.materializeModifier(0, materializer, SkippableUpdater<ComposeUiNode>(composer), composer, 2058660585)

            // 时间分组
            composer.startReplaceableGroup(-23615388)
            // A zero or negative timestamp never produces a date header, even when showTime is
            // true.
            if (showTime && message.timestamp > 0L) {
                DateHeaderPill(message.timestamp, composer, 0)
            }
            composer.endReplaceableGroup()

            // 系统自动文本消息（payType=0）
            if (message.isSystemTip && message.payType == 0) {
                // Only system tips with payType 0 use the plain tip text. Any other system tip
                // goes through the bubble path with a null click action.
                composer.startReplaceableGroup(-731890623)
                SystemTipMessage(composer, 0, message.content)
                composer.endReplaceableGroup()
            } else {
                composer.startReplaceableGroup(-731611871)
                composer.startReplaceableGroup(-23586708)
                val avatarClick: ((ChatMessage) -> Unit)?
                if (onAvatarClick != null && !isGroupChat) {
                    composer.startReplaceableGroup(-23584299)
                    var rememberedAvatar = composer.rememberedValue()
                    if (rememberedAvatar === Composer.Empty) {
                        rememberedAvatar = StateSetter(expandedState, 10)
                        composer.updateRememberedValue(rememberedAvatar)
                    }
                    avatarClick = rememberedAvatar as (ChatMessage) -> Unit
                    composer.endReplaceableGroup()
                } else {
                    avatarClick = null
                }
                composer.endReplaceableGroup()

                // A quote handler is created only when the quoted content or quoted sender is
                // non-blank. It is not remembered, so each composition builds a new one with the
                // lists, listState and scrollTargetId.
                val payResultRunnable = if (message.quotedContent.isBlank() && message.quotedSender.isBlank()) {
                    null
                } else {
                    PayResultRunnable(message, context, allMessages, messages, eventHandler, listState, scrollTargetId)
                }
                val scrollTarget = scrollTargetId.value
                val isScrollTarget = scrollTarget != null && scrollTarget == message.msgId
                // A message with no entry in the voice state map is shown as VoiceStates.Idle.
                val voiceState = mediaStates.value[message.msgId] ?: VoiceStates.Idle

                // Names are resolved only for incoming group messages. The senderNames entry is
                // preferred, and senderDisplayName is used when that entry is missing or blank;
                // every other row passes an empty string.
                var senderName = ""
                if (isGroupChat && !message.isOutgoing) {
                    val name = senderNames[message.fromUser]
                    if (name != null) {
                        senderName = name
                    }
                    if (senderName.isBlank()) {
                        senderName = message.senderDisplayName
                    }
                }

                composer.startReplaceableGroup(-23529456)
                val replyCallback = onReplyClick
                val replyAction: (() -> Unit)?
                if (replyCallback != null) {
                    composer.startReplaceableGroup(-23527576)
                    // The non-short-circuit or makes both changed() calls run on every
                    // composition, which keeps the composer's recorded slots aligned. The action
                    // is rebuilt when either the callback or the message differs.
                    val inputsChanged = composer.changed(replyCallback) or composer.changed(message)
                    var rememberedReply = composer.rememberedValue()
                    if (inputsChanged || rememberedReply === Composer.Empty) {
                        rememberedReply = MessageActionLambda(replyCallback, message, 0)
                        composer.updateRememberedValue(rememberedReply)
                    }
                    replyAction = rememberedReply as () -> Unit
                    composer.endReplaceableGroup()
                } else {
                    replyAction = null
                }
                composer.endReplaceableGroup()

                composer.startReplaceableGroup(-23521470)
                val forwardCallback = onForwardClick
                val forwardAction: (() -> Unit)?
                if (message.payType == 1 && forwardCallback != null) {
                    composer.startReplaceableGroup(-23519001)
                    val inputsChanged = composer.changed(forwardCallback) or composer.changed(message)
                    var rememberedForward = composer.rememberedValue()
                    if (inputsChanged || rememberedForward === Composer.Empty) {
                        rememberedForward = MessageActionLambda(forwardCallback, message, 1)
                        composer.updateRememberedValue(rememberedForward)
                    }
                    forwardAction = rememberedForward as () -> Unit
                    composer.endReplaceableGroup()
                } else {
                    forwardAction = null
                }
                composer.endReplaceableGroup()

                composer.startReplaceableGroup(-23513091)
                val retryCallback = onRetryClick
                val retryAction: (() -> Unit)?
                if (message.sendStatus == 2 && retryCallback != null) {
                    composer.startReplaceableGroup(-23510653)
                    val inputsChanged = composer.changed(retryCallback) or composer.changed(message)
                    var rememberedRetry = composer.rememberedValue()
                    if (inputsChanged || rememberedRetry === Composer.Empty) {
                        rememberedRetry = MessageActionLambda(retryCallback, message, 2)
                        composer.updateRememberedValue(rememberedRetry)
                    }
                    retryAction = rememberedRetry as () -> Unit
                    composer.endReplaceableGroup()
                } else {
                    retryAction = null
                }
                composer.endReplaceableGroup()

                val itemCallback = onItemAction
                // Unlike the other actions, this one is not remembered and is rebuilt on every
                // composition.
                val itemAction = if (itemCallback != null) ActionSwitchLambda(itemCallback, message, senderNames, 5) else null

                composer.startReplaceableGroup(-23484269)
                val longPressCallback = onLongPress
                val longPressAction: (() -> Unit)?
                if (longPressCallback != null) {
                    composer.startReplaceableGroup(-23482730)
                    val inputsChanged = composer.changed(longPressCallback) or composer.changed(message)
                    var rememberedLongPress = composer.rememberedValue()
                    if (inputsChanged || rememberedLongPress === Composer.Empty) {
                        rememberedLongPress = MultiActionLambda(longPressCallback, message, 4)
                        composer.updateRememberedValue(rememberedLongPress)
                    }
                    longPressAction = rememberedLongPress as () -> Unit
                    composer.endReplaceableGroup()
                } else {
                    longPressAction = null
                }
                composer.endReplaceableGroup()

                composer.startReplaceableGroup(-23561900)
                // The swipe action always exists and is rebuilt only when the message changes.
                val swipeChanged = composer.changed(message)
                var rememberedSwipe = composer.rememberedValue()
                if (swipeChanged || rememberedSwipe === Composer.Empty) {
                    rememberedSwipe = ClickActionLambda(message, 1)
                    composer.updateRememberedValue(rememberedSwipe)
                }
                val swipeAction = rememberedSwipe as () -> Unit
                composer.endReplaceableGroup()

                TelegramChatBubble(
                    message, isGroupChat, isTopOfGroup, showSender, onNicknameClick, onAvatarLongPress, avatarClick,
                    onClick, payResultRunnable, isScrollTarget, voiceState, swipeAction, senderName, replyAction,
                    retryAction, itemAction, onRecall, forwardAction, longPressAction, onFileClick, null,
                    composer, 0, 8, 0,
                )
                composer.endReplaceableGroup()
            }
            // These closing calls mirror the groups and node opened above, in reverse order. A
            // start without its matching end leaves the composer's groups unbalanced for the rows
            // that follow.
            composer.endReplaceableGroup()
            composer.endNode()
            composer.endReplaceableGroup()
            composer.endReplaceableGroup()
            composer.endReplaceableGroup()
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }
}
