/*
 * Runs one contact or conversation operation for a username, chosen by an integer action code, and
 * reports through a single-value emitter. Some codes complete the emitter immediately. Codes 1 and
 * 3 hand it to RequestRegistry under a request id passed to the manager call, and this method does
 * not complete it.
 */
package app.chat2;

import com.tencent.wechat.alita.proto.entity.AlitaDefineEntity;

import io.reactivex.SingleEmitter;
import request.PendingRequest;
import request.RequestRegistry;
import io.reactivex.SingleOnSubscribe;

public final class ContactActionTask implements SingleOnSubscribe {
    public final int action;
    public final String username;

    public ContactActionTask(String username, int action) {
        this.action = action;
        this.username = username;
    }

    @Override
    public final void subscribe(SingleEmitter continuation) {
        int action = this.action;
        String username = this.username;
        // Action 0 looks up the contact and conversation for the username into a new ChatItem; an
        // exception from either lookup goes to onError.
        if (action == 0) {
            try {
                ChatItem chatItem = new ChatItem();
                chatItem.contact = AlitaInstance.get().getContactManager().getContact(username);
                chatItem.conversation = AlitaInstance.get().getConversationManager().getConversation(username);
                continuation.onSuccess(chatItem);
            } catch (Exception e) {
                continuation.onError(e);
            }
        } else if (action == 1) {
            com.tencent.mars.xlog.Log.f("MicroMsg.Kids.ConversationContactSource", "deleteContact():" + username, null);
            long requestId = RequestRegistry.register(continuation);
            // Usernames ending in @chatroom quit the room and delete its messages instead of
            // deleting a contact.
            if (username.endsWith("@chatroom")) {
                AlitaInstance.get().getChatRoomManager().quitChatRoom(requestId, username);
                AlitaInstance.get().getMessageManager().deleteMessage(username);
                return;
            }
            AlitaInstance.get().getContactManager().deleteContact(requestId, username);
        } else if (action == 2) {
            com.tencent.mars.xlog.Log.f("MicroMsg.Kids.ConversationContactSource", "clearConversation():" + username,
                    null);
            AlitaInstance.get().getConversationManager().deleteConversation(username, true);
            continuation.onSuccess(Boolean.TRUE);
        } else if (action != 3) {
            continuation.onSuccess(Boolean.valueOf(AlitaInstance.get().getMessageManager().deleteMessage(username) == 0));
        } else {
            // Action 3 treats username as an emoji md5, stored in the request extras under
            // extr_md5 before the download starts.
            EmojiSource emojiSource = EmojiSource.instance;
            PendingRequest request = RequestRegistry.create(continuation);
            request.extras.putString("extr_md5", username);
            com.tencent.mars.xlog.Log.f("MicroMsg.Kids.EmojiSource", "download start ".concat(username), null);
            AlitaInstance.get().getEmojiManager()
                    .initEmoji(request.id, AlitaDefineEntity.EmojiPanelType.kEmojiPanelTypeCustomNormal, username);
        }
    }
}
