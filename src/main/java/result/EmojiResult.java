package result;

/** The outcome an SDK callback reports for a task: its error code (0 = success) and message. */
public final class EmojiResult {
    public final int code;
    public final String message;

    public EmojiResult(int code, String message) {
        this.code = code;
        this.message = message;
    }

    @Override
    public String toString() {
        return "EmojiResult(code=" + code + ", message=" + message + ")";
    }
}
