package app.conversation;

/** Asks the conversation list to close its drawer (posted on the event bus, no payload). */
public final class CloseDrawerEvent {
}
