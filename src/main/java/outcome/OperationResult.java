package outcome;

/**
 * Result of an operation request: code 0 is success, any other code a failure; detail carries
 * the message that came with it.
 */
public final class OperationResult {
    public final int code;
    public final String detail;

    public OperationResult(int code, String detail) {
        this.code = code;
        this.detail = detail;
    }

    @Override
    public String toString() {
        return "OperationResult(code=" + code + ", detail=" + detail + ")";
    }
}
