package timer;

/**
 * Called on each tick of a repeating timer; true keeps the timer running, false stops it.
 */
public interface TimerCallback {
    boolean isEnabled();
}
