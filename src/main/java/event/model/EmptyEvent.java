package event.model;

/**
 * Event with no fields, so every instance carries the same information.
 */
public final class EmptyEvent {
    public EmptyEvent() {
    }
}
