/*
 * Mutable holder for one player pair; cancelled is volatile so other threads see it.
 */
package app.voice2;

import android.media.AudioTrack;
import android.media.MediaPlayer;

public final class PlayerHolder {
    public AudioTrack audioTrack;
    public MediaPlayer mediaPlayer;
    public volatile boolean cancelled;
}
