package event;

/** Result of a login by the guardian's bind QR code, posted on the event bus. */
public final class LoginByBindResultEvent {
    /** 0 on success; -301 means the server environment does not match. */
    public final int resultCode;

    public LoginByBindResultEvent(int resultCode) {
        this.resultCode = resultCode;
    }
}
