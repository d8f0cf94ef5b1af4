package logbridge;

import camera2.AlitaHolder;

/**
 * Holds the callbacks that receive the native SDK's log lines once the log is started.
 */
public final class LogBridge {
    public static AlitaHolder handler;

    private LogBridge() {
    }
}
