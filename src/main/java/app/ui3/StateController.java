package app.ui3;

/**
 * A component with state that a posted task can reset or update (see
 * app.media.DispatchRunnable, default case).
 */
public interface StateController {
    void reset();

    void update(boolean force);
}
