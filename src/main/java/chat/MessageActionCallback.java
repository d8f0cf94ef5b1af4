package chat;

/**
 * What a chat message's actions (save, delete) call back into: the chat screen (MessageActivity)
 * implements it and hands itself to the list's adapter.
 */
public interface MessageActionCallback {
}
