package video.player;

/**
 * Listener a VideoPlayer is given for the rendering surface becoming available or going away. No player or caller in the program calls into it, so it
 * declares no methods.
 */
public interface SurfaceCallback {
}
