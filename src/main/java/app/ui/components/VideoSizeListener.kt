/*
 * Logs each size change from the controller's current player and stores the new width and height.
 */
package app.ui.components

import android.media.MediaPlayer
import android.util.Log

class VideoSizeListener(private val owner: VideoPlayerController) :
    MediaPlayer.OnVideoSizeChangedListener {

    override fun onVideoSizeChanged(mp: MediaPlayer, width: Int, height: Int) {
        if (owner.player === mp) {
            Log.i("WearWX-Video", "onVideoSizeChanged: ${width}x$height")
            // Zero sizes, reported when there is no video or its size is unknown, are skipped so
            // the last valid dimensions stay.
            if (width > 0 && height > 0) {
                owner.videoWidth.intValue = width
                owner.videoHeight.intValue = height
            }
        }
    }
}
