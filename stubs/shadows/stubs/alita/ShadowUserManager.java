/*
 * STAND-IN for the native SDK (libwechat_alita): Robolectric shadow of the natives of
 * com.tencent.wechat.alita.interfaces.UserManager: the accounts stored on this device and the
 * profile, avatar and QR card of the logged-in account, kept by the in-memory AlitaServer.
 */
package stubs.alita;

import com.google.protobuf.InvalidProtocolBufferException;
import com.tencent.wechat.alita.proto.entity.AlitaDefineEntity.CommonOperation;
import com.tencent.wechat.alita.proto.entity.AlitaUserEntity;

import java.io.File;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "com.tencent.wechat.alita.interfaces.UserManager", isInAndroidSdk = false)
public class ShadowUserManager {

    private AlitaDevice device;

    private static AlitaServer server() {
        return AlitaServer.get();
    }

    @Implementation
    protected void jniCreateUserManagerFromHandle(long managerHandle) {
        device = server().deviceOfManager(managerHandle);
    }

    @Implementation
    protected void jniSetCallback(Object cb) {
        device.setCallback(AlitaDevice.USER, cb);
    }

    @Implementation
    protected byte[] jniGetLoggedInUserProfile() {
        AlitaServer.Account a = server().account(device.loggedIn);
        return a == null ? new byte[0] : AlitaServer.profile(a).toByteArray();
    }

    @Implementation
    protected void jniGetLoggedInUserQrCode(long cookie) {
        String user = device.loggedIn;
        if (user == null) {
            device.emit(AlitaDevice.USER, "onGetLoggedInUserQrCodeComplete", cookie, -1, "not logged in", "");
            return;
        }
        // the image file of the account's QR card, as for the login QR; searchContact finds its content
        File png = new File(device.dir("qrcode"), user + ".png");
        AlitaServer.writeQrPng("alita://contact/" + user, png);
        device.emit(AlitaDevice.USER, "onGetLoggedInUserQrCodeComplete", cookie, 0, "", png.getAbsolutePath());
    }

    @Implementation
    protected void jniUpdateLoggedInUserProfile(long cookie, byte[] profileArr) {
        AlitaServer.Account a = server().account(device.loggedIn);
        AlitaUserEntity.UserProfile p;
        try {
            p = AlitaUserEntity.UserProfile.parseFrom(profileArr);
        } catch (InvalidProtocolBufferException e) {
            p = null;
        }
        if (a == null || p == null) {
            device.emit(AlitaDevice.USER, "onUpdateLoggedInUserProfileComplete", cookie, -1, a == null ? "not logged in" : "bad profile");
            return;
        }
        synchronized (server()) {
            if (p.getUserInfo().hasNickName() && !p.getUserInfo().getNickName().getString().isEmpty())
                a.nickname = p.getUserInfo().getNickName().getString();
            if (p.getUserInfo().hasAlias() && !p.getUserInfo().getAlias().isEmpty()) a.alias = p.getUserInfo().getAlias();
            a.updateTime = AlitaServer.nowSec();
        }
        device.emit(AlitaDevice.USER, "onUpdateLoggedInUserProfileComplete", cookie, 0, "");
        profileChanged(a);
    }

    @Implementation
    protected void jniUpdateLoggedInUserAvatar(long cookie, String filePath) {
        AlitaServer.Account a = server().account(device.loggedIn);
        byte[] data = AlitaServer.readFile(filePath);
        if (a == null || data == null) {
            device.emit(AlitaDevice.USER, "onUpdateLoggedInUserAvatarComplete", cookie,
                    AlitaServer.error(-1, a == null ? "not logged in" : "file not found: " + filePath));
            return;
        }
        synchronized (server()) {
            a.avatar = data;
            a.updateTime = AlitaServer.nowSec();
        }
        device.emit(AlitaDevice.USER, "onUpdateLoggedInUserAvatarComplete", cookie, AlitaServer.OK);
        profileChanged(a);
        synchronized (server()) {
            for (String u : server().accounts.keySet()) {
                AlitaServer.Account x = server().accounts.get(u);
                if (x != a && !x.contacts.containsKey(a.username)) continue;
                for (AlitaDevice d : server().devicesOf(u)) d.emit(AlitaDevice.AVATAR, "onAvatarUpdateEvent", a.username);
            }
        }
    }

    /** Tells the owner's devices and every friend's devices about the changed profile. */
    private void profileChanged(AlitaServer.Account a) {
        synchronized (server()) {
            AlitaUserEntity.UserProfile profile = AlitaServer.profile(a);
            for (AlitaDevice d : server().devicesOf(a.username)) {
                d.emit(AlitaDevice.USER, "onLoggedInUserProfileUpdateEvent", profile);
                for (AlitaUserEntity.User u : server().userList(d).getUserList())
                    if (u.getUsername().equals(a.username))
                        d.emit(AlitaDevice.USER, "onUserUpdateEvent", CommonOperation.kCommonOperationUpdate, u);
            }
            for (String friend : a.contacts.keySet())
                server().contactChanged(friend, a.username, CommonOperation.kCommonOperationUpdate);
        }
    }

    @Implementation
    protected byte[] jniGetUserList() {
        return server().userList(device).toByteArray();
    }


    /** Forgets an account stored on this device; 0, or -1 if it was not stored. */
    @Implementation
    protected int jniDeleteUser(String wxid) {
        synchronized (server()) {
            AlitaServer.DeviceRecord r = server().record(device);
            r.sessions.remove(wxid);
            if (r.users.remove(wxid) == null) return -1;
        }
        AlitaUserEntity.User gone = AlitaUserEntity.User.newBuilder().setUsername(wxid).build();
        device.emit(AlitaDevice.USER, "onUserUpdateEvent", CommonOperation.kCommonOperationDelete, gone);
        return 0;
    }
}
