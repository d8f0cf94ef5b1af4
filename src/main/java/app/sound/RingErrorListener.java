/*
 * Error callback for ring and encounter MediaPlayers whose reaction depends on the type given at
 * construction. It either only logs, or releases the player and logs, or resets the player,
 * detaches its listeners and logs.
 */
package app.sound;

import android.media.MediaPlayer;

import app.keepalive.KeepAliveHelper;

public final class RingErrorListener implements MediaPlayer.OnErrorListener {
    public final int errorType;

    public RingErrorListener(int errorType) {
        this.errorType = errorType;
    }

    @Override // android.media.MediaPlayer.OnErrorListener
    public final boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
        int type = this.errorType;
        switch (type) {
            // RingPlayer's custom ring path attaches type 0, which only logs; the player stays
            // owned by RingPlayer2.
            case 0:
                com.tencent.mars.xlog.Log.j("MicroMsg.Kids.RingPlayer", KeepAliveHelper.insertString("RingPlayer startPlayCustomRing MediaPlayer onError, what: ", what, extra, ":extra:"), null);
                break;
            case 1:
                if (mediaPlayer != null) {
                    mediaPlayer.release();
                    com.tencent.mars.xlog.Log.j("MicroMsg.Kids.RingPlayer", "RingPlayer playSound :onError", mediaPlayer, Integer.valueOf(what), Integer.valueOf(extra));
                    break;
                }
                break;
            // Resetting the player and clearing both listeners leaves a reusable player with no
            // stale callbacks.
            default:
                if (mediaPlayer != null) {
                    mediaPlayer.reset();
                    mediaPlayer.setOnCompletionListener(null);
                    mediaPlayer.setOnErrorListener(null);
                    com.tencent.mars.xlog.Log.j("MicroMsg.Kids.EncounterActivity", "RingPlayer playSound :onError", mediaPlayer, Integer.valueOf(what), Integer.valueOf(extra));
                    break;
                }
                break;
        }
        // Returning false marks the error as not handled, so MediaPlayer goes on to call any
        // completion listener still set. For type 0 that listener releases audio focus.
        return false;
    }
}
