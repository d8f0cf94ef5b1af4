/*
 * Sends a text or emoji message through the message manager and completes the Single right away
 * with Unit, without waiting for delivery. Type 0 selects emoji and any other value selects text.
 * The session passed along is always 0.
 */
package app.chat2;

import io.reactivex.SingleEmitter;
import kotlin.Unit;
import io.reactivex.SingleOnSubscribe;

public final class MessageSendTask implements SingleOnSubscribe {
    public final int type;
    public final String content;
    public final String username;
    public final long session;
    public MessageSendTask(int type, String username, String content) {
        this.type = type;
        this.session = 0;
        this.username = username;
        this.content = content;
    }

    @Override // io.reactivex.SingleOnSubscribe
    public void subscribe(SingleEmitter continuation) {
        Unit result = Unit.INSTANCE;
        int type = this.type;
        long session = this.session;
        String content = this.content;
        String username = this.username;
        if (type != 0) {
            AlitaInstance.get().getMessageManager().sendTextMessage(session, username, content);
        } else {
            AlitaInstance.get().getMessageManager().sendEmojiMessage(session, username, content);
        }
        // Success here means only that the send call returned, not that the message was delivered.
        continuation.onSuccess(result);
    }
}
