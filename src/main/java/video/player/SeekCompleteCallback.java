package video.player;

/**
 * Listener a VideoPlayer is given for the end of a seek. No player or caller in the program calls into it, so it
 * declares no methods.
 */
public interface SeekCompleteCallback {
}
