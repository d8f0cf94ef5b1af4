package event.model;

/**
 * Immutable pair of an integer error code and a message; neither is checked, so errMsg can be
 * null.
 */
public final class ErrorInfoEvent {
    public final int errorCode;
    public final String errMsg;

    public ErrorInfoEvent(int errorCode, String errMsg) {
        this.errorCode = errorCode;
        this.errMsg = errMsg;
    }
}
