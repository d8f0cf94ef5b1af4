package chat;

/**
 * What the chat list's items call back into: the chat screen (MessageActivity) implements it and
 * hands itself to the list's adapter.
 */
public interface MessageItemCallback {
}
