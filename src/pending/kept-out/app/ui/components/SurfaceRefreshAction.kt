/*
 * Two holder actions chosen by kind: kind 0 passes an already available surface back to the
 * holder, and any other kind starts playback.
 */
package app.ui.components

import app.functions.VoidAction

class SurfaceRefreshAction(
    private val owner: MediaPlayerHolder,
    private val kind: Int,
) : VoidAction {
    override fun invoke(): Any {
        return when (kind) {
            0 -> {
                // Does nothing until both the view and its surface texture exist and the view
                // reports itself available.
                val tv = owner.textureView ?: return Unit
                val st = tv.surfaceTexture ?: return Unit
                if (tv.isAvailable) owner.onSurfaceAvailable(tv, st)
                Unit
            }
            else -> {
                owner.startPlayback()
                Unit
            }
        }
    }
}
