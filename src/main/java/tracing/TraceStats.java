package tracing;

import java.util.ArrayList;
import java.util.List;

/**
 * Run statistics of one task key, updated by ScheduledTask after each completed run.
 */
public final class TraceStats {
    public final String key;
    public final List<TraceEvent> events = new ArrayList<>();
    public long cpuTotal;
    public long wallTotal;
    public float minDuration = Float.MAX_VALUE;
    public float maxDuration;
    /** Sum of the samples; past 5000 samples the extremes are left out. */
    public float trimmedSum;
    public float trimmedAverage;
    public long averageCpu;
    public long averageWall;

    public TraceStats(String key) {
        this.key = key;
    }

    @Override
    public String toString() {
        return key + " runs=" + events.size() + " avgCpu=" + averageCpu + "ms avgWall=" + averageWall
                + "ms min=" + minDuration + " max=" + maxDuration + " trimmedAvg=" + trimmedAverage;
    }
}
