package event;

/** Result of one auto-login task, posted on the event bus by the login callback. */
public final class AutoLoginResultEvent {
    /** The task id the login was started with. */
    public final long taskId;
    /** 0 on success. */
    public final int errorCode;

    public AutoLoginResultEvent(long taskId, int errorCode) {
        this.taskId = taskId;
        this.errorCode = errorCode;
    }
}
