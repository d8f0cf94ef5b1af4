/*
 * STAND-IN for the native SDK (libwechat_alita): Robolectric shadow of the natives of
 * com.tencent.wechat.alita.interfaces.ContactManager: friends, friend requests (verify) and
 * contact search, as the in-memory AlitaServer keeps them for the logged-in account.
 */
package stubs.alita;

import com.tencent.wechat.alita.proto.entity.AlitaContactEntity;
import com.tencent.wechat.alita.proto.entity.AlitaDefineEntity;
import com.tencent.wechat.alita.proto.entity.AlitaDefineEntity.CommonOperation;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "com.tencent.wechat.alita.interfaces.ContactManager", isInAndroidSdk = false)
public class ShadowContactManager {

    private AlitaDevice device;

    private static AlitaServer server() {
        return AlitaServer.get();
    }

    private AlitaServer.Account me() {
        return server().account(device.loggedIn);
    }

    @Implementation
    protected void jniCreateContactManagerFromHandle(long nativeHandle) {
        device = server().deviceOfManager(nativeHandle);
    }

    @Implementation
    protected void jniSetCallback(Object callback) {
        device.setCallback(AlitaDevice.CONTACT, callback);
    }

    @Implementation
    protected byte[] jniGetContact(String contact) {
        if (device.loggedIn == null) return new byte[0];
        return server().contactProto(device.loggedIn, contact).toByteArray();
    }

    @Implementation
    protected byte[] jniGetContactList() {
        AlitaContactEntity.ContactList.Builder b = AlitaContactEntity.ContactList.newBuilder();
        AlitaServer.Account a = me();
        if (a == null) return b.build().toByteArray();
        synchronized (server()) {
            for (String u : a.contacts.keySet()) b.addContact(server().contactProto(a.username, u));
            for (AlitaServer.Room r : server().rooms.values())
                if (r.saved.contains(a.username) && r.members.containsKey(a.username))
                    b.addContact(server().contactProto(a.username, r.id));
        }
        return b.build().toByteArray();
    }

    @Implementation
    protected int jniGetInitState() {
        return device.contactInit;
    }

    @Implementation
    protected void jniInitContacts(long operHandle) {
        if (device.loggedIn == null) {
            device.emit(AlitaDevice.CONTACT, "onInitContactsComplete", operHandle, -1, "not logged in");
            return;
        }
        device.contactInit = 100;
        device.emit(AlitaDevice.CONTACT, "onInitContactsProgress", operHandle, 100);
        device.emit(AlitaDevice.CONTACT, "onInitContactsComplete", operHandle, 0, "");
    }

    /** Runs edit on the logged-in account's entry for contact and reports through callback. */
    private void edit(long handle, String callback, String contact, java.util.function.Consumer<AlitaServer.ContactEntry> edit) {
        AlitaServer.Account a = me();
        synchronized (server()) {
            AlitaServer.ContactEntry c = a == null ? null : a.contacts.get(contact);
            if (c == null) {
                device.emit(AlitaDevice.CONTACT, callback, handle, -1, a == null ? "not logged in" : "not a contact");
                return;
            }
            edit.accept(c);
            device.emit(AlitaDevice.CONTACT, callback, handle, 0, "");
            server().contactChanged(a.username, contact, CommonOperation.kCommonOperationUpdate);
            AlitaServer.Conv conv = a.conversations.get(contact);
            if (conv != null) server().convChanged(a, conv, CommonOperation.kCommonOperationUpdate);
        }
    }

    @Implementation
    protected void jniRemarkContact(long operHandle, String contact, String remark) {
        edit(operHandle, "onRemarkContactComplete", contact, c -> c.remark = remark == null ? "" : remark);
    }

    @Implementation
    protected void jniSetContactMute(long operHandle, String contact, boolean isMute) {
        edit(operHandle, "onSetContactMuteComplete", contact, c -> c.mute = isMute);
    }

    @Implementation
    protected void jniSetContactOnTop(long operHandle, String contact, boolean isOnTop) {
        edit(operHandle, "onSetContactOnTopComplete", contact, c -> c.top = isOnTop);
    }

    @Implementation
    protected void jniDeleteContact(long operHandle, String contact) {
        AlitaServer.Account a = me();
        synchronized (server()) {
            if (a == null || a.contacts.remove(contact) == null) {
                device.emit(AlitaDevice.CONTACT, "onDeleteContactComplete", operHandle, -1, a == null ? "not logged in" : "not a contact");
                return;
            }
            device.emit(AlitaDevice.CONTACT, "onDeleteContactComplete", operHandle, 0, "");
            server().contactChanged(a.username, contact, CommonOperation.kCommonOperationDelete);
        }
    }

    @Implementation
    protected void jniSendAddContactRequest(long operHandle, String username, int scene, String verifyText) {
        AlitaServer.Account a = me();
        AlitaServer.Account t = server().account(username);
        if (a == null || t == null || username.equals(a.username)) {
            device.emit(AlitaDevice.CONTACT, "onSendAddContactRequestComplete", operHandle,
                    AlitaServer.error(-4, a == null ? "not logged in" : "no such user"));
            return;
        }
        server().requestFriend(a.username, username, verifyText);
        device.emit(AlitaDevice.CONTACT, "onSendAddContactRequestComplete", operHandle, AlitaServer.OK);
    }

    /** Adds username: accepts their pending request, or else sends one. */
    @Implementation
    protected void jniAddToContact(long operHandle, String contact, int scene) {
        AlitaServer.Account a = me();
        if (a == null || server().account(contact) == null) {
            device.emit(AlitaDevice.CONTACT, "onAddToContactComplete", operHandle,
                    AlitaServer.error(-4, a == null ? "not logged in" : "no such user"), contact);
            return;
        }
        if (!server().acceptFriendRequest(a.username, contact)) server().requestFriend(a.username, contact, "");
        device.emit(AlitaDevice.CONTACT, "onAddToContactComplete", operHandle, AlitaServer.OK, contact);
    }

    @Implementation
    protected void jniHandleVerify(long operHandle, int opCode, String username) {
        AlitaServer.Account a = me();
        synchronized (server()) {
            AlitaServer.Verify v = a == null ? null : a.verifies.get(username);
            if (v == null) {
                device.emit(AlitaDevice.CONTACT, "onHandleVerifyComplete", operHandle, -1, username);
                return;
            }
            if (opCode == AlitaDefineEntity.ContactVerifyOpCode.kContactVerifyOpCodeAccept.getNumber()) {
                v.state = 2;
                AlitaContactEntity.VerifyContact vc = server().verifyProto(a, v);
                server().addFriendship(a.username, username);
                for (AlitaDevice d : server().devicesOf(a.username))
                    d.emit(AlitaDevice.CONTACT, "onVerifyContactUpdateEvent", CommonOperation.kCommonOperationDelete, vc);
                server().systemNote(a.username, username,
                        "你已添加了" + server().account(username).nickname + "，现在可以开始聊天了。");
            } else {
                v.state = 1;
                AlitaContactEntity.VerifyContact vc = server().verifyProto(a, v);
                for (AlitaDevice d : server().devicesOf(a.username))
                    d.emit(AlitaDevice.CONTACT, "onVerifyContactUpdateEvent", CommonOperation.kCommonOperationUpdate, vc);
            }
            device.emit(AlitaDevice.CONTACT, "onHandleVerifyComplete", operHandle, 0, username);
        }
    }

    @Implementation
    protected byte[] jniGetVerifyContactList(int statusFilter) {
        AlitaContactEntity.VerifyContactList.Builder b = AlitaContactEntity.VerifyContactList.newBuilder();
        AlitaServer.Account a = me();
        if (a != null) synchronized (server()) {
            for (AlitaServer.Verify v : a.verifies.values()) b.addVerifyContact(server().verifyProto(a, v));
        }
        return b.build().toByteArray();
    }



    /** Finds accounts by username, alias (id) or the content of their QR card. */
    @Implementation
    protected void jniSearchContact(long operHandle, String searchStr, int fromScene, int searchScene) {
        String key = searchStr == null ? "" : searchStr.trim();
        if (key.startsWith("alita://contact/")) key = key.substring("alita://contact/".length());
        AlitaContactEntity.SearchContactItemList.Builder b = AlitaContactEntity.SearchContactItemList.newBuilder();
        synchronized (server()) {
            for (AlitaServer.Account x : server().accounts.values()) {
                if (key.isEmpty() || !(key.equals(x.username) || key.equalsIgnoreCase(x.alias))) continue;
                String url = AlitaServer.avatarUrl(x);
                b.addItemList(AlitaContactEntity.SearchContactItem.newBuilder()
                        .setUserName(AlitaServer.str(x.username)).setNickName(AlitaServer.str(x.nickname))
                        .setAlias(x.alias).setBigHeadImgUrl(url).setSmallHeadImgUrl(url)
                        .setCountry("").setProvince("").setCity("").setSignature("")
                        .setAntispamTicket("v4_" + x.username));
            }
        }
        AlitaContactEntity.SearchContactItemList items = b.build();
        device.emit(AlitaDevice.CONTACT, "onSearchContactComplete", operHandle,
                items.getItemListCount() == 0 ? AlitaServer.error(-4, "user not found") : AlitaServer.OK, items);
    }
}
