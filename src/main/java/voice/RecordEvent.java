/*
 * Carries one voice-recording event: a fixed type plus mutable status, duration and file path; the
 * one-argument constructor leaves status and duration 0 and path null.
 */
package voice;

public final class RecordEvent {

    public final int type;

    public int duration;

    public int status;

    public String path;

    public RecordEvent(final int type) {
        this.type = type;
    }

    public RecordEvent(final int type, final int status, final int duration, final String path) {
        this.type = type;
        this.path = path;
        this.status = status;
        this.duration = duration;
    }
}
