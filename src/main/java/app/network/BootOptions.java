package app.network;

/** Start-up options of the thread layer: how many worker threads the pools may use. */
public final class BootOptions {
    public final int threadCount;

    public BootOptions(int threadCount) {
        this.threadCount = threadCount;
    }
}
