package pending;

/** A sent message: the id the SDK gave it and the callback's message text. */
public final class SendResult {
    public final long id;
    public final String message;

    public SendResult(long id, String message) {
        this.id = id;
        this.message = message;
    }

    @Override
    public String toString() {
        return "SendResult(id=" + id + ", message=" + message + ")";
    }
}
