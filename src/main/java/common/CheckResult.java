package common;

/**
 * Posted when the watermark setting changes: every open screen of the older version redraws its
 * watermark.
 */
public final class CheckResult {
    public CheckResult() {
    }
}
