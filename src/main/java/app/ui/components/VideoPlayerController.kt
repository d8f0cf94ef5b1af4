/*
 * Owns one MediaPlayer and the Surface it draws into, and exposes playback progress as Compose
 * state that UI code reads. attach, given a TextureView's SurfaceTexture, tears down any earlier
 * player, keeps the last position and prepares the file asynchronously; the player's listeners
 * then fill in size, duration, buffering and errors. play and seekTo act only once the phase is
 * READY. release frees the player and surface but leaves phase and position alone, so a later
 * attach can resume. Failures go through showError and are not thrown.
 */
package app.ui.components

import android.content.Context
import android.graphics.SurfaceTexture
import android.media.MediaPlayer
import android.net.Uri
import android.util.Log
import android.view.Surface
import android.view.TextureView
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import java.io.File

private const val TAG = "WearWX-Video"

/**
 * 视频播放控制器。持有 [MediaPlayer] 与渲染用 [Surface]，负责“路径 → 可播放状态机”的每一步
 * （准备 → 就绪 → 播放）和失败兜底。
 * 全部状态放在 mutableStateOf 里，改动会自动触发重组，不需要手写 tick 循环。
 *
 * Lifecycle:
 *   IDLE -> PREPARING -> READY
 *               \-> ERROR
 * 任何异常都不向外抛，统一写入 errorMessage。
 */
class VideoPlayerController(
    private val context: Context,
    private val file: File,
) {
    /**
     * Null before the first attach and after release; every public action returns early when it is
     * null.
     */
    internal var player: MediaPlayer? = null
    private var surface: Surface? = null
    internal var textureView: TextureView? = null

    @JvmField val phase: MutableState<LoadState> = mutableStateOf(LoadState.IDLE)
    val playing: MutableState<Boolean> = mutableStateOf(false)

    /**
     * True between the BUFFERING_START and BUFFERING_END info events; prepared, release and
     * showError all clear it.
     */
    val busy: MutableState<Boolean> = mutableStateOf(false)

    val videoWidth: MutableIntState = mutableIntStateOf(0)
    val videoHeight: MutableIntState = mutableIntStateOf(0)
    val duration: MutableIntState = mutableIntStateOf(0)
    /**
     * Milliseconds. Nothing in this class advances it during playback; only attach, seekTo, play
     * and setPosition write it.
     */
    val position: MutableIntState = mutableIntStateOf(0)
    /**
     * Derived from the buffering percentage and stays 0 until the duration is known.
     */
    val bufferedPosition: MutableIntState = mutableIntStateOf(0)
    val errorMessage: MutableState<String?> = mutableStateOf(null)

    /** 播放成功开始后清除。 */
    private var pendingPlay: Boolean = false

    /** Set while the host is stopped (PlaybackLifecycleObserver): the player stays paused. */
    var backgrounded: Boolean = false

    /** Whether playback was running when the host stopped, so it resumes on the next start. */
    var resumeOnStart: Boolean = false

    /** 为 true 时 [attach] 直接返回。 */
    private var released: Boolean = false

    val isReady: Boolean get() = phase.value == LoadState.READY
    val isPlaying: Boolean get() = playing.value

    /** 绑定到 TextureView 的 SurfaceTexture。可重复调用：会先销毁上一次的播放器再起新的。 */
    @Suppress("DEPRECATION")
    fun attach(view: TextureView, texture: SurfaceTexture) {
        if (released) return
        textureView = view
        // Read before teardown so a re-attach resumes where the previous session stood; negative
        // values become 0.
        val resumeAt = position.intValue.coerceAtLeast(0)
        // Tearing down first detaches the old player's listeners, so they cannot write into the
        // state of the new session, and frees the old surface.
        release()
        phase.value = LoadState.PREPARING
        errorMessage.value = null
        position.intValue = resumeAt
        bufferedPosition.intValue = 0

        // The Surface constructor can throw for an unusable texture; that case ends in ERROR with
        // no player created.
        val surf = runCatching { Surface(texture) }.getOrNull()
        if (surf == null) {
            showError("视频画面初始化失败，请重试")
            return
        }
        surface = surf

        val mp = MediaPlayer()
        // Assigned before setup, so if a setup call below throws, the half-built player can still
        // be freed by release.
        player = mp

        runCatching {
            val size = file.length()
            Log.i(TAG, "attach: path=$file size=$size resumeAt=$resumeAt")
            mp.setDataSource(context, Uri.fromFile(file))
            mp.setSurface(surf)
            mp.isLooping = true
            mp.setOnPreparedListener {
                videoWidth.intValue = it.videoWidth
                videoHeight.intValue = it.videoHeight
                duration.intValue = it.duration
                phase.value = LoadState.READY
                busy.value = false
                // Seeks only when the saved position lies strictly inside the clip. Example:
                // resumeAt 5000 with duration 4000 skips the seek, position stays 5000, and play
                // then rewinds to 0.
                if (resumeAt > 0 && resumeAt < it.duration) {
                    runCatching { it.seekTo(resumeAt) }
                    position.intValue = resumeAt
                }
            }
            // Fills only sizes that are still 0, so values set when the player is prepared win and
            // later size changes are ignored.
            mp.setOnVideoSizeChangedListener { _, vw, vh ->
                if (videoWidth.intValue == 0 && vw > 0) videoWidth.intValue = vw
                if (videoHeight.intValue == 0 && vh > 0) videoHeight.intValue = vh
            }
            mp.setOnBufferingUpdateListener { _, pct ->
                val dur = duration.intValue
                // Example: duration 60000 and 25% gives 15000; the clamp keeps the result within
                // 0..duration.
                if (dur > 0) bufferedPosition.intValue = (dur * pct / 100).coerceIn(0, dur)
            }
            mp.setOnInfoListener { _, what, _ ->
                when (what) {
                    MediaPlayer.MEDIA_INFO_BUFFERING_START -> busy.value = true
                    MediaPlayer.MEDIA_INFO_BUFFERING_END -> busy.value = false
                }
                // Returning false reports the info as not handled.
                false
            }
            mp.setOnCompletionListener {
                // setLooping 启用后不必本回调续播，MediaPlayer 会原生 wrap；这里只同步 UI 状态。
                playing.value = false
            }
            mp.setOnErrorListener { _, what, extra ->
                val msg = "视频解码失败 (what=$what, extra=$extra)"
                Log.w(TAG, msg)
                showError(msg)
                // Returning true marks the error as handled, so MediaPlayer does not also call the
                // completion listener.
                true
            }
            mp.prepareAsync()
        }.onFailure {
            // Catches exceptions thrown while setting up or starting asynchronous preparation; the
            // player object stays assigned so a later release frees it.
            showError("视频加载失败：${it.message ?: "未知错误"}")
        }
    }

    /**
     * Clamps to 0..duration, so 90000 on a 60000 clip seeks to 60000; position is updated even if
     * the seek itself throws.
     */
    fun seekTo(ms: Int) {
        val mp = player ?: return
        if (!isReady) return
        val dur = duration.intValue
        if (dur <= 0) return
        val target = ms.coerceIn(0, dur)
        runCatching { mp.seekTo(target) }
        position.intValue = target
    }

    fun play() {
        val mp = player ?: return
        if (!isReady || isPlaying) return
        // A position within 250 ms of the end counts as finished. Example: duration 10000 and
        // position 9800 rewinds to 0 before starting.
        if (duration.intValue > 0 && position.intValue >= duration.intValue - 250) {
            runCatching { mp.seekTo(0) }
            position.intValue = 0
        }
        // playing becomes true only if start() did not throw.
        if (runCatching { mp.start() }.isSuccess) {
            playing.value = true
            pendingPlay = false
        }
    }

    /**
     * Listeners are removed first so the dying player cannot change state. Each step is wrapped on
     * its own, so a throw from one step, such as stop in an unprepared state, does not skip the
     * rest.
     */
    fun release() {
        val mp = player
        player = null
        if (mp != null) {
            runCatching { mp.setOnPreparedListener(null) }
            runCatching { mp.setOnErrorListener(null) }
            runCatching { mp.setOnInfoListener(null) }
            runCatching { mp.setOnCompletionListener(null) }
            runCatching { mp.setOnBufferingUpdateListener(null) }
            runCatching { mp.setOnVideoSizeChangedListener(null) }
            runCatching { mp.stop() }
            runCatching { mp.setSurface(null) }
            runCatching { mp.reset() }
            runCatching { mp.release() }
        }
        surface?.let { s -> runCatching { s.release() } }
        surface = null
        playing.value = false
        busy.value = false
    }

    /**
     * Marks the session failed but keeps the player; freeing it is left to release or the next
     * attach.
     */
    fun showError(msg: String) {
        Log.w(TAG, "播放失败: $msg (phase=${getPhase()})")
        phase.value = LoadState.ERROR
        errorMessage.value = msg
        playing.value = false
        busy.value = false
    }

    /**
     * Let code outside this class set playing and position directly, since the player callbacks
     * here do not update progress during playback.
     */
    fun setPlaying(value: Boolean) { playing.value = value }
    fun setPosition(value: Int) { position.intValue = value }
    fun getPhase(): LoadState = phase.value
}
