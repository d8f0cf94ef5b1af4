package camera2;

/**
 * The thread settings chosen for this process at boot: how many threads the pool may use, which
 * rate-limit rule guards it (1-3 a RateLimitRule in its three modes, 4 a fixed count, 5 a
 * blocking limit, other values none; 0 is not valid) and whether AsyncTask's pool is replaced.
 */
public final class ThreadConfig {
    public final int threadCount;
    public final int poolType;
    public final boolean replaceAsyncTaskExecutor;

    public ThreadConfig(int threadCount, int poolType, boolean replaceAsyncTaskExecutor) {
        this.threadCount = threadCount;
        this.poolType = poolType;
        this.replaceAsyncTaskExecutor = replaceAsyncTaskExecutor;
    }

    @Override
    public String toString() {
        return "ThreadConfig{threadCount=" + threadCount + ", poolType=" + poolType
                + ", replaceAsyncTaskExecutor=" + replaceAsyncTaskExecutor + "}";
    }
}
