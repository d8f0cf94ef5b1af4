/*
 * Keeps a VideoPlayerController's playing flag, position and duration in step with its player. It
 * polls in a loop that ends only when the calling coroutine is cancelled. A pass reads nothing
 * while progressState holds a value, or while the player is missing or not ready.
 */
package app.ui.components

import android.util.Log
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

/**
 * 视频播放状态轮询器：同步播放状态、播放位置与时长。
 */
class PlaybackPositionPoller(
    private val videoState: VideoPlayerController,
    private val progressState: MutableState<Float?>,
) {
    suspend fun poll() {
        while (true) {
            // progressState 有值时不读取播放器。
            if (progressState.value == null) {
                videoState.player?.let { player ->
                    if (videoState.isReady) {
                        // Exceptions from player reads are caught, so a failing read skips that
                        // step instead of ending the loop. The log line and setPlaying run only
                        // when the playing state changes, while the position is updated on every
                        // pass that is playing.
                        runCatching {
                            val isPlayingNow = player.isPlaying
                            if (isPlayingNow != videoState.isPlaying) {
                                Log.i("WearWX-Video", "playing=$isPlayingNow position=${player.currentPosition}")
                                videoState.setPlaying(isPlayingNow)
                            }
                            if (isPlayingNow) videoState.setPosition(player.currentPosition)
                        }
                        // Duration is requested only until a positive value has been stored. A
                        // zero or negative result leaves the old value, so the next pass asks
                        // again.
                        if (videoState.duration.intValue <= 0) {
                            runCatching { player.duration }
                                .onSuccess { durationMs -> if (durationMs > 0) videoState.duration.intValue = durationMs.toInt() }
                        }
                    }
                }
            }
            // The loop polls about every 120ms while playing and every 350ms otherwise.
            delay(if (videoState.isPlaying) 120L else 350L)
        }
    }
}
