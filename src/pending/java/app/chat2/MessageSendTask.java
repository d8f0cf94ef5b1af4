package app.chat2;

import coroutine.Continuation;
import common.ErrorMessages;
import listener.Listener;

/**
 * Sends a text or emoji message. It resumes immediately and does not wait for the send result.
 */
public final class MessageSendTask implements Listener {
    public final int type;
    public final String content;
    public final String username;
    public final long session;
    public MessageSendTask(int type, String username, String content) {
        this.type = type;
        // Always 0; the constructor offers no way to set it.
        this.session = 0;
        this.username = username;
        this.content = content;
    }

    @Override // listener.Listener
    public void execute(Continuation continuation) {
        ErrorMessages result = ErrorMessages.INSTANCE;
        int type = this.type;
        long session = this.session;
        String content = this.content;
        String username = this.username;
        // Type 0 sends an emoji; any other value sends text.
        if (type != 0) {
            AlitaInstance.getAlita().getMessageManager().sendTextMessage(session, username, content);
        } else {
            AlitaInstance.getAlita().getMessageManager().sendEmojiMessage(session, username, content);
        }
        continuation.resume(result);
    }
}
