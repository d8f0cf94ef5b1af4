package events;

/** Work a MessageHandler runs on its section's executor with an optional argument (dispatchEvent). */
public interface Event {
    void onEvent(Integer argument);
}
