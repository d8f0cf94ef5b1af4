/*
 * Groups three callbacks on a MediaPlayerHolder, chosen by kind. Kind 0 builds a TextureView wired
 * to the holder through a TextureSurfaceListener, kind 1 returns a DisposeAction for the holder,
 * and any other kind toggles between pause and playback.
 */
package app.ui.components

import android.content.Context
import android.view.TextureView
import app.chat.ui.DisposeAction
import app.functions.ClickCallback

class PlayerSurfaceLambda(
    private val owner: MediaPlayerHolder,
    private val kind: Int,
) : ClickCallback {
    override fun invoke(scope: Any): Any {
        return when (kind) {
            0 -> TextureView(scope as Context).apply {
                // The listener gets both the holder and the new view, so surface events reach the
                // owner.
                surfaceTextureListener = TextureSurfaceListener(owner, this)
            }
            1 -> DisposeAction(owner, 2)
            else -> {
                // Tap toggles between pause and playback
                if (owner.isReady) {
                    // Taps before the holder is ready do nothing. Pausing saves the position
                    // first, and each step runs in runCatching, so a failure still lets isPlaying
                    // become false.
                    if (owner.isPlaying) {
                        val mp = owner.mediaPlayer
                        if (mp != null && owner.isPlaying) {
                            runCatching { owner.savePosition(mp.currentPosition) }
                            runCatching { mp.pause() }
                            owner.isPlaying = false
                        }
                    } else {
                        owner.startPlayback()
                    }
                }
                Unit
            }
        }
    }
}
