/*
 * Builds click handlers for two cases through one private constructor, with kind choosing the
 * branch in invoke. For a quoted message, it searches earlier loaded messages for the quote, then
 * scrolls to that message and highlights it in a launched coroutine. For a media item, it clears
 * the highlight, marks the item as loading and launches the file read with the two success
 * callbacks.
 */
package app.ui.screen

import android.content.Context
import android.widget.Toast
import androidx.compose.runtime.MutableState
import androidx.wear.compose.foundation.lazy.ScalingLazyListState
import com.brinorex.wxkids.data.model.ChatMessage
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Click action: kind 0 scrolls to the message quoted by [source],
 * any other kind starts loading the media item held in [source].
 */
internal class ReplyJumpAction private constructor(
    private val kind: Int,
    private val source: Any?,
    private val scope: CoroutineScope?,
    private val context: Context?,
    private val messages: Any?,
    private val fullList: List<ChatMessage>?,
    private val target: ScalingLazyListState?,
    private val highlightState: MutableState<Any?>?,
    private val onSuccessPrimary: ((Any?) -> Unit)?,
    private val onSuccessSecondary: ((Any?) -> Unit)?,
) : () -> Unit {

    /**
     * In the media form, kind is 1 and the loading state travels in the messages slot; invoke
     * casts it back to a MutableState.
     */
    constructor(
        media: DeviceMedia,
        highlightState: MutableState<Any?>,
        scope: CoroutineScope,
        loadingState: MutableState<Any?>,
        context: Context,
        onSuccessPrimary: (Any?) -> Unit,
        onSuccessSecondary: (Any?) -> Unit,
    ) : this(1, media, scope, context, loadingState, null, null, highlightState, onSuccessPrimary, onSuccessSecondary)

    /**
     * In the quote form, kind is 0: messages is the timeline that gets searched, and fullList is
     * the list whose indices the scroll uses.
     */
    constructor(
        message: ChatMessage,
        context: Context,
        messages: List<ChatMessage>,
        fullList: List<ChatMessage>,
        scope: CoroutineScope,
        target: ScalingLazyListState,
        highlightState: MutableState<Any?>,
    ) : this(0, message, scope, context, messages, fullList, target, highlightState, null, null)

    override operator fun invoke() {
        
                when (kind) {
                    0 -> {
                        val message = source as ChatMessage
                        val quotedContent = message.quotedContent.trim()
                        // If the quote is blank after trimming, a toast is shown and nothing else
                        // happens.
                        if (quotedContent.isBlank()) {
                            Toast.makeText(context, "这条引用没有可定位的内容", Toast.LENGTH_SHORT).show()
                        } else {
                            @Suppress("UNCHECKED_CAST")
                        val timeline = messages as List<ChatMessage>
                            val _i = timeline.indexOfFirst { it.msgId == message.msgId }
                            // If the message is missing from the timeline, the search starts at
                            // the very end; for example, with 5 messages i becomes 5 and indices 4
                            // down to 0 are scanned.
                            val i = if (_i < 0) timeline.size else _i
                            // This is the quote up to its first space, so "hello world" gives
                            // "hello", or the whole quote if it has no space; both forms go to
                            // matchesSearchTag.
                            val normalizedQuoted = quotedContent.substringBefore(' ')
                            // Both passes walk backwards from the message just before i, so the
                            // nearest earlier match wins; the first pass also needs a non-blank
                            // sender equal to the candidate's display name or fromUser.
                            val quotedSender = message.quotedSender.trim()
                            // Prefer a match from the quoted sender, then any earlier match
                            val target = (i - 1 downTo 0)
                                .asSequence()
                                .map { timeline[it] }
                                .firstOrNull { candidate ->
                                    matchesSearchTag(quotedContent, normalizedQuoted, candidate) &&
                                        quotedSender.isNotBlank() &&
                                        (quotedSender == candidate.senderDisplayName ||
                                            quotedSender == candidate.fromUser)
                                }
                                ?: (i - 1 downTo 0)
                                    .asSequence()
                                    .map { timeline[it] }
                                    .firstOrNull { candidate ->
                                        matchesSearchTag(quotedContent, normalizedQuoted, candidate)
                                    }
                            if (target == null) {
                                Toast.makeText(context, "被引用的消息不在已加载的记录里", Toast.LENGTH_SHORT).show()
                            } else {
                                // Timeline and fullList positions can differ, so the target is
                                // looked up again by msgId; if fullList lacks it, the click ends
                                // silently.
                                val _idx = fullList!!.indexOfFirst { it.msgId == target.msgId }
                                val idx = if (_idx < 0) return else _idx
                                val listState = this.target
                                scope!!.launch {
                                    @Suppress("UNCHECKED_CAST")
                                    ScrollToHighlightedMessage(listState!!, idx, target, highlightState as MutableState<Long?>)
                                }
                            }
                        }
                    }
                    else -> {
                        val cache = thumbCache
                        highlightState?.value = null
                        @Suppress("UNCHECKED_CAST")
                        val state = messages as MutableState<kotlin.Any?>
                        // A non-null value marks a load in progress: the id is stored before the
                        // launch, so taps made while it holds a value start nothing.
                        if (state.value == null) {
                            val media = source as DeviceMedia
                            state.value = media.id
                            scope!!.launch {
                                readFileResultHandler(context!!, media, { onSuccessPrimary!!(it) }, { onSuccessSecondary!!(it) }, state)
                            }
                        }
                    }
                }
            
    }
}
