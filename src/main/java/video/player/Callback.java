package video.player;

/**
 * Listener a VideoPlayer is given for the next video texture update (called once). No player or caller in the program calls into it, so it
 * declares no methods.
 */
public interface Callback {
}
