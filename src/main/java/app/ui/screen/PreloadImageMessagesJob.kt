/*
 * Runs cheap message checks first, then the transcription lookups and file checks, and hands each
 * message that passes them all to VoiceTranscriber.requestTranscription.
 */
package app.ui.screen

import app.voice.VoiceTranscriber
import app.voice.VoiceTranscriptIdle
import com.brinorex.wxkids.data.model.ChatMessage
import java.io.File

/** 预识别主函数。enabled=false 时直接返回。
 *
 *  遍历当前聊天最近 20 条消息：类型为 34、非自己发出、尚无识别结果（内存和缓存里都没有）
 *  且本地文件存在的消息，在后台发起识别，不弹气泡。
 *
 *  跳过 30 分钟前的老消息。
 */
class PreloadImageMessagesJob(
    private val enabled: Boolean,
    private val messages: List<ChatMessage>,
) {
    suspend fun run() {
        if (!enabled) return
        val now = System.currentTimeMillis()
        // asReversed is a view from the list's end, so take(20) copies the last 20 entries, last
        // first.
        val candidates = messages.asReversed().take(20)
        for (msg in candidates) {
            if (msg.msgType != 34) continue
            if (msg.isOutgoing) continue
            // The limit is 30 * 60_000L = 1,800,000 ms; a timestamp ahead of now gives a negative
            // gap and is kept.
            if (now - msg.timestamp > 30 * 60_000L) continue
            // Memory is checked before the cache; a miss in both counts as VoiceTranscriptIdle,
            // the only state that proceeds.
            val cur = VoiceTranscriber.resultsFlow.value[msg.msgId]
                ?: VoiceTranscriber.loadCachedResult(msg.msgId)
                ?: VoiceTranscriptIdle
            if (cur !is VoiceTranscriptIdle) continue
            val path = msg.imagePath
            if (path.isBlank()) continue
            val file = File(path)
            if (!file.exists() || file.length() <= 0L) continue
            VoiceTranscriber.requestTranscription(
                msg.msgId,
                path,
                msg.voiceDurationSec,
                false,
            )
        }
    }
}
