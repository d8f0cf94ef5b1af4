package app.playback;

/**
 * A player whose progress the player SDK reports to the download proxy (see
 * app.player.PlayerInfoUpdater). All values are in milliseconds.
 */
public interface PlayerHandle {
    long getCurrentPosition();

    long getDuration();

    long getBufferedPosition();
}
