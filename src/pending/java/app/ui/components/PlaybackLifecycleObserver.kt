package app.ui.components

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import app.avatar.AvatarCache
import app.results.ResultHandler

internal class PlaybackLifecycleObserver(
    private val target: Any,
    private val eventType: Int
) : LifecycleEventObserver {
    override fun onStateChanged(
        source: LifecycleOwner,
        event: Lifecycle.Event
    ) {
        // eventType picks the target's type, so a target of any other type throws
        // ClassCastException.
        when (this.eventType) {
            0 -> {
                val playback = target as VideoPlayerController
                val player = when (event) {
                    // The flag is cleared before play(), so each stop leads to at most one resume.
                    Lifecycle.Event.ON_START -> {
                        playback.looping = false
                        val wasStarted = playback.started
                        playback.started = false
                        if (wasStarted) {
                            playback.play()
                        }
                        return
                    }

                    Lifecycle.Event.ON_STOP -> {
                        playback.looping = true
                        // Without a player, the stop only sets looping and started keeps its old
                        // value.
                        playback.player ?: return
                    }

                    else -> return
                }
                // Remember whether playback should resume on the next start
                playback.started = playback.isPlaying
                if (!playback.isPlaying) {
                    return
                }
                // A failing pause is swallowed, so setPlaying(false) still runs.
                runCatching(player::pause)
                playback.setPlaying(false)
                return
            }

            1 -> {
                val handler = target as ResultHandler
                val targetState = event.targetState
                // The state is stored even with no root, while entries are pushed only once root
                // is set.
                handler.lifecycleState = targetState
                if (handler.root == null) {
                    return
                }
                handler.entries.forEach { resultData ->
                    resultData.hostState = targetState
                    resultData.updateState()
                }
                return
            }

            else -> {
                val avatarCache = target as AvatarCache
                // Only ON_START and ON_STOP change isStarted, and every other event is ignored.
                if (event != Lifecycle.Event.ON_START) {
                    if (event == Lifecycle.Event.ON_STOP) {
                        avatarCache.isStarted = false
                        return
                    }
                    return
                }
                avatarCache.isStarted = true
                return
            }
        }
    }
}
