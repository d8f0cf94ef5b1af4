/*
 * Derives display text from ChatMessage. digestText maps each message kind to a short body, and
 * previewText adds a sender prefix in groups. indexOfPendingEcho finds a pending local send that
 * an incoming outgoing message matches, using a one-way match on conversation name.
 */
package com.brinorex.wxkids.data.model

import java.util.Locale

/**
 * Two minutes, or 120000 ms.
 */
internal const val MESSAGE_RECALL_WINDOW_MS = 2 * 60 * 1000L

internal const val DEGRADED_MESSAGE_PLACEHOLDER = "当前微信内核无法显示原文"

/**
 * Picks a short label for each kind. The title falls back from appTitle to appDesc and is used
 * only by the final else branch.
 */
fun ChatMessage.digestText(): String {
    val body = content.trim()
    val title = appTitle.trim().ifBlank { appDesc.trim() }
    return when (kind) {
        MessageKind.OTHER -> {
            // The placeholder, a body starting with '<' or a blank body is treated as raw and
            // replaced by the generic unsupported label.
            val looksRaw = body == DEGRADED_MESSAGE_PLACEHOLDER ||
                body.startsWith("<") ||
                body.isBlank()
            if (looksRaw) "[暂不支持的消息]" else body
        }
        MessageKind.TEXT, MessageKind.SYSTEM -> {
            when {
                body == DEGRADED_MESSAGE_PLACEHOLDER -> "[暂不支持的消息]"
                body.isNotBlank() -> body
                else -> kind.label
            }
        }
        // Used only when the body is blank: voipCallType 2 gives the video label and any other
        // value gives the voice label.
        MessageKind.CALL -> body.ifBlank { if (voipCallType == 2) "视频通话" else "语音通话" }
        MessageKind.QUOTE -> "[引用]" + body.let { if (it.isNotEmpty()) " $it" else "" }
        MessageKind.IMAGE -> if (isLivePhoto) "[实况]" else "[图片]"
        MessageKind.STICKER -> "[动态表情]"
        MessageKind.VOICE -> "[语音]" + durationLabel(voiceDurationSec).let { d ->
            if (d.isNotEmpty()) " $d" else ""
        }
        MessageKind.VIDEO -> "[视频]" + durationLabel(videoDurationSec).let { d ->
            if (d.isNotEmpty()) " $d" else ""
        }
        MessageKind.RED_PACKET -> "[微信红包]" + payTitle.trim().let { if (it.isNotEmpty()) " $it" else "" }
        MessageKind.TRANSFER -> "[转账]" + (payAmount.trim().ifEmpty { payTitle.trim() }).let {
            if (it.isNotEmpty()) " $it" else ""
        }
        MessageKind.MUSIC -> "[音乐]" + listOf(appTitle.trim(), appDesc.trim())
            .filter { it.isNotEmpty() }
            .joinToString(" - ")
            .let { if (it.isNotEmpty()) " $it" else "" }
        else -> "${kind.label}${title.let { if (it.isNotEmpty()) " $it" else "" }}"
    }
}

/**
 * For example, 45 gives 45" and 125 gives 2:05. Zero or a negative value gives an empty string, so
 * callers drop the suffix.
 */
private fun durationLabel(sec: Int): String = when {
    sec <= 0 -> ""
    sec < 60 -> "${sec}\""
    else -> "%d:%02d".format(Locale.US, sec / 60, sec % 60)
}

// Prefers a pending outgoing message with the same content, then any pending outgoing one.
internal fun List<ChatMessage>.indexOfPendingEcho(incoming: ChatMessage): Int {
    // Only outgoing messages can match a pending send. Returns -1 when there is no match.
    if (!incoming.isOutgoing) return -1
    var idx = indexOfFirst {
        it.isPending && it.isOutgoing &&
            sameConversation(incoming, it) &&
            it.content == incoming.content
    }
    if (idx >= 0) return idx
    return indexOfFirst {
        it.isPending && it.isOutgoing && sameConversation(incoming, it)
    }
}

/**
 * A blank name on the incoming message matches every conversation, so the check is not symmetric.
 */
private fun sameConversation(a: ChatMessage, b: ChatMessage): Boolean {
    return a.conversationName.isBlank() || b.conversationName == a.conversationName
}

fun ChatMessage.previewText(senderName: String = "", isGroup: Boolean = false): String {
    val body = digestText()
    if (body.isBlank()) return ""
    // Only non-SYSTEM group messages get a sender prefix, and the outgoing prefix takes precedence
    // over senderName.
    if (!isGroup || kind == MessageKind.SYSTEM) return body
    val prefix = when {
        isOutgoing -> "我: "
        senderName.isNotBlank() -> "$senderName: "
        else -> ""
    }
    return prefix + body
}
