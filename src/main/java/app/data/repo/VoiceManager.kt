/*
 * Configures AMR-NB microphone recording, plays voice files and estimates their length, spotting
 * Silk by its header bytes rather than by extension. play() first stops the current playback.
 * Files that look like Silk, or any file with format 4, are decoded on a DispatchRunnable thread
 * when the native decoder is loaded. Otherwise MediaPlayer plays the file, and its failures on
 * Silk content are retried through SilkRetryRunnable. currentPlayback is only read or swapped
 * under lock, and outcomes are posted to the main-thread handler.
 */
package app.data.repo

import android.media.AudioFormat
import android.media.AudioManager
import android.media.AudioTrack
import android.media.MediaPlayer
import android.media.MediaRecorder
import android.os.Handler
import android.os.Looper
import android.util.Log
import app.ui.ComposeUtils
import app.voice2.PlayResultTask
import app.voice2.PlayerHolder
import app.audio.DispatchRunnable
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream

/** 微信语音（Silk 格式）的录制、播放、时长估算与格式检测。
 *  - Silk 文件头 "#!SILK_V3"，AMR 文件头 "#!AMR\n"
 */
object VoiceManager {

    private const val TAG = "VoiceRecorder"
    /**
     * Seven days: 7 × 24 × 60 × 60 × 1000 = 604,800,000 ms, the age past which deleteOldRecordings
     * removes a file.
     */
    private const val RECORD_MAX_AGE_MS = 7L * 24 * 60 * 60 * 1000
    private var recorder: MediaRecorder? = null
    private var recordFile: File? = null
    var lastRecordTime = 0L; private set
    var recording = false; private set

    /**
     * release() runs in finally even if stop() throws; state is then cleared and the partial file
     * deleted, so a call with nothing recording is harmless.
     */
    fun discardRecording() {
        try {
            if (recording) recorder?.stop()
        } catch (_: Throwable) {
        } finally { recorder?.release() }
        recorder = null; recording = false
        recordFile?.delete(); recordFile = null
    }

    /**
     * Only direct children of dir are checked; a missing dir gives a null listing and nothing
     * happens, and a file that will not delete is only logged.
     */
    fun deleteOldRecordings(dir: File) {
        try {
            val cutoff = System.currentTimeMillis() - RECORD_MAX_AGE_MS
            dir.listFiles()?.forEach { f ->
                if (f.isFile && f.lastModified() < cutoff) {
                    if (!f.delete()) Log.w(TAG, "旧录音删除失败: ${f.name}")
                }
            }
        } catch (e: Throwable) {
            ComposeUtils.logWarning("清理旧录音失败: ", e.message, TAG)
        }
    }

    /**
     * Setter order follows MediaRecorder's rules: source, then output format, then encoder;
     * prepare() and start() are left to the caller.
     */
    fun configureRecorder(recorder: MediaRecorder, outputFile: File, useAmrForPreview: Boolean) {
        recorder.setAudioSource(MediaRecorder.AudioSource.MIC)
        recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB)
        recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB)
        if (useAmrForPreview) {
            recorder.setAudioSamplingRate(8000)
            recorder.setAudioEncodingBitRate(12200)
        }
        recorder.setOutputFile(outputFile.absolutePath)
    }

    /** 创建 AudioTrack 播放流。
     *  优先使用 STREAM_MUSIC；
     *  若未初始化成功或构造抛异常，则重建一次改用 STREAM_VOICE_CALL。 */
    fun createAudioTrack(sampleRate: Int, minBuf: Int): AudioTrack {
        val playBuf = minBuf * 4  // 4 倍缓冲
        var t: AudioTrack? = null
        try {
            t = AudioTrack(
                AudioManager.STREAM_MUSIC, sampleRate, AudioFormat.CHANNEL_OUT_MONO,
                AudioFormat.ENCODING_PCM_16BIT, playBuf, AudioTrack.MODE_STREAM
            )
        } catch (e: Throwable) { ComposeUtils.logWarning("AudioTrack(STREAM_MUSIC) 创建失败: ", e.message, TAG) }
        // Covers both a constructor that threw (t is null) and a track that is not initialized,
        // releasing the latter first; the retry is not wrapped, so its exception reaches the
        // caller.
        if (t == null || t.state != AudioTrack.STATE_INITIALIZED) {
            Log.w(TAG, "AudioTrack 未初始化成功，改用 STREAM_VOICE_CALL 重试")
            t?.let { try { it.release() } catch (_: Throwable) {} }
            t = AudioTrack(
                AudioManager.STREAM_VOICE_CALL, sampleRate, AudioFormat.CHANNEL_OUT_MONO,
                AudioFormat.ENCODING_PCM_16BIT, playBuf, AudioTrack.MODE_STREAM
            )
        }
        // The caller gets either an initialized track, which it must release, or an
        // IllegalStateException from error().
        if (t.state != AudioTrack.STATE_INITIALIZED) {
            t.let { try { it.release() } catch (_: Throwable) {} }
            error("AudioTrack 状态异常: ${t.state}")
        }
        return t
    }

    private val mainHandler = Handler(Looper.getMainLooper())
    private val lock = Any()
    /**
     * Volatile so the unlocked check in loadNativeLibs sees a load finished on another thread.
     */
    @Volatile private var nativeLoaded = false
    @Volatile private var pendingPath: String? = null

    // ==================== 播放 ====================

    private var currentPlayback: PlayerHolder? = null
    private var pendingPlayback: PlayerHolder? = null
    private val sharedLock = Any()

    /** 停止当前语音播放 */
    fun stopCurrentPlayback() {
        // Taking, clearing and cancelling happen in one locked step so no other caller grabs the
        // same holder; resources are released outside the lock and no completion callback is
        // posted.
        val pb = synchronized(lock) {
            val p = currentPlayback
            currentPlayback = null
            p?.cancelled = true
            p
        } ?: return
        releaseTrack(pb.audioTrack)
        pb.audioTrack = null
        try {
            pb.mediaPlayer?.apply {
                setOnCompletionListener(null)
                setOnErrorListener(null)
                stop()
                release()
            }
        } catch (_: Throwable) {}
        pb.mediaPlayer = null
    }

    /**
     * Releases the MediaPlayer without stop() and posts onComplete with code 3 only if pb was
     * still current, so a replaced or already stopped holder gets no callback.
     */
    fun stopPlayback(pb: PlayerHolder, onComplete: () -> Unit) {
        val wasCurrent = synchronized(lock) {
            if (currentPlayback === pb) { currentPlayback = null; true } else false
        }
        try {
            pb.mediaPlayer?.apply {
                setOnCompletionListener(null)
                setOnErrorListener(null)
                release()
            }
        } catch (_: Throwable) {}
        pb.mediaPlayer = null
        if (wasCurrent) {
            mainHandler.post(PlayResultTask(3, onComplete))
        }
    }

    /**
     * A missing or empty file posts code 1 and returns. A Silk header or format 4 goes to the Silk
     * engine when the native library is loaded; everything else, including Silk without the
     * library, goes to MediaPlayer.
     */
    fun play(filePath: String, format: Int, onCompletion: () -> Unit) {
        stopCurrentPlayback()
        val silkFile = File(filePath)
        if (!silkFile.exists() || silkFile.length() == 0L) {
            Log.w(TAG, "语音文件不存在或为空: $filePath"); mainHandler.post(PlayResultTask(1, onCompletion)); return
        }
        val headerSilk = isSilkPayload(silkFile)
        val nativeAvailable = loadNativeLibs()
        Log.i(TAG, "▶️ 播放语音 file=${silkFile.name} size=${silkFile.length()} headerSilk=$headerSilk mediaFormat=$format nativeReady=$nativeAvailable")
        // Example: an AMR-headed file with format 4 still takes the Silk engine when the library
        // is loaded.
        val mediaPlayerFormat = format == 4
        if (headerSilk || mediaPlayerFormat) {
            // Silk 文件头或播放格式为 4：原生库就绪时走 Silk 引擎，否则退回 MediaPlayer
            if (nativeAvailable) {
                val pb = PlayerHolder()
                // Registered before the thread starts so a stop during decoding finds and cancels
                // it.
                synchronized(lock) { currentPlayback = pb }
                Thread(DispatchRunnable(silkFile, pb, onCompletion, 4)).start()
                return
            }
        }
        playWithMediaPlayer(silkFile, onCompletion)
    }

    fun playWithMediaPlayer(silkFile: File, onComplete: () -> Unit) {
        val pb = PlayerHolder()
        synchronized(lock) { currentPlayback = pb }
        val mp = MediaPlayer()
        try {
            mp.setAudioStreamType(AudioManager.STREAM_MUSIC)
            mp.setDataSource(silkFile.absolutePath)
            // currentPlayback is cleared only if it still holds this pb, so a newer playback
            // survives; onComplete runs directly on the listener's thread rather than being
            // posted.
            mp.setOnCompletionListener(object : MediaPlayer.OnCompletionListener {
                override fun onCompletion(mp: MediaPlayer) {
                    mp.release()
                    synchronized(lock) { if (currentPlayback === pb) currentPlayback = null }
                    pb.mediaPlayer = null
                    onComplete()
                }
            })
            mp.setOnErrorListener(object : MediaPlayer.OnErrorListener {
                override fun onError(mp: MediaPlayer, what: Int, extra: Int): Boolean {
                    Log.e(TAG, "MediaPlayer 播放错误: what=$what, extra=$extra")
                    mp.release()
                    synchronized(lock) { if (currentPlayback === pb) currentPlayback = null }
                    pb.mediaPlayer = null
                    // 按文件内容判断是否为 Silk，是则改用 Silk 引擎重试
                    if (loadNativeLibs() && isSilkPayload(silkFile)) {
                        Log.w(TAG, "MediaPlayer 失败且文件为 Silk，改用 Silk 引擎重试")
                        mainHandler.post(SilkRetryRunnable(silkFile, onComplete, 1))
                    } else {
                        mainHandler.post(PlayResultTask(2, onComplete))
                    }
                    // Returning true marks the error handled, so MediaPlayer does not also call
                    // the completion listener.
                    return true
                }
            })
            mp.prepare(); mp.start()
            pb.mediaPlayer = mp
            Log.i(TAG, "MediaPlayer 开始播放: ${silkFile.name}")
        } catch (e: Throwable) {
            Log.e(TAG, "MediaPlayer 播放失败: ${e.message}", e)
            // prepare() 抛异常后仍需释放 MediaPlayer
            try { mp.reset(); mp.release() } catch (_: Throwable) {}
            synchronized(lock) { if (currentPlayback === pb) currentPlayback = null }
            pb.mediaPlayer = null
            // Same fallback as onError, so synchronous failures from setDataSource, prepare or
            // start are handled like asynchronous playback errors.
            if (loadNativeLibs() && isSilkPayload(silkFile)) {
                Log.w(TAG, "MediaPlayer 失败且文件为 Silk，改用 Silk 引擎重试")
                mainHandler.post(SilkRetryRunnable(silkFile, onComplete, 1))
            } else mainHandler.post(PlayResultTask(2, onComplete))
        }
    }

    /**
     * Each step has its own try so release() still runs if pause(), flush() or stop() throws; null
     * is ignored.
     */
    fun releaseTrack(track: AudioTrack?) {
        if (track == null) return
        try { track.pause() } catch (_: Throwable) {}
        try { track.flush() } catch (_: Throwable) {}
        try { track.stop() }  catch (_: Throwable) {}
        try { track.release() } catch (_: Throwable) {}
    }

    /**
     * Called by App once the kernel libraries are loaded: loads the Silk decoder up front, so the
     * first voice playback does not wait for it.
     */
    fun start() {
        loadNativeLibs()
    }

    fun loadNativeLibs(): Boolean {
        // Double-checked locking: the second check inside the lock keeps two threads from loading
        // twice. A failure stores false, so the next call tries again; stlport_shared is loaded
        // first and its failure is ignored.
        if (nativeLoaded) return true
        synchronized(this) {
            if (nativeLoaded) return true
            // 按依赖顺序加载
            try { System.loadLibrary("stlport_shared") } catch (_: Throwable) {
                // 失败不影响后续加载
            }
            nativeLoaded = try {
                System.loadLibrary("wechatvoicesilk_v7a")
                Log.i(TAG, "Silk 解码原生库加载成功")
                true
            } catch (e: Throwable) {
                Log.e(TAG, "Silk 解码原生库加载失败: ${e.message}", e)
                false
            }
        }
        return nativeLoaded
    }

    // ==================== 时长估算 ====================

    fun estimateDurationSeconds(filePath: String, rawContent: String): Int {
        try {
            if (!rawContent.isBlank() && rawContent.contains("voicelength")) {
                val match = Regex("voicelength=\"(\\d+)\"").find(rawContent)
                val len = match?.groupValues?.get(1)
                // Values above 1000 count as milliseconds rounded to the nearest second, so 2600 →
                // (2600 + 500) / 1000 = 3; smaller ones are used as is, so 45 → 45. Results are
                // clamped to 1..60, and digits too long for a Long fall through.
                if (!len.isNullOrBlank()) { val ms = len.toLongOrNull() ?: 0L; if (ms > 0) return (if (ms > 1000) ((ms + 500) / 1000).toInt() else ms.toInt()).coerceIn(1, 60) }
            }
            if (!rawContent.isBlank() && rawContent.contains("length=")) {
                val match = Regex("length=\"(\\d+)\"").find(rawContent)
                val len = match?.groupValues?.get(1)
                // Taken as seconds: "8" → 8, "300" → 60. This pattern also matches inside
                // voicelength="…".
                if (!len.isNullOrBlank()) { val ms = len.toIntOrNull() ?: 0; if (ms > 0) return ms.coerceIn(1, 60) }
            }
            if (!filePath.isBlank()) {
                val file = File(filePath)
                // About 1700 bytes per second: 17,000 bytes → 10, and anything under 1700 bytes →
                // 0, raised to 1. Any exception, or no usable source, returns 1.
                if (file.exists() && file.length() > 0) return (file.length() / 1700.0).toInt().coerceIn(1, 60)
            }
        } catch (_: Throwable) {}
        return 1
    }

    // ==================== 格式检测 ====================

    private val AMR_HEADER = "#!AMR\n".toByteArray()

    /** 按文件内部 magic 判断是否为 Silk 语音（#!SILK_V3 / #!SILK），不看扩展名；以 #!AMR 开头的不算。 */
    fun isSilkPayload(f: File): Boolean {
        if (!f.exists() || f.length() < 10) return false
        return try {
            val buf = ByteArray(16)
            var read = 0
            // Loops because read() may return fewer bytes than asked; it stops at 16 bytes or at
            // end of stream.
            f.inputStream().use { s ->
                while (read < buf.size) { val n = s.read(buf, read, buf.size - read); if (n <= 0) break; read += n }
            }
            if (read < 9) return false
            val h = String(buf, 0, read, Charsets.ISO_8859_1)
            // contains() lets the marker sit anywhere in the first 16 bytes; the "#!SILK" test
            // alone already accepts every "#!SILK_V3" header.
            !h.startsWith("#!AMR") && (h.contains("#!SILK_V3") || h.contains("#!SILK"))
        } catch (e: Throwable) { ComposeUtils.logWarning("读取语音文件头失败: ", e.message, TAG); false }
    }

    /** 补齐 #!AMR 文件头：读取文件前 6 字节判定，缺头时在文件前补写；已有头则跳过。
     *  返回文件是否含有文件头以外的数据。 */
    fun ensureAmrHeader(f: File): Boolean {
        return try {
            if (!f.exists() || f.length() == 0L) return false
            val head = ByteArray(AMR_HEADER.size)
            // A short read counts as a missing header, so the header is prepended.
            val got = FileInputStream(f).use { it.read(head) }
            if (got != AMR_HEADER.size || !java.util.Arrays.equals(head, AMR_HEADER)) {
                val old = f.readBytes()
                FileOutputStream(f).use { it.write(AMR_HEADER); it.write(old) }
                Log.w(TAG, "录音文件缺少 AMR 文件头，已补齐: ${f.name} (+${AMR_HEADER.size}B)")
            }
            // A file holding only the 6-byte header returns false; any data after it returns true.
            f.length() > AMR_HEADER.size
        } catch (e: Throwable) { Log.e(TAG, "补齐 AMR 文件头失败: ${e.message}", e); false }
    }
}
