package app.ui.actions;

/**
 * Playback time state.
 */
public final class PlaybackTimes {
    public long startTime;
    public long endTime;
}
