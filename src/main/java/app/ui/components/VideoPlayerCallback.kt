/*
 * Single callback class for three video player roles chosen by kind, each casting its argument to
 * the type that role needs.
 */
package app.ui.components

import android.view.TextureView
import androidx.compose.runtime.DisposableEffectScope

class VideoPlayerCallback(
    private val videoPlayer: VideoPlayerController,
    private val kind: Int,
) : Function1<Any?, Any> {
    // kind 0: surface view factory, 1: dispose effect, otherwise: tap toggles playback
    override fun invoke(p1: Any?): Any {
        if (kind == 0) {
            // A non-Context argument makes this cast throw a ClassCastException.
            val context = p1 as android.content.Context
            val textureView = TextureView(context)
            textureView.surfaceTextureListener = TextureSurfaceListener(videoPlayer, textureView)
            return textureView
        }
        if (kind == 1) {
            // For kind 1, p1 is the DisposableEffectScope: leaving composition releases the player.
            return (p1 as DisposableEffectScope).onDispose { videoPlayer.release() }
        }
        // Taps before the player reports ready are ignored.
        if (videoPlayer.isReady) {
            if (videoPlayer.isPlaying) {
                val player = videoPlayer.player
                // When player is null nothing changes and the playing flag stays true.
                if (player != null && videoPlayer.isPlaying) {
                    // Failures in recording the position or pausing are swallowed, and the playing
                    // flag is still cleared afterwards.
                    runCatching { videoPlayer.setPosition(player.currentPosition) }
                    runCatching { player.pause() }
                    videoPlayer.setPlaying(false)
                }
            } else {
                videoPlayer.play()
            }
        }
        return Unit
    }
}
