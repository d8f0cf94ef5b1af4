package app.ui.components

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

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
                        playback.backgrounded = false
                        val wasStarted = playback.resumeOnStart
                        playback.resumeOnStart = false
                        if (wasStarted) {
                            playback.play()
                        }
                        return
                    }

                    Lifecycle.Event.ON_STOP -> {
                        playback.backgrounded = true
                        // Without a player, the stop only sets backgrounded and resumeOnStart keeps its old
                        // value.
                        playback.player ?: return
                    }

                    else -> return
                }
                // Remember whether playback should resume on the next start
                playback.resumeOnStart = playback.isPlaying
                if (!playback.isPlaying) {
                    return
                }
                // A failing pause is swallowed, so setPlaying(false) still runs.
                runCatching(player::pause)
                playback.setPlaying(false)
                return
            }

            // Kinds 1 (a navigation back stack's host-lifecycle observer) and 2 (an image
            // loader's started flag) were library observers merged into this class; nothing
            // builds them, so only the video kind is kept (they stand verbatim in
            // src/pending/kept-out/app/ui/components/PlaybackLifecycleObserverLibraryKinds.kt).
            else -> return
        }
    }
}
