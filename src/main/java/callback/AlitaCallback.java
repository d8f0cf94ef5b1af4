package callback;

/** A callback the SDK layer can reset to its initial state (LoginEventCallback holds no state). */
public interface AlitaCallback {
    void reset();
}
