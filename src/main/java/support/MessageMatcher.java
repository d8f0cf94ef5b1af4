package support;

import messaging.Message2;

/**
 * Picks queued messages for removal: returns true (after cancelling it) when the message is one
 * the matcher stands for.
 */
public interface MessageMatcher {
    boolean removeMatchingMessage(Message2 message);
}
