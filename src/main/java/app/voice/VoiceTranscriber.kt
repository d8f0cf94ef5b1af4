/*
 * Turns voice messages into text. It keeps a per-message state map in a StateFlow, queues jobs for
 * a background worker and caches successful text in SharedPreferences keyed by message id.
 * requestTranscription checks the current state and the cache, validates the audio file, marks the
 * message pending, enqueues a VoiceTask and starts the worker thread. transcribe runs one job
 * synchronously: it submits the job to AlitaKernel, blocks on a latch until the kernel callback
 * fills a result holder or the wait expires, then publishes success or failure. Cache reads and
 * writes need appContext and are skipped without it.
 */
package app.voice

import app.ipc.FriendTimeoutRunnable
import app.kernel.AlitaKernel
import app.kernel.VoiceTranscribeResult
import app.text.StringUtils
import app.text.TextUtils2
import android.content.Context
import android.content.SharedPreferences
import android.os.Handler
import android.os.Looper
import java.io.File
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ConcurrentLinkedQueue
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

/**
 * 语音转文字：任务排队交给内核识别，状态发布到 [scope]，成功的识别结果缓存到 SharedPreferences。
 */
object VoiceTranscriber {

    private const val PREFS_NAME: String = "voice_transcripts"

    /** PREFS 条目数超过该值就清空整份表。 */
    private const val MAX_CACHE_ENTRIES: Int = 300

    /**
     * Maps message id to its current state; messages in the idle state have no entry.
     */
    val resultsFlow = MutableStateFlow<Map<Long, VoiceTranscriptState>>(emptyMap())
    val scope: StateFlow<Map<Long, VoiceTranscriptState>> = resultsFlow.asStateFlow()
    @JvmField val pendingJobs = ConcurrentLinkedQueue<VoiceTask>()
    private val mainHandler = Handler(Looper.getMainLooper())

    @JvmField @Volatile var workerStarted = false

    @Volatile var ready = false
    @Volatile var enabled = false
    @Volatile var appContext: Context? = null
    /** Set once App has registered the auto-transcribe listener. */
    @Volatile var listenerInstalled = false

    val resultCache = ConcurrentHashMap<Long, TranscribeSuccess>()


    fun log(msg: String) {
        AlitaKernel.log("VoiceTranscriber", "🎤 [转文字] $msg", false)
    }

    fun logError(msg: String, e: Throwable?) {
        val extra = if (e == null) "" else " (${e.javaClass.simpleName}: ${e.message})"
        AlitaKernel.log("VoiceTranscriber", "🎤 [转文字] $msg$extra", true)
    }

    /**
     * Returns the stored text for a message and also publishes it as a TranscribeSuccess state. It
     * returns null when appContext is unset, the entry is missing or empty, or reading throws.
     */
    fun loadCachedResult(messages: Long): TranscribeSuccess? {
        try {
            val ctx = appContext ?: return null
            val prefs: SharedPreferences = ctx.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
            val s = prefs.getString(messages.toString(), null) ?: return null
            if (StringUtils.isEmptyString(s)) return null
            updateState(messages, TranscribeSuccess(s))
            return TranscribeSuccess(s)
        } catch (e: Throwable) {
            logError("读取识别缓存失败 msg=$messages", e)
            return null
        }
    }


    @JvmStatic
    fun startWorker() {
        // workerStarted is set before the thread starts and is not cleared in this object, so
        // later calls return here.
        if (workerStarted) return
        workerStarted = true
        Thread(FriendTimeoutRunnable(2), "VoiceTranscriber").start()
    }


    /**
     * A VoiceTranscriptIdle state removes the message's entry. Any other state is stored under the
     * message id.
     */
    fun updateState(messages: Long, s: VoiceTranscriptState) {
        // update retries the lambda if another thread changed the map meanwhile, so concurrent
        // calls for different messages keep each other's entries.
        resultsFlow.update { old ->
            val current = old.toMutableMap()
            if (s is VoiceTranscriptIdle) current.remove(messages) else current[messages] = s
            current
        }
    }

    /**
     * Runs one job on the calling thread and blocks while waiting for the kernel. Every path
     * except an early return leaves either a TranscribeSuccess or an TranscribeFailure for the
     * message.
     */
    fun transcribe(job: VoiceTask) {
        val start = System.currentTimeMillis()
        log("开始识别 msg=${job.messages} 标称时长=${job.length}ms")
        // requestTranscription treats VoiceTranscriptRecognizing as busy, so repeated requests during
        // recognition are ignored.
        updateState(job.messages, VoiceTranscriptRecognizing)

        // The kernel callback gets the holder and the latch; the result is read from the holder
        // only after the latch is released or the wait ends.
        val latch = CountDownLatch(1)
        val holder = Ref.ObjectRef<VoiceTranscribeResult?>()

        try {
            // Kernel 通过回调上报结果
            AlitaKernel.transcribeVoice(job.file, job.length, LocalHangupTask(holder, latch, 0))
        } catch (e: Throwable) {
            logError("提交识别异常 msg=${job.messages}", e)
            val text = e.message
            updateState(job.messages, TranscribeFailure(if (text != null) text else "识别失败"))
            return
        }



        try {
            // Waits up to 300000 ms, which is five minutes; an interrupt is logged and handled
            // like a timeout if no result has arrived.
            latch.await(300000, TimeUnit.MILLISECONDS)
        } catch (e: InterruptedException) {
            logError("等待结果被中断 msg=${job.messages}", e)
        }

        val elapsed = System.currentTimeMillis() - start
        val r = holder.element

        if (r == null) {
            logError("外壳等待超时 msg=${job.messages} 已等=${elapsed}ms（内核一直没回调）", null)
            updateState(job.messages, TranscribeFailure("识别超时，请重试"))
            return
        }

        // A successful result with empty text is not treated as success and falls through to the
        // code check.
        if (r.ok && !StringUtils.isEmptyString(r.text) ) {
            val text = r.text
            log("识别成功 msg=${job.messages} 字数=${text.length} 用时=${elapsed}ms")
            updateState(job.messages, TranscribeSuccess(text))

            // 新内容，写回这里 清空重存
            try {
                // Without a context the success state stays published but nothing is cached.
                val ctx = appContext ?: return
                val prefs = ctx.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
                val all = prefs.all
                val editor = prefs.edit()
                // Once the table holds more than 300 entries it is wiped; clear takes effect
                // before the put in the same commit, so 301 stored entries become just this one.
                if (all.size > MAX_CACHE_ENTRIES) {
                    editor.clear()
                }
                editor.putString(job.messages.toString(), text).apply()
            } catch (e: Throwable) {
                logError("保存识别结果失败 msg=${job.messages}", e)
            }
            return
        }

        if (r.code != 0) {
            // The error text is shortened to 80 characters only for the log; the failure state
            // carries the full text, or a message with the code when the error is empty.
            val error = TextUtils2.truncate(80, r.error)
            logError("识别失败 msg=${job.messages} code=${r.code} 用时=${elapsed}ms error=$error", null)
            updateState(job.messages, TranscribeFailure(if (StringUtils.isEmptyString(r.error)) "识别失败（code=${r.code}）" else r.error))
            return
        }

        log("没有识别到内容 msg=${job.messages} 用时=${elapsed}ms")
        updateState(job.messages, TranscribeFailure("没有识别到语音内容"))
    }

    /**
     * Ignored while a job is queued (VoiceTranscriptPending) or running
     * (VoiceTranscriptRecognizing). When isOutgoing is true the cache is never consulted and
     * recognition always reruns.
     */
    fun requestTranscription(messages: Long, filePath: String, length: Int, isOutgoing: Boolean) {
        val current = resultsFlow.value[messages]
        if (current !is VoiceTranscriptPending && current !is VoiceTranscriptRecognizing) {
            if (isOutgoing) {
                log("用户要求重新识别 msg=$messages（忽略已存结果）")
            } else {
                val cached = loadCachedResult(messages)
                if (cached is TranscribeSuccess) {
                    log("命中已存结果 msg=$messages 字数=${cached.text.length}")
                    updateState(messages, cached)
                    return
                }

            }

            // An empty path, a missing file or a zero-length file fails at once without queueing.
            if (StringUtils.isEmptyString(filePath) || !File(filePath).exists() || File(filePath).length() <= 0L) {
                logError("语音文件不可用 msg=$messages path=${TextUtils2.truncateStart(48, filePath)}", null)
                updateState(messages, TranscribeFailure("语音还没下载完，点一下语音再试"))
                return
            }

            log("入队 msg=$messages 时长=${length}s size=${File(filePath).length()}B")
            updateState(messages, VoiceTranscriptPending)
            // length arrives in seconds and is stored as milliseconds, so 7 becomes 7000.
            pendingJobs.offer(VoiceTask(messages, filePath, length.toLong() * 1000))
            startWorker()
            return
        }
        // current is non-null here because it matched Pending or Recognizing.
        log("忽略重复请求 msg=$messages（当前=${current!!.javaClass.simpleName}）")
        return
    }



}
