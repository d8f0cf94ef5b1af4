package camera2;

/** Receives the timing and life events of the app's tasks (timers, marks, reports, failures). */
public interface EventTracker {
    void onStartTimer(String key, long time);

    void onMark(String key, String mark);

    void onStopTimer(String key, long time);

    void onEvent(String event, long time);

    /** A task of key with hashCode hash entered state; value is the delay or time that goes with it. */
    void onReport(String key, int hash, TaskState state, long value, String tag);

    void logThrowable(int hash, String key, Throwable error);

    /** A task had no permit and waits delayNanos; count tasks of its key are running. */
    void onFrame(long delayNanos, String key, String tag, int hash, int count);
}
