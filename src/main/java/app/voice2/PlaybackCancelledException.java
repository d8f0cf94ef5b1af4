/*
 * Checked exception that always carries the message "playback cancelled".
 */
package app.voice2;

public final class PlaybackCancelledException extends Exception {
    public PlaybackCancelledException() {
        super("playback cancelled");
    }
}
