package tracing;

/**
 * One completed run of a task: thread CPU time and wall time in milliseconds.
 */
public final class TraceEvent {
    public final String key;
    public final long cpuTime;
    public final long wallTime;
    public final String tag;
    /** The wall time as a sample for the statistics. */
    public final float duration;

    public TraceEvent(String key, long cpuTime, long wallTime, String tag) {
        this.key = key;
        this.cpuTime = cpuTime;
        this.wallTime = wallTime;
        this.tag = tag;
        this.duration = wallTime;
    }
}
