package camera2;

import app.network.BootOptions;

/**
 * Which process the app boots in. The main process gets the whole thread budget of the boot
 * options, a rate-limited pool and AsyncTask's executor replaced by the app's own; any other
 * process a fixed-count pool of the same size and AsyncTask left alone.
 */
public enum ProcessType {
    MAIN_PROCESS,
    OTHER;

    public ThreadConfig createConfig(BootOptions options) {
        int threadCount = Math.max(1, options.threadCount);
        if (this == MAIN_PROCESS) {
            return new ThreadConfig(threadCount, 1, true);
        }
        return new ThreadConfig(threadCount, 4, false);
    }
}
