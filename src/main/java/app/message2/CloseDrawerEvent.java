package app.message2;

/** Asks the chat screen to go back to its first page (posted on the event bus, no payload). */
public final class CloseDrawerEvent {
}
