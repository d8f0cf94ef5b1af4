/*
 * Handles a MediaPlayer becoming ready for a VideoPlayerController. It copies the video size and
 * duration into the owner's observable values and may seek back to a saved position. It then sets
 * the phase to READY and clears busy. Finally it either starts playback or, when owner.looping is
 * set, leaves the video paused.
 */
package app.ui.components

import android.media.MediaPlayer
import android.util.Log

/**
 * 视频就绪回调：state 切 Ready，把 duration / videoWidth / videoHeight 写回 Compose state。
 */
class VideoPreparedListener(
    private val owner: VideoPlayerController,
    private val resumePosition: Int,
) : MediaPlayer.OnPreparedListener {
    override fun onPrepared(player: MediaPlayer) {
        // Callbacks from a player the owner has already replaced are ignored.
        if (owner.player !== player) return
        owner.videoWidth.intValue = player.videoWidth
        owner.videoHeight.intValue = player.videoHeight
        val duration = runCatching { player.duration }.getOrDefault(0)
        if (duration > 0) owner.duration.intValue = duration
        Log.i("WearWX-Video", "onPrepared: ${player.videoWidth}x${player.videoHeight}, duration=$duration, resumeAt=$resumePosition, backgrounded=${owner.looping}")
        // A resume only happens when more than 500 ms would remain. With duration 10000, position
        // 9800 is skipped and playback begins from the start.
        if (resumePosition > 0 && owner.duration.intValue > resumePosition + 500) {
            runCatching { player.seekTo(resumePosition) }
        }
        owner.phase.value = PlaybackState2.READY
        owner.busy.value = false
        // 出屏时准备好就冻结在第一帧，别偷偷播放
        if (owner.looping) {
            owner.started = true
            owner.setPlaying(false)
        } else {
            runCatching { player.start() }
            owner.setPlaying(true)
        }
    }
}
