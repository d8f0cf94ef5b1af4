/*
 * Completion callback for a ring MediaPlayer that gives audio focus back through its RingPlayer2
 * owner when playback ends.
 */
package app.sound;

import android.media.MediaPlayer;

public final class RingCompletionListener implements MediaPlayer.OnCompletionListener {
    public final int callbackType;
    public final RingPlayer2 owner;

    public RingCompletionListener(RingPlayer2 owner, int callbackType) {
        this.callbackType = callbackType;
        this.owner = owner;
    }

    @Override // android.media.MediaPlayer.OnCompletionListener
    public final void onCompletion(MediaPlayer mediaPlayer) {
        int i = this.callbackType;
        RingPlayer2 owner = this.owner;
        // RingPlayer's custom ring path uses type 0, which leaves releasing the player to
        // RingPlayer.stop. Other types release the player here first.
        switch (i) {
            case 0:
                owner.releaseAudioFocus();
                break;
            default:
                mediaPlayer.release();
                owner.releaseAudioFocus();
                break;
        }
    }
}
