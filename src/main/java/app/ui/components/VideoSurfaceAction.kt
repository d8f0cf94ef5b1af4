/*
 * Runs one of two player actions: kind 0 attaches the player to its texture view's surface, any
 * other kind starts playback.
 */
package app.ui.components

class VideoSurfaceAction(
    private val videoPlayer: VideoPlayerController,
    private val kind: Int,
) : Function0<Unit> {
    override fun invoke() {
        if (kind == 0) {
            val textureView = videoPlayer.textureView
            if (textureView != null) {
                val surfaceTexture = textureView.surfaceTexture
                // The attach is skipped, with no retry here, until the view reports itself
                // available and holds a surface texture.
                if (textureView.isAvailable && surfaceTexture != null) {
                    videoPlayer.attach(textureView, surfaceTexture)
                }
            }
        } else {
            videoPlayer.play()
        }
    }
}
