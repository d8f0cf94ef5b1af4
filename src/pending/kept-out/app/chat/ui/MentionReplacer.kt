/*
 * Runs one of four one-argument chat actions, chosen by kind, that share one MutableState and the
 * activity's settings view model. Kind 0 reacts to a tapped message according to its kind's
 * ordinal and returns whether it did anything. Kind 1 sends an emoji by its md5, and kind 2 sends
 * a text token. Any other kind sends a reply, as a quote when the state holds a pending message
 * and sender pair, or as plain text when it does not. The state's expected type therefore depends
 * on the kind.
 */
package app.chat.ui

import android.content.Intent
import android.net.Uri
import android.os.SystemClock
import android.util.Log
import androidx.compose.runtime.MutableState
import androidx.lifecycle.viewModelScope
import com.brinorex.wxkids.MainActivity
import com.brinorex.wxkids.data.model.ChatMessage
import com.brinorex.wxkids.data.model.digestText
import app.chat.selector.ChatCache
import app.kernel.AlitaKernel
import app.cache.LocalCache
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.launch

internal class MentionReplacer(
    private val kind: Int,
    private val state: MutableState<Any?>,
    private val activity: MainActivity,
) : Function1<Any?, Any> {

    /**
     * Kind 0 returns a Boolean and the other kinds return Unit, which is why the return type is
     * Any.
     */
    override fun invoke(arg1: Any?): Any = when (kind) {
        0 -> {
            val msg = arg1 as ChatMessage
            // The url is trimmed first, so a whitespace-only url counts as blank and leading
            // spaces don't break the "http" check.
            val url = msg.appUrl.trim()
            val messageKind = msg.kind
            when (messageKind.ordinal) {
                // Ordinal 12 stores the url and app title in the state and returns true. With a
                // blank url it returns false and the state is left alone.
                12 -> if (url.isBlank()) false else {
                    state.value = QuotedMessage(url, msg.appTitle)
                    true
                }
                13, 14 -> {
                    // Non-blank title and description are joined by a space. For example, title
                    // "A" with a blank description gives "A"; if both are blank nothing is copied
                    // and the result is false.
                    val address = listOf(msg.appTitle, msg.appDesc)
                        .filter { !it.isBlank() }
                        .joinToString(" ")
                    if (address.isBlank()) false else {
                        ComposeStateUtils.copyToClipboard(activity, address, "\u5730\u5740\u5df2\u590d\u5236")
                        true
                    }
                }
                // Only urls starting with "http" (which also covers https) are opened. If starting
                // the view intent throws, the url is copied instead, and the result is still true.
                5, 6, 7, 8, 9, 15 -> if (url.startsWith("http")) {
                    try {
                        activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
                        true
                    } catch (e: Throwable) {
                        ComposeStateUtils.copyToClipboard(activity, url, "\u624b\u8868\u4e0a\u6ca1\u6709\u53ef\u7528\u6d4f\u89c8\u5668\uff0c\u94fe\u63a5\u5df2\u590d\u5236")
                        true
                    }
                } else false
                else -> false
            }
        }
        1 -> {
            val emojiMd5 = arg1 as String
            val viewModel = MainActivity.getSettingsViewModel(activity)
            // A blank md5, or no current conversation, skips the send, but the state is still
            // reset to false below.
            if (!emojiMd5.isBlank() && !viewModel.conversationName.isBlank()) {
                val nowMs = SystemClock.elapsedRealtime()
                // The NUL separator keeps the conversation name and the md5 from running together
                // in the key.
                val sendKey = viewModel.conversationName + "\u0000" + emojiMd5
                // Drop the same emoji sent again to the same conversation within 600 ms
                if (sendKey == viewModel.lastEmojiKey && nowMs - viewModel.lastEmojiAt < 600L) {
                    Log.w("ChatViewModel", "\u5ffd\u7565\u91cd\u590d\u7684\u8868\u60c5\u53d1\u9001\u8bf7\u6c42\uff08${nowMs - viewModel.lastEmojiAt}ms \u5185\u540c\u4f1a\u8bdd\u540c\u8868\u60c5\uff09: $emojiMd5")
                } else {
                    // Key and time are updated only on an accepted send, so dropped repeats don't
                    // extend the window. For example, a send at 1000 ms is accepted, a repeat at
                    // 1400 ms is dropped, and a repeat at 1700 ms is accepted because 700 ≥ 600.
                    viewModel.lastEmojiKey = sendKey
                    viewModel.lastEmojiAt = nowMs
                    val conv = viewModel.conversationName
                    val emojiId = AlitaKernel.sendEmoji(conv, emojiMd5)
                    // An id of zero or less means no local message is built. The session refresh
                    // and the sync below still run.
                    val localMsg = if (emojiId <= 0L) null
                        else ChatCache.buildMessage(
                            conv,
                            emojiId,
                            47,
                            "[\u52a8\u6001\u8868\u60c5]",
                            emojiMd5 = emojiMd5,
                        ).also { ChatCache.append(conv, it) }
                    if (localMsg != null) viewModel.appendMessage(localMsg)
                    AlitaKernel.refreshSessions(false)
                    viewModel.viewModelScope.launch { viewModel.syncAfterSend() }
                }
            }
            // The state is set to false on every path of kind 1, including the skipped and dropped
            // sends.
            state.value = false
            Unit
        }
        2 -> {
            val token = arg1 as String
            MainActivity.getSettingsViewModel(activity)
                .sendText(token, emptyList())
            // Kind 2 sends the token as ordinary text and then sets the state to false.
            state.value = false
            Unit
        }
        else -> {
            val replyText = arg1 as String
            // A null state means there is no quote pending, so the else branch sends the untrimmed
            // text as a plain message.
            val pending = state.value as Pair<*, *>?
            if (pending != null) {
                val v = MainActivity.getSettingsViewModel(activity)
                val quoted = pending.first as ChatMessage
                val quotedSenderName = pending.second as String
                val replyTrimmed = replyText.trim()
                // A blank trimmed reply, or no open conversation, sends nothing and leaves the
                // pending quote in the state.
                if (!replyTrimmed.isBlank() && !v.conversationName.isBlank()) {
                    val nowMs = SystemClock.elapsedRealtime()
                    // The key includes the quoted msgId, so the same text quoting a different
                    // message is not dropped.
                    val sendKey = v.conversationName + "\u0000quote\u0000" + quoted.msgId + "\u0000" + replyTrimmed
                    // Drop the same quoted reply sent again within 600 ms
                    if (sendKey == v.lastQuoteKey && nowMs - v.lastQuoteAt < 600L) {
                        Log.w("ChatViewModel", "\u5ffd\u7565\u91cd\u590d\u7684\u5f15\u7528\u53d1\u9001\u8bf7\u6c42: $replyTrimmed")
                    } else {
                        v.lastQuoteKey = sendKey
                        v.lastQuoteAt = nowMs
                        val conv = v.conversationName
                        // The quote label is picked in this order: payType 1 or 2 give fixed
                        // labels, msgType 10000 or 10002 give an empty label, and anything else
                        // uses the digest text, or a fixed fallback when the digest is blank.
                        val quoteLabel = when {
                            quoted.payType == 1 -> "[\u5fae\u4fe1\u7ea2\u5305]"
                            quoted.payType == 2 -> "[\u8f6c\u8d26]"
                            quoted.msgType == 10000 || quoted.msgType == 10002 -> ""
                            else -> {
                                val raw = quoted.digestText()
                                if (raw.isBlank()) "[\u6d88\u606f]" else raw
                            }
                        }
                        val clientId = AlitaKernel.sendQuote(
                            conv,
                            replyTrimmed,
                            quoteLabel,
                            quotedSenderName,
                            quoted.fromUser,
                            quoted.msgType,
                            quoted.serverId
                        )
                        // When the current user is not logged in, the stored user info is used,
                        // falling back to the current user if that load returns null.
                        val info = (if (!AlitaKernel.currentUser.isLoggedIn()) LocalCache.loadUserInfo() else null)
                            ?: AlitaKernel.currentUser
                        val senderUsername = info.username
                        val senderNickname = AlitaKernel.nicknameOf(senderUsername)
                        // The local id is the client id when it is positive, and the current time
                        // in ms otherwise. The message is marked as sent, read, and status 0.
                        val localMsg = ChatMessage(
                            if (clientId > 0L) clientId else System.currentTimeMillis(),
                            conv,
                            senderUsername,
                            conv,
                            msgType = 49,
                            content = replyTrimmed,
                            createTime = System.currentTimeMillis(),
                            isSend = true,
                            status = 0,
                            isRead = true,
                            senderNickname = senderNickname,
                            quoteSenderName = quotedSenderName,
                            quoteContent = quoteLabel,
                        )
                        // The per-conversation cache is filled from LocalCache on first use. The
                        // add and the save hold the list's lock together, so other code that locks
                        // the same list never sees one without the other.
                        val msgCache = ChatCache.conversationMessages.getOrPut(conv) {
                            CopyOnWriteArrayList(LocalCache.loadMessages(conv))
                        } as CopyOnWriteArrayList<ChatMessage>
                        synchronized(msgCache) {
                            msgCache.add(localMsg)
                            LocalCache.saveMessages(conv, msgCache)
                        }
                        // A new list is assigned, rather than the old one changed in place, so the
                        // state holder gets a new value.
                        val currentMessages = v.messages.value.toMutableList()
                        currentMessages.add(localMsg)
                        v.messages.value = currentMessages
                        v.trackOutgoing(localMsg.msgId)
                        AlitaKernel.refreshSessions(false)
                    }
                }
            } else {
                MainActivity.getSettingsViewModel(activity)
                    .sendText(replyText, emptyList())
            }
            Unit
        }
    }
}
