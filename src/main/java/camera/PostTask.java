package camera;

import app.chat2.AlitaInstance;

import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;

import request.RequestRegistry;

/**
 * A chat-room request run as a Single, chosen by kind. Kind 2 saves the group chat to the contacts
 * (flag true) or removes it from them (false): the emitter is registered under the request id
 * handed to ChatRoomManager.setRoomInContact, and ConversationContactSource.onSetRoomInContactComplete
 * completes it with the result (an EmojiResult: error code and text, 0 = done).
 */
public final class PostTask implements SingleOnSubscribe<Object> {
    public final String chatroomId;
    public final int kind;
    public final boolean flag;

    public PostTask(String chatroomId, int kind, boolean flag) {
        this.chatroomId = chatroomId;
        this.kind = kind;
        this.flag = flag;
    }

    @Override
    public void subscribe(SingleEmitter<Object> emitter) {
        if (kind == 2) {
            com.tencent.mars.xlog.Log.f("MicroMsg.Kids.ConversationContactSource",
                    "setRoomInContact " + chatroomId + " " + flag, null);
            long requestId = RequestRegistry.register(emitter);
            AlitaInstance.get().getChatRoomManager().setRoomInContact(requestId, chatroomId, flag);
        }
    }
}
