/*
 * Turns MediaPlayer error callbacks into a message for the user and passes it to the owning
 * VideoPlayerController through showError. Callbacks from a player that the controller no longer
 * holds are swallowed.
 */
package app.ui.components

import android.media.MediaPlayer

class VideoErrorListener(
    private val owner: VideoPlayerController
) : MediaPlayer.OnErrorListener {
    override fun onError(mp: MediaPlayer, what: Int, extra: Int): Boolean {
        // Identity check: an error from an older, replaced player is marked handled without
        // touching the current UI.
        if (owner.player !== mp) return true
        // The extra code is checked before what, so a known extra wins. SERVER_DIED is used only
        // when no extra matches, and the fallback embeds both raw codes.
        val msg = when {
            extra == MediaPlayer.MEDIA_ERROR_IO ->
                "\u8bfb\u53d6\u89c6\u9891\u6587\u4ef6\u5931\u8d25\uff08IO \u9519\u8bef\uff09"

            extra == MediaPlayer.MEDIA_ERROR_MALFORMED ->
                "\u89c6\u9891\u6587\u4ef6\u5df2\u635f\u574f"

            extra == MediaPlayer.MEDIA_ERROR_UNSUPPORTED ->
                "\u624b\u8868\u4e0d\u652f\u6301\u8be5\u89c6\u9891\u7f16\u7801"

            extra == MediaPlayer.MEDIA_ERROR_TIMED_OUT ->
                "\u89c6\u9891\u52a0\u8f7d\u8d85\u65f6"

            what == MediaPlayer.MEDIA_ERROR_SERVER_DIED ->
                "\u89e3\u7801\u670d\u52a1\u5f02\u5e38\uff0c\u8bf7\u91cd\u8bd5"

            else ->
                "\u89c6\u9891\u64ad\u653e\u5931\u8d25\uff08$what/$extra\uff09"
        }
        owner.showError(msg)
        // Returning true marks the error handled, so MediaPlayer does not go on to call its
        // completion listener.
        return true
    }
}
