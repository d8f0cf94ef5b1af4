package event.model;

/** Posted on the event bus when the SDK has finished logging out. */
public final class LogoutEvent {
}
