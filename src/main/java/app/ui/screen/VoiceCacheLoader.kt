/*
 * Merges persisted voice transcripts from the voice_transcripts preferences into
 * VoiceTranscriber's results flow on the first call while ready is false, keeping any in-memory
 * result for the same key.
 */
package app.ui.screen

import android.content.Context

import app.voice.TranscribeSuccess
import app.voice.VoiceTranscriber

fun VoiceCacheLoader() {
    if (!VoiceTranscriber.ready) {
        // The ready flag is set before loading, so a missing context, an empty store or an
        // exception still counts as done, and no later call retries.
        VoiceTranscriber.ready = true
        try {
            val context = VoiceTranscriber.appContext ?: return
            val sharedPreferences = context.getSharedPreferences("voice_transcripts", Context.MODE_PRIVATE)
            val cachedEntries = sharedPreferences.all ?: return
            val mutableState = VoiceTranscriber.resultsFlow.value.toMutableMap()

            cachedEntries.entries.forEach { entry ->
                val cacheKey = entry.key as String
                val rawValue = entry.value as? String ?: return@forEach
                if (rawValue.isBlank()) return@forEach
                // Keys must parse as Long conversation ids; other keys are skipped.
                val conversationKey = cacheKey.toLongOrNull() ?: return@forEach
                // Entries already in memory win over the persisted ones
                if (mutableState[conversationKey] != null) return@forEach
                mutableState[conversationKey] = TranscribeSuccess(rawValue)
            }

            // The merged copy is published in one assignment, so collectors see a single update.
            VoiceTranscriber.resultsFlow.value = mutableState
        } catch (throwable: Throwable) {
            VoiceTranscriber.logError("预热识别缓存失败", throwable)
        }
    }
}
