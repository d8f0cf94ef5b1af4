/*
 * Immutable pending-load request holding the playback priority, whether to loop, and whether to
 * play once loading finishes.
 */
package app.sound;

public final class SoundRecord {
    public final boolean loop;
    public final int priority;
    public final boolean playWhenLoaded;

    public SoundRecord(int priority, boolean loop, boolean playWhenLoaded) {
        this.loop = loop;
        this.priority = priority;
        this.playWhenLoaded = playWhenLoaded;
    }
}
