/*
 * Process-wide holder of voice playback and recording state. play chooses an engine for each file:
 * Silk data, detected by its header or by mediaFormat 4, goes to a background thread running
 * DispatchRunnable once the native library has loaded, and everything else goes to MediaPlayer.
 * The active session is a single PlayerHolder kept in playback, which is read or replaced only
 * under playLock. Starting playback stops the previous session first, and stopPlayback or
 * stopMediaPlayer release a holder's player and track. Results reach callers as PlayResultTask or
 * RecorderTask posted to mainHandler, that is, on the main thread.
 */
package app.voice2

import android.media.AudioFormat
import android.media.AudioManager
import android.media.AudioTrack
import android.media.MediaPlayer
import android.media.MediaRecorder
import android.os.Handler
import android.os.Looper
import android.util.Log
import app.audio.DispatchRunnable
import java.io.File
import java.io.FileInputStream

object VoiceAudio {

    var recorder: MediaRecorder? = null
    var recordFile: File? = null
    var recordTimestamp: Long = 0L
    var recording: Boolean = false

    /**
     * Volatile so that the unlocked first check in ensureNativeLoaded sees a value another thread
     * wrote inside the lock.
     */
    @Volatile
    var nativeLoaded: Boolean = false

    val mainHandler: Handler = Handler(Looper.getMainLooper())

    /**
     * The session currently allowed to play; a holder that is no longer stored here has been
     * replaced or stopped.
     */
    var playback: PlayerHolder? = null
    var pendingPlayback: PlayerHolder? = null
    val playLock = Any()
    val loadLock = Any()

    /**
     * MediaRecorder.stop is called only while recording, because it throws when the recorder never
     * started. release still runs in finally, and the record file is deleted, so whatever was
     * recorded is discarded.
     */
    fun stopRecording() {
        try {
            if (recording) {
                recorder?.stop()
            }
        } catch (_: Throwable) {
        } finally {
            recorder?.release()
        }
        recorder = null
        recording = false
        recordFile?.delete()
        recordFile = null
    }

    fun createAudioTrack(sampleRate: Int, bufferBase: Int): AudioTrack {
        // The requested buffer size is four times bufferBase; for example, 3200 becomes 12800
        // bytes.
        val bufferSize = bufferBase * 4
        var track: AudioTrack? = null

        try {
            track = AudioTrack(
                AudioManager.STREAM_MUSIC,
                sampleRate,
                AudioFormat.CHANNEL_OUT_MONO,
                AudioFormat.ENCODING_PCM_16BIT,
                bufferSize,
                AudioTrack.MODE_STREAM,
            )
        } catch (e: Throwable) {
            Log.w("VoiceRecorder", "AudioTrack(STREAM_MUSIC) 创建失败: " + e.message)
        }

        // A constructor exception leaves track null, and an uninitialized track is released; both
        // cases retry once on STREAM_VOICE_CALL.
        if (track == null || track.state != AudioTrack.STATE_INITIALIZED) {
            Log.w("VoiceRecorder", "AudioTrack 未初始化成功，改用 STREAM_VOICE_CALL 重试")
            if (track != null) {
                try {
                    track.release()
                } catch (_: Throwable) {
                }
            }

            // This second attempt is not guarded, so its exceptions go to the caller.
            track = AudioTrack(
                AudioManager.STREAM_VOICE_CALL,
                sampleRate,
                AudioFormat.CHANNEL_OUT_MONO,
                AudioFormat.ENCODING_PCM_16BIT,
                bufferSize,
                AudioTrack.MODE_STREAM,
            )
        }

        if (track.state == AudioTrack.STATE_INITIALIZED) {
            return track
        } else {
            try {
                track.release()
            } catch (_: Throwable) {
            }
            throw IllegalStateException("AudioTrack 状态异常: " + track.state)
        }
    }

    fun stopMediaPlayer(holder: PlayerHolder, onDone: () -> Unit) {
        // Only a holder that is still current clears playback and reports completion; a replaced
        // holder is released silently.
        var wasCurrent: Boolean = false
        synchronized(playLock) {
            if (playback == holder) {
                playback = null
                wasCurrent = true
            }
        }
        try {
            holder.mediaPlayer?.setOnCompletionListener(null)
            holder.mediaPlayer?.setOnErrorListener(null)
            holder.mediaPlayer?.release()
        } catch (_: Throwable) {
        }
        holder.mediaPlayer = null

        if (wasCurrent) {
            mainHandler.post(PlayResultTask(3, onDone))
        }
    }

    /**
     * Looks for a duration in rawContent, first as voicelength, then as length, and otherwise
     * estimates it from the file size. Each result is clamped to 1..60 seconds, and 1 is returned
     * when nothing works or any step throws.
     */
    fun readDurationSeconds(filePath: String, rawContent: String): Int {
        try {
            if (!rawContent.isBlank()) {
                var duration = 0
                val hasVoiceLength = rawContent.contains("voicelength", false)
                val voiceLengthRegex = hasVoiceLength
                if (voiceLengthRegex) {
                    val match: MatchResult? = Regex("voicelength=\"(\\d+)\"").find(rawContent, 0)
                    val matchStr: String? = match?.groupValues?.get(1)
                    if (matchStr != null && !matchStr.isBlank()) {
                        val rawVal: Long = matchStr.toLongOrNull() ?: 0L
                        if (rawVal > 0L) {
                            // Values above 1000 are milliseconds, rounded to whole seconds
                            val seconds = if (rawVal > 1000L) {
                                (rawVal + 500) / 1000
                            } else {
                                rawVal
                            }
                            // For example, voicelength="4500" gives (4500+500)/1000 = 5,
                            // voicelength="8" stays 8, and 90000 is clamped to 60.
                            return seconds.toInt().coerceIn(1, 60)
                        }
                    }
                }

                // The length pattern can also match inside voicelength=. Its value is taken as
                // seconds without conversion, so length="90" returns 60.
                val hasLength = rawContent.contains("length=", false)
                val lengthRegex = hasLength
                if (lengthRegex) {
                    val match: MatchResult? = Regex("length=\"(\\d+)\"").find(rawContent, 0)
                    val matchStr: String? = match?.groupValues?.get(1)
                    if (matchStr != null && !matchStr.isBlank()) {
                        val parsed = matchStr.toIntOrNull()
                        if (parsed != null) {
                            duration = parsed
                        }
                        if (duration > 0) {
                            return duration.coerceIn(1, 60)
                        }
                    }
                }
            }

            // Fall back to a rough estimate from the file size
            if (!filePath.isBlank()) {
                val file = File(filePath)
                val silkEstimate = file.exists() && file.length() > 0L
                if (silkEstimate) {
                    // For example, a 17000-byte file gives 10 seconds, and a 500-byte file gives
                    // 0, which is raised to 1.
                    val estimated = (file.length() / 1700.0).toInt()
                    return estimated.coerceIn(1, 60)
                }
            }
        } catch (_: Throwable) {
        }
        return 1
    }

    /**
     * Reads up to the first 16 bytes. Files under 10 bytes, reads under 9 bytes and an #!AMR start
     * are all rejected; #!SILK anywhere in those bytes counts as Silk, which also covers
     * #!SILK_V3.
     */
    fun isSilkFile(file: File): Boolean {
        if (!file.exists() || file.length() < 10L) {
            return false
        }
        return try {
            val buf = ByteArray(16)
            var r = 0
            FileInputStream(file).use { fis ->
                while (r < 16) {
                    val read = fis.read(buf, r, 16 - r)
                    if (read <= 0) break
                    r += read
                }
            }
            if (r < 9) {
                false
            } else {
                val head = String(buf, 0, r, Charsets.UTF_8)
                if (head.startsWith("#!AMR")) {
                    false
                } else {
                    val containsSilkV3 = head.contains("#!SILK_V3", false)
                    if (containsSilkV3) true else head.contains("#!SILK", false)
                }
            }
        } catch (e: Throwable) {
            Log.w("VoiceRecorder", "读取语音文件头失败: " + e.message)
            false
        }
    }

    /**
     * Each step has its own try, so a throwing pause, flush or stop, for example on a track that
     * never started, still lets release run.
     */
    fun releaseTrack(track: AudioTrack?) {
        if (track == null) return
        try {
            track.pause()
        } catch (_: Throwable) {
        }
        try {
            track.flush()
        } catch (_: Throwable) {
        }
        try {
            track.stop()
        } catch (_: Throwable) {
        }
        try {
            track.release()
        } catch (_: Throwable) {
        }
    }

    /**
     * Clears playback and marks the holder cancelled under the lock, then frees its track and
     * player outside the lock; no completion callback is posted.
     */
    fun stopPlayback() {
        val holder: PlayerHolder
        synchronized(playLock) {
            val current = playback
            playback = null
            current?.cancelled = true
            holder = current ?: return
        }
        releaseTrack(holder.audioTrack)
        holder.audioTrack = null
        try {
            holder.mediaPlayer?.setOnCompletionListener(null)
            holder.mediaPlayer?.setOnErrorListener(null)
            holder.mediaPlayer?.stop()
            holder.mediaPlayer?.release()
        } catch (_: Throwable) {
        }
        holder.mediaPlayer = null
    }

    /**
     * Double-checked loading. Failures loading stlport_shared are ignored, and only
     * wechatvoicesilk_v7a decides the result. After a failure nativeLoaded stays false, so each
     * later call tries to load again.
     */
    fun ensureNativeLoaded(): Boolean {
        if (nativeLoaded) return true
        synchronized(this) {
            if (nativeLoaded) return true

            var ok = true
            try {
                System.loadLibrary("stlport_shared")
            } catch (_: Throwable) {
            }
            try {
                System.loadLibrary("wechatvoicesilk_v7a")
                Log.i("VoiceRecorder", "Silk 解码原生库加载成功")
            } catch (e2: Throwable) {
                ok = false
                Log.e(
                    "VoiceRecorder",
                    "Silk 解码原生库加载失败: " + e2.message,
                    e2,
                )
            }
            nativeLoaded = ok
        }
        return nativeLoaded
    }

    fun play(filePath: String, mediaFormat: Int, onCompletion: () -> Unit) {
        stopPlayback()

        val file = File(filePath)
        // A missing or empty file posts PlayResultTask with code 1, leaving playback cleared by
        // the stopPlayback call above.
        if (!file.exists() || file.length() == 0L) {
            Log.w("VoiceRecorder", "语音文件不存在或为空: " + filePath)
            mainHandler.post(PlayResultTask(1, onCompletion))
            return
        }

        val headerSilk = isSilkFile(file)
        val mfSilk = mediaFormat == 4
        val silk = headerSilk || mfSilk
        val nativeReady = ensureNativeLoaded()

        Log.i(
            "VoiceRecorder",
            "▶️ 播放语音 file=" + file.name + " size=" + file.length() + " headerSilk=" + headerSilk + " mediaFormat=" + mediaFormat + " nativeReady=" + nativeReady,
        )

        if (!silk || !nativeReady) {
            playWithMediaPlayer(file, onCompletion)
            return
        }

        val holder = PlayerHolder()
        // The holder is made current before the thread starts, so a stopPlayback call in between
        // can cancel it.
        synchronized(playLock) {
            playback = holder
        }
        Thread(DispatchRunnable(file, holder, onCompletion, 4)).start()
    }

    fun playWithMediaPlayer(file: File, onCompletion: () -> Unit) {
        // The holder becomes current before prepare, which runs synchronously on the calling
        // thread.
        val holder = PlayerHolder()
        synchronized(playLock) {
            playback = holder
        }
        val mp = MediaPlayer()
        try {
            mp.setAudioStreamType(AudioManager.STREAM_MUSIC)
            mp.setDataSource(file.absolutePath)
            mp.setOnCompletionListener(SessionCompletionListener(holder, onCompletion))
            mp.setOnErrorListener(RecorderErrorListener(file, holder, onCompletion))
            mp.prepare()
            mp.start()
            holder.mediaPlayer = mp
            Log.i("VoiceRecorder", "MediaPlayer 开始播放: " + file.name)
        } catch (e: Throwable) {
            Log.e("VoiceRecorder", "MediaPlayer 播放失败: " + e.message, e)
            try {
                mp.reset()
                mp.release()
            } catch (_: Throwable) {
            }

            // On failure the player is reset and released, and playback is cleared only if this
            // holder is still current, so a newer session is left untouched.
            synchronized(playLock) {
                if (playback == holder) {
                    playback = null
                }
            }

            holder.mediaPlayer = null
            // The Silk retry checks only the file header, not mediaFormat; otherwise
            // PlayResultTask with code 2 is posted.
            if (ensureNativeLoaded() && isSilkFile(file)) {
                Log.w("VoiceRecorder", "MediaPlayer 失败且文件为 Silk，改用 Silk 引擎重试")
                mainHandler.post(RecorderTask(file, onCompletion, 0))
            } else {
                mainHandler.post(PlayResultTask(2, onCompletion))
            }
        }
    }
}
