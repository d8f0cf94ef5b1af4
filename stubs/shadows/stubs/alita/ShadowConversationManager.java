/*
 * STAND-IN for the native SDK (libwechat_alita): Robolectric shadow of the natives of
 * com.tencent.wechat.alita.interfaces.ConversationManager: the conversations of the logged-in
 * account as the in-memory AlitaServer keeps them (newest first, pinned contacts on top).
 */
package stubs.alita;

import com.tencent.wechat.alita.proto.entity.AlitaConversationEntity;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "com.tencent.wechat.alita.interfaces.ConversationManager", isInAndroidSdk = false)
public class ShadowConversationManager {

    private AlitaDevice device;

    private static AlitaServer server() {
        return AlitaServer.get();
    }

    @Implementation
    protected void jniCreateConversationManagerFromHandle(long nativeHandle) {
        device = server().deviceOfManager(nativeHandle);
    }

    @Implementation
    protected void jniSetCallback(Object callback) {
        device.setCallback(AlitaDevice.CONVERSATION, callback);
    }

    @Implementation
    protected byte[] jniGetConversationList() {
        AlitaConversationEntity.ConversationList.Builder b = AlitaConversationEntity.ConversationList.newBuilder();
        if (device.loggedIn != null) b.addAllConversation(server().conversations(device.loggedIn));
        return b.build().toByteArray();
    }

    @Implementation
    protected byte[] jniGetConversation(String conversationId) {
        synchronized (server()) {
            AlitaServer.Account a = server().account(device.loggedIn);
            AlitaServer.Conv c = a == null ? null : a.conversations.get(conversationId);
            return c == null ? new byte[0] : server().convProto(a, c).toByteArray();
        }
    }

    /** Opens a conversation: while it is open (and the app in front) its new messages count as read. */
    @Implementation
    protected void jniEnterConversation(String username, boolean isBackgroundCreate) {
        device.enteredConversation = username == null ? "" : username;
        if (!isBackgroundCreate && device.loggedIn != null) server().markRead(device.loggedIn, username);
        device.emit(AlitaDevice.CONVERSATION, "onEnterConversationEvent", username);
    }

    @Implementation
    protected int jniMarkConversationRead(String conversationId, boolean isNormalSession) {
        return device.loggedIn == null ? -1 : server().markRead(device.loggedIn, conversationId);
    }


    @Implementation
    protected int jniDeleteConversation(String username, boolean clearMessage) {
        return device.loggedIn == null ? -1 : server().deleteConversation(device.loggedIn, username, clearMessage);
    }
}
