/*
 * Plain holder for an event's details with its start time and duration.
 */
package app.playback.listener;

public final class TraceEvent {
    public Object eventDetails;

    public long eventDuration, eventStart;
}
