/*
 * Links a TextureView's surface lifecycle to VideoPlayerController: it attaches the player when a
 * surface appears, and on destruction releases the player, drops its view reference, and resets
 * the load phase and error.
 */
package app.ui.components

import android.graphics.SurfaceTexture
import android.view.TextureView

internal class TextureSurfaceListener(
    private val controller: VideoPlayerController,
    private val textureView: TextureView,
) : TextureView.SurfaceTextureListener {
    override fun onSurfaceTextureAvailable(surface: SurfaceTexture, width: Int, height: Int) {
        controller.attach(textureView, surface)
    }

    override fun onSurfaceTextureSizeChanged(surface: SurfaceTexture, width: Int, height: Int) = Unit

    override fun onSurfaceTextureDestroyed(surface: SurfaceTexture): Boolean {
        controller.release()
        controller.textureView = null
        controller.phase.value = LoadState.IDLE
        controller.errorMessage.value = null
        // Returning true lets the TextureView release the SurfaceTexture itself after this
        // callback.
        return true
    }

    override fun onSurfaceTextureUpdated(surface: SurfaceTexture) = Unit
}
