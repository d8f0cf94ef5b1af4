/*
 * Renders one row of a scaling lazy chat list, called with the row's index. It takes the message
 * at that index from items, looks at its neighbours in messages to decide the date pill and
 * whether the avatar and name are shown, and remembers click and action lambdas keyed on the
 * message. It then sets up an entrance animation driven by highlighting and emits a column node
 * holding an optional date pill and either a system tip or a full bubble. The selection,
 * reply-target and highlight state holders come from the screen and are handed to the callbacks
 * built here.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.ui.screen

import android.content.Context
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScopeInstance
import androidx.compose.runtime.Applier
import androidx.compose.runtime.Composer
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SkippableUpdater
import androidx.compose.runtime.State
import androidx.compose.runtime.Updater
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
import com.brinorex.wxkids.data.model.ChatMessage
import app.ui.ChatStateSetter
import app.ui.materializeModifier
import app.ui.updateCompositeKeyHash
import app.ui.updateNode
import app.ui.components.BubbleEntranceEffect
import app.ui.components.BubbleEntranceLayer
import app.ui.components.DeferredActionLambda
import app.ui.components.telegramChatBubble
import app.ui.components.dateHeaderPill
import app.ui.components.systemTipMessage
import app.voice.VoiceTranscriptIdle
import app.voice.VoiceTranscriptState

/**
 * 聊天列表中的单条消息：按需显示时间分隔，再渲染系统提示或消息气泡。
 */
class ChatMessageItemRenderer(
    val items: List<ChatMessage>,
    val allMessages: List<ChatMessage>,
    val messages: List<ChatMessage>,
    val chatName: String,
    val selectedMessage: MutableState<Long?>,
    val highlightedMsgId: MutableState<Long?>,
    val onAvatarClick: (String) -> Unit,
    val onLongPress: (ChatMessage) -> Unit,
    val onReply: ((ChatMessage) -> Unit)?,
    val senderNames: Map<String, String>,
    val onAction: ((String) -> Unit)?,
    val replyTarget: MutableState<Long?>,
    val context: Context,
    val dataSource: d3.z_2,
    val listState: ScalingLazyListState,
    val highlightState: MutableState<Long?>,
    val bubbleStates: State<Map<Long, VoiceTranscriptState>>
) : (ScalingLazyListItemScope, Int, Composer, Int) -> Unit {
    override fun invoke(scope: ScalingLazyListItemScope, index: Int, composer: Composer, changed: Int) {
        var dirty = changed
        // When the caller passes no change information for the scope or the index, the composer is
        // asked directly and the answer is merged into dirty; the body is skipped only if the
        // combined mask matches and the composer may skip.
        if ((changed and 14) == 0) {
            dirty = (if (composer.changed(scope)) 4 else 2) or changed
        }
        if ((changed and 112) == 0) {
            dirty = dirty or (if (composer.changed(index)) 32 else 16)
        }
        if ((dirty and 731) == 146 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(
                    -2067072317,
                    dirty,
                    -1,
                    "androidx.wear.compose.foundation.lazy.itemsIndexed.<anonymous> (ScalingLazyColumn.kt:136)"
                )
            }
            val item: ChatMessage = this.items[index]
            composer.startReplaceableGroup(-1521486439)
            // Neighbours are read from messages at reverseIndex ± 1, so grouping is only correct
            // when messages[reverseIndex] is the same message as items[index]. For example, with 5
            // messages and index 0, reverseIndex is 4 and the previous message is messages[3].
            val reverseIndex = allMessages.size - 1 - index
            val prevMsg =
                I2.w.s0(reverseIndex - 1, messages) as ChatMessage?
            val isFirstInGroup = reverseIndex == 0 ||
                    (item.timestamp - (prevMsg?.timestamp ?: 0L)) > 10 * 60 * 1000L
            // Group mode is on if chatName passes the "@chatroom" check, or if the
            // conversationName of a message taken from messages ends with "@chatroom".
            val isGroupChat = c3.r_2.U(
                chatName, "@chatroom"
            ) || (
                (
                    I2.w.r0(messages) as ChatMessage?
                )?.conversationName?.endsWith(
                    "@chatroom"
                ) == true
            )
            val nextMsg =
                I2.w.s0(
                    reverseIndex + 1,
                    messages
                ) as ChatMessage?
            val sameAsNext = nextMsg != null && nextMsg.fromUser == item.fromUser && (
                nextMsg.timestamp - item.timestamp
            ) < 120_000L
            val sameAsPrev = prevMsg != null && prevMsg.fromUser == item.fromUser && (
                item.timestamp - prevMsg.timestamp
            ) < 120_000L
            // For incoming group messages, the avatar appears on the last message of a run and the
            // name on the first; outgoing and one-to-one messages show neither.
            val showAvatar = isGroupChat && !item.isOutgoing && !sameAsNext
            val showName = isGroupChat && !item.isOutgoing && !sameAsPrev
            composer.startReplaceableGroup(1890627719)
            // System tips get no click callback. For other messages the lambda is remembered in
            // this slot and rebuilt whenever the composer reports that item changed, so a reused
            // slot never keeps a stale message.
            val msgClickCallback: (() -> Unit)? = if (item.isSystemTip) {
                null
            } else {
                composer.startReplaceableGroup(1890629055)
                val itemChanged = composer.changed(item)
                var result = composer.rememberedValue()
                if (itemChanged || result === Composer.Empty) {
                    result = ActionLambda(item, selectedMessage, 4)
                    composer.updateRememberedValue(result)
                }
                val clickCallback = result as () -> Unit
                composer.endReplaceableGroup()
                clickCallback
            }
            composer.endReplaceableGroup()

            // This entrance flag reads highlightedMsgId, which is separate from the highlightState
            // used for the bubble's own highlight further down.
            val isHighlighted = highlightedMsgId.value != null &&
                    highlightedMsgId.value == item.msgId
            val isOutgoing = item.isOutgoing
            composer.startReplaceableGroup(738929432)
            if (isTraceInProgress()) {
                traceEventStart(
                    738929432,
                    0,
                    -1,
                    "com.brinorex.wxkids.ui.components.rememberBubbleEntrance (Motion.kt:102)"
                )
            }
            composer.startReplaceableGroup(40142202)
            var flashAlpha = composer.rememberedValue()
            // The Animatable is created once per slot, starting at 0 if the message is highlighted
            // on first composition and at 1 otherwise. Later highlight changes do not recreate it;
            // only the LaunchedEffect keyed on isHighlighted restarts.
            if (flashAlpha === Composer.Empty) {
                flashAlpha =
                    Animatable(
                        if (isHighlighted) 0f else 1f
                    )
                composer.updateRememberedValue(flashAlpha)
            }
            val entrance = flashAlpha as Animatable<Float, AnimationVector1D>
            composer.endReplaceableGroup()
            LaunchedEffect(isHighlighted, BubbleEntranceEffect(isHighlighted, entrance, null), composer, 64)
            val density = composer.consume(LocalDensity)
            // The offsets are converted to pixels with the current density. For example, at
            // density 2 offsetY is 28 px and offsetX is 20 px, negated for incoming messages.
            val offsetY = with(density) { 14.dp.toPx() }
            // 入场位移方向：收到的消息从左侧进入，发出的消息从右侧进入
            val offsetX = with(density) { 10.dp.toPx() } * (if (!isOutgoing) -1f else 1f)
            val bubbleModifier = Modifier.graphicsLayer(
                BubbleEntranceLayer(entrance, offsetY, offsetX)
            )
            if (isTraceInProgress()) {
                traceEventEnd()
            }
            composer.endReplaceableGroup()

            // The column's measure policy uses top arrangement; together with the modifier and the
            // composite key hash it configures the layout node that the following steps create or
            // reuse.
            composer.startReplaceableGroup(-483455358)
            val top = Arrangement.Top
            val columnMeasurePolicy = androidx.compose.runtime.changelist.a_2.h(
                Alignment.Companion,
                top,
                composer,
                0,
                -1323940314
            )
            val compositeKeyHash = composer.compoundKeyHash
            val localMap = composer.currentCompositionLocalMap
            val nodeConstructor = ComposeUiNode.Constructor
            val materializer = modifierMaterializerOf(bubbleModifier)
            if (composer.applier !is Applier<*>) {
                invalidApplier()
            }
            composer.startReusableNode()
            // A new node is created only while the composer is inserting; on recomposition the
            // existing node is reused and only updated.
            if (composer.inserting) {
                composer.createNode(nodeConstructor)
            } else {
                composer.useNode()
            }
            val nodeComposer = Updater.constructor_impl(composer)
            val setCompositeKeyHash = updateNode(
                ComposeUiNode.Companion,
                nodeComposer,
                columnMeasurePolicy,
                nodeComposer,
                localMap
            )
            // The key hash is written on insertion or when the remembered value differs, which
            // keeps the node's stored hash in step with its current position in the composition.
            if ((
                    nodeComposer.inserting
                        ) || (
                        nodeComposer.rememberedValue() != compositeKeyHash
                        )
                ) {
                updateCompositeKeyHash(compositeKeyHash, nodeComposer, compositeKeyHash, setCompositeKeyHash)
            }
            // This applies bubbleModifier, including the entrance layer, to the column node before
            // its children are emitted.
            materializeModifier(
                0,
                materializer,
                SkippableUpdater.box_impl(
                    SkippableUpdater.constructor_impl(
                        composer
                    )
                ),
                composer,
                2058660585
            )
            val columnScope = ColumnScopeInstance
            composer.startReplaceableGroup(-23635676)
            // A timestamp of zero or less never gets a date pill, even when the message starts a
            // group.
            if (isFirstInGroup && item.timestamp > 0L) {
                dateHeaderPill(item.timestamp, composer, 0)
            }
            composer.endReplaceableGroup()
            // Only system tips with payType 0 take the tip path. A system tip with any other
            // payType falls through to a full bubble, with no click callback.
            if (item.isSystemTip && item.payType == 0) {
                composer.startReplaceableGroup(-732519551)
                systemTipMessage(composer, 0, item.content)
                composer.endReplaceableGroup()
            } else {
                composer.startReplaceableGroup(-732286431)
                composer.startReplaceableGroup(-23606996)
                // onReply is only tested for null here. The callback passed on is the
                // ChatStateSetter for replyTarget, remembered with no keys, so it is built once
                // per slot and never rebuilt. Group chats get no reply callback at all.
                val replyCallback =
                    if (onReply != null && !isGroupChat) {
                        composer.startReplaceableGroup(-23604587)
                        var replySetter = composer.rememberedValue()
                        if (replySetter === Composer.Empty) {
                            replySetter = ChatStateSetter(
                                replyTarget,
                                9
                            )
                            composer.updateRememberedValue(replySetter)
                        }
                        val setter = replySetter as (ChatMessage) -> Unit
                        composer.endReplaceableGroup()
                        setter
                    } else {
                        null
                    }
                composer.endReplaceableGroup()
                // A ReplyJumpAction is built unless the checks on both quotedContent and
                // quotedSender pass. It is not remembered, so each recomposition builds a new one
                // with the current lists and state.
                val replyJump =
                    if (c3.r_2.V(item.quotedContent) && c3.r_2.V(item.quotedSender)) {
                        null
                    } else {
                        ReplyJumpAction(
                            item,
                            context,
                            messages,
                            allMessages,
                            dataSource,
                            listState,
                            highlightState
                        )
                    }
                val shouldHighlight =
                    highlightState.value != null &&
                        highlightState.value == item.msgId
                // A message with no entry in bubbleStates is treated as VoiceTranscriptIdle.
                val transcriptState =
                    bubbleStates.value[item.msgId] ?: VoiceTranscriptIdle
                composer.startReplaceableGroup(-23582188)
                val itemChanged = composer.changed(item)
                var lambda = composer.rememberedValue()
                if (itemChanged || lambda === Composer.Empty) {
                    lambda = DeferredActionLambda(item, 1)
                    composer.updateRememberedValue(lambda)
                }
                val deferredAction = lambda as () -> Unit
                composer.endReplaceableGroup()
                // For incoming group messages the label prefers the name from senderNames and uses
                // senderDisplayName when that name fails the check; in all other cases no label
                // text is set.
                val senderLabel =
                    if (isGroupChat && !item.isOutgoing) {
                        val knownName =
                            senderNames[item.fromUser]
                                ?: ""
                        if (c3.r_2.V(
                                knownName
                            )
                        ) {
                            item.senderDisplayName
                        } else {
                            knownName
                        }
                    } else {
                        ""
                    }
                composer.startReplaceableGroup(-23549744)
                val actionCallback =
                    if (onAction != null) {
                        composer.startReplaceableGroup(-23547864)
                        // Both changed() calls must run on every pass because each one uses a slot
                        // in the composer. The non-short-circuit `or` ensures neither is skipped,
                        // and the lambda is rebuilt when either onAction or item changes.
                        val actionChanged = composer.changed(onAction)
                        val messageChanged = composer.changed(item)
                        var remembered = composer.rememberedValue()
                        if (actionChanged or messageChanged || remembered === Composer.Empty) {
                            remembered = ActionLambda(
                                onAction,
                                item,
                                3
                            )
                            composer.updateRememberedValue(remembered)
                        }
                        val callback = remembered as () -> Unit
                        composer.endReplaceableGroup()
                        callback
                    } else {
                        null
                    }
                composer.endReplaceableGroup()
                // The bubble receives all grouping flags and callbacks computed above; the
                // arguments after actionCallback are fixed at this call site.
                telegramChatBubble(
                    item,
                    isGroupChat,
                    showAvatar,
                    showName,
                    onAvatarClick,
                    onLongPress,
                    replyCallback,
                    msgClickCallback,
                    replyJump,
                    shouldHighlight,
                    transcriptState,
                    deferredAction,
                    senderLabel,
                    actionCallback,
                    null,
                    composer,
                    0,
                    8
                )
                composer.endReplaceableGroup()
            }
            composer.endReplaceableGroup()
            // The ends after endNode must mirror the starts above. Adding or removing a group
            // start in this method without a matching end breaks the composer's group structure.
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
