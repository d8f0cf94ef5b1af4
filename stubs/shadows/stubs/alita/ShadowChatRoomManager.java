/*
 * STAND-IN for the native SDK (libwechat_alita): Robolectric shadow of the natives of
 * com.tencent.wechat.alita.interfaces.ChatRoomManager: group chats kept by the in-memory
 * AlitaServer (members, name, mute, saving to the contacts, quitting).
 */
package stubs.alita;

import com.tencent.wechat.alita.proto.entity.AlitaChatRoomEntity;
import com.tencent.wechat.alita.proto.entity.AlitaDefineEntity.CommonOperation;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "com.tencent.wechat.alita.interfaces.ChatRoomManager", isInAndroidSdk = false)
public class ShadowChatRoomManager {

    private AlitaDevice device;

    private static AlitaServer server() {
        return AlitaServer.get();
    }

    @Implementation
    protected void jniCreateChatRoomManagerFromHandle(long nativeHandle) {
        device = server().deviceOfManager(nativeHandle);
    }

    @Implementation
    protected void jniSetCallback(Object callback) {
        device.setCallback(AlitaDevice.CHATROOM, callback);
    }

    /** The room if the logged-in account is a member of it, else null. */
    private AlitaServer.Room room(String id) {
        AlitaServer.Room r = server().rooms.get(id);
        return r != null && device.loggedIn != null && r.members.containsKey(device.loggedIn) ? r : null;
    }

    private AlitaChatRoomEntity.ChatRoomDetail detail(AlitaServer.Room r) {
        return AlitaChatRoomEntity.ChatRoomDetail.newBuilder().setChatroomId(r.id).setOwnerUsername(r.owner)
                .setAnnouncement(r.announcement).setMemberCount(r.members.size()).setMaxMemberCount(500).build();
    }

    private AlitaChatRoomEntity.ChatRoomMember member(AlitaServer.Room r, String username) {
        AlitaServer.Account a = server().account(username);
        return AlitaChatRoomEntity.ChatRoomMember.newBuilder().setUsername(username)
                .setNickname(a == null ? username : a.nickname).setDisplayName(r.members.get(username))
                .setAvatarUrl(a == null ? "" : AlitaServer.avatarUrl(a)).build();
    }

    private AlitaChatRoomEntity.ChatRoomMemberList members(AlitaServer.Room r) {
        AlitaChatRoomEntity.ChatRoomMemberList.Builder b = AlitaChatRoomEntity.ChatRoomMemberList.newBuilder();
        for (String u : r.members.keySet()) b.addMemberList(member(r, u));
        return b.build();
    }


    @Implementation
    protected void jniUpdateChatRoomDetail(long operHandle, String chatroomId) {
        synchronized (server()) {
            AlitaServer.Room r = room(chatroomId);
            device.emit(AlitaDevice.CHATROOM, "onUpdateChatRoomDetailComplete", operHandle, r == null ? -1 : 0,
                    r == null ? "not a member" : "", chatroomId,
                    r == null ? AlitaChatRoomEntity.ChatRoomDetail.getDefaultInstance() : detail(r));
        }
    }

    @Implementation
    protected void jniUpdateChatRoomMember(long operHandle, String chatroomId) {
        synchronized (server()) {
            AlitaServer.Room r = room(chatroomId);
            device.emit(AlitaDevice.CHATROOM, "onUpdateChatRoomMemberComplete", operHandle, r == null ? -1 : 0,
                    r == null ? "not a member" : "", chatroomId,
                    r == null ? AlitaChatRoomEntity.ChatRoomMemberList.getDefaultInstance() : members(r));
        }
    }

    @Implementation
    protected byte[] jniGetChatRoomDetail(String chatroomId) {
        synchronized (server()) {
            AlitaServer.Room r = room(chatroomId);
            return r == null ? new byte[0] : detail(r).toByteArray();
        }
    }

    @Implementation
    protected byte[] jniGetChatRoomMemberList(String chatroomId) {
        synchronized (server()) {
            AlitaServer.Room r = room(chatroomId);
            return r == null ? new byte[0] : members(r).toByteArray();
        }
    }

    @Implementation
    protected byte[] jniGetChatRoomMember(String chatroomId, String username) {
        synchronized (server()) {
            AlitaServer.Room r = room(chatroomId);
            return r == null || !r.members.containsKey(username) ? new byte[0] : member(r, username).toByteArray();
        }
    }


    @Implementation
    protected void jniQuitChatRoom(long operHandle, String chatroomId) {
        synchronized (server()) {
            AlitaServer.Room r = room(chatroomId);
            if (r == null) {
                device.emit(AlitaDevice.CHATROOM, "onQuitChatRoomComplete", operHandle, -1, "not a member", chatroomId);
                return;
            }
            String me = device.loggedIn;
            r.members.remove(me);
            r.saved.remove(me);
            r.muted.remove(me);
            if (me.equals(r.owner) && !r.members.isEmpty()) r.owner = r.members.keySet().iterator().next();
            server().contactChanged(me, chatroomId, CommonOperation.kCommonOperationDelete);
            device.emit(AlitaDevice.CHATROOM, "onQuitChatRoomComplete", operHandle, 0, "", chatroomId);
        }
    }

    @Implementation
    protected void jniSetRoomMuteStatus(long operHandle, String chatroomId, boolean isMute) {
        synchronized (server()) {
            AlitaServer.Room r = room(chatroomId);
            if (r != null) {
                if (isMute) r.muted.add(device.loggedIn);
                else r.muted.remove(device.loggedIn);
            }
            device.emit(AlitaDevice.CHATROOM, "onSetRoomMuteStatusComplete", operHandle, r == null ? -1 : 0, r == null ? "not a member" : "");
        }
    }

    /** Saves the group to the caller's contacts (isInContact) or takes it out of them. */
    @Implementation
    protected void jniSetRoomInContact(long operHandle, String chatroomId, boolean isInContact) {
        synchronized (server()) {
            AlitaServer.Room r = room(chatroomId);
            if (r != null) {
                if (isInContact) r.saved.add(device.loggedIn);
                else r.saved.remove(device.loggedIn);
                server().contactChanged(device.loggedIn, chatroomId, CommonOperation.kCommonOperationUpdate);
            }
            device.emit(AlitaDevice.CHATROOM, "onSetRoomInContactComplete", operHandle, r == null ? -1 : 0, r == null ? "not a member" : "");
        }
    }

    /** Sets the caller's own nickname in the group (the display name the other members see). */
    @Implementation
    protected void jniSetRoomNickName(long operHandle, String chatroomId, String nickName) {
        synchronized (server()) {
            AlitaServer.Room r = room(chatroomId);
            if (r == null || nickName == null || nickName.trim().isEmpty()) {
                device.emit(AlitaDevice.CHATROOM, "onSetRoomNickNameComplete", operHandle, -1, r == null ? "not a member" : "empty name");
                return;
            }
            r.members.put(device.loggedIn, nickName.trim());
            device.emit(AlitaDevice.CHATROOM, "onSetRoomNickNameComplete", operHandle, 0, "");
            for (String u : r.members.keySet()) server().contactChanged(u, chatroomId, CommonOperation.kCommonOperationUpdate);
        }
    }


}
