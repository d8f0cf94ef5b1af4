/*
 * Carries an error code and a task id; the message argument goes through requireNonNullNamed
 * before the two numbers are stored.
 */
package event.model;

import app.util2.AndroidUtils;

public final class ErrorMessageEvent {
    public final int errorCode;
    public final long taskId;

    public ErrorMessageEvent(int errorCode, String errMsg, long taskId) {
        AndroidUtils.requireNonNullNamed(errMsg, "errMsg");
        this.errorCode = errorCode;
        this.taskId = taskId;
    }
}
