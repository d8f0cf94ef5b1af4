/*
 * Task result holding a task id, an error code and a result string; errMsg and result go through
 * requireNonNullNamed, and only result is stored among the strings.
 */
package event.model;

import app.util2.AndroidUtils;

public final class TaskResultEvent {
    public final int errorCode;
    public final String result;
    public final long taskId;

    public TaskResultEvent(long taskId, int errorCode, String errMsg, String result) {
        AndroidUtils.requireNonNullNamed(errMsg, "errMsg");
        AndroidUtils.requireNonNullNamed(result, "result");
        this.taskId = taskId;
        this.errorCode = errorCode;
        this.result = result;
    }
}
