package video.player;

/**
 * Listener a VideoPlayer is given for info events (what, extra). No player or caller in the program calls into it, so it
 * declares no methods.
 */
public interface InfoCallback {
}
