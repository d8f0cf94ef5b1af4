/*
 * Handles a voice transcription completion. It derives the final text, then takes the callback
 * registered for the task out of AlitaKernel.nameCache. It logs the outcome and passes a
 * VoiceTranscribeResult to that callback.
 */
package app.kernel

import com.tencent.wechat.alita.interfaces.CommonUtil

internal class VoiceTranscribeCallback : CommonUtil.Callback {
    override fun onVoiceTranceComplete(taskId: Long, retCode: Int, retMsg: String?, transcribeText: String?) {
        val safeText = (transcribeText ?: "").trim()
        val safeMsg = (retMsg ?: "").trim()

        val finalText: String = if (retCode == 0) {
            when {
                !safeText.isBlank() -> safeText
                // When the text is blank, a non-generic message stands in as the text, so a
                // message of only "ok" or "success" yields empty text.
                !safeMsg.isBlank() && !safeMsg.equals("success", ignoreCase = true) && !safeMsg.equals("ok", ignoreCase = true) -> safeMsg
                else -> ""
            }
        } else {
            ""
        }

        // Removing the id from activeKeys3 yields a Boolean. True is logged as 迟到 and, like a
        // non-zero code, sets addLog's last argument.
        var pending = AlitaKernel.activeKeys3.remove(taskId)
        val entries = AlitaKernel.nameCache
        var callback: ((VoiceTranscribeResult) -> Unit)? = entries.remove(taskId)
        // With no callback registered for this task, fall back to the only pending one
        if (callback == null && entries.size == 1) {
            val firstEntry = entries.entries.firstOrNull()
            if (firstEntry != null) {
                callback = entries.remove(firstEntry.key)
            }
        }
        AlitaKernel.addLog(
            "AlitaKernel",
            "\uD83C\uDFA4 [语音转文字] 回调 task=$taskId code=$retCode 迟到=$pending 字数=${finalText.length} msg=${safeMsg.take(40)} text=${safeText.take(40)}",
            pending || retCode != 0
        )
        if (callback != null) {
            // ok needs both code 0 and non-blank text, so success with empty text is reported as
            // not ok.
            callback.invoke(VoiceTranscribeResult(ok = (retCode == 0) && (!finalText.isBlank()), text = finalText, code = retCode, error = safeMsg))
        }
    }
}
