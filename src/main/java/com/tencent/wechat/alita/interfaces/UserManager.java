/*
 * Wraps a native user manager behind a Java API: each public method forwards to a private native
 * method, and the calls that return data receive protobuf bytes and parse them into
 * AlitaUserEntity messages. The constructor must run first, since it hands the manager handle to
 * native creation. setCallback registers a Callback whose event methods report user changes and
 * whose completion methods report the outcome of the cookie-taking requests. onDestroy releases
 * the native side and then zeroes both handle fields.
 */
package com.tencent.wechat.alita.interfaces;

import com.google.protobuf.InvalidProtocolBufferException;
import com.tencent.wechat.alita.proto.entity.AlitaDefineEntity;
import com.tencent.wechat.alita.proto.entity.AlitaUnifyErrorEntity;
import com.tencent.wechat.alita.proto.entity.AlitaUserEntity;

public class UserManager {
    private long nativeHandle = 0;
    private long callbackHandle = 0;

    /**
     * Event methods report changes as they happen; the Complete methods carry a cookie with either
     * an error code and message, or a UnifyError for the avatar update.
     */
    public interface Callback {
        void onUserUpdateEvent(AlitaDefineEntity.CommonOperation op, AlitaUserEntity.User user);
        void onLoggedInUserProfileUpdateEvent(AlitaUserEntity.UserProfile profile);
        void onGetLoggedInUserQrCodeComplete(long cookie, int errCode, String errMsg, String qrCode);
        void onUpdateLoggedInUserProfileComplete(long cookie, int errCode, String errMsg);
        void onUpdateLoggedInUserAvatarComplete(long cookie, AlitaUnifyErrorEntity.UnifyError error);
    }

    public UserManager(long managerHandle) {
        jniCreateUserManagerFromHandle(managerHandle);
    }

    // 获取当前登录用户信息，解析失败时返回null
    public AlitaUserEntity.UserProfile getLoggedInUserProfile() {
        byte[] tmpBuffer = jniGetLoggedInUserProfile();
        AlitaUserEntity.UserProfile profile = null;
        try {
            // Malformed bytes land in the catch and the method returns null; an empty array parses
            // to a profile with every field at its default, not null.
            profile = AlitaUserEntity.UserProfile.parseFrom(tmpBuffer);
        } catch (InvalidProtocolBufferException e) {
            e.printStackTrace();
        }
        return profile;
    }

    // 获取当前登录用户二维码
    public void getLoggedInUserQrCode(long cookie) {
        // Returns nothing; any QR code comes back through Callback.onGetLoggedInUserQrCodeComplete
        // along with the cookie, error code and message.
        jniGetLoggedInUserQrCode(cookie);
    }

    // 更新当前登录用户信息
    public void updateLoggedInUserProfile(long cookie, AlitaUserEntity.UserProfile profile) {
        // The profile is serialized to protobuf bytes before crossing to native; a null profile
        // throws NullPointerException here.
        jniUpdateLoggedInUserProfile(cookie, profile.toByteArray());
    }

    public void updateLoggedInUserAvatar(long cookie, String filePath) {
        jniUpdateLoggedInUserAvatar(cookie, filePath);
    }

    // 获取最近登录用户
    public AlitaUserEntity.User getRecentUser() {
        byte[] tmpBuffer = jniGetRecentUser();
        AlitaUserEntity.User result = null;
        try {
            // Same pattern as getLoggedInUserProfile: the stack trace is printed and null is
            // returned when parsing fails.
            result = AlitaUserEntity.User.parseFrom(tmpBuffer);
        } catch (InvalidProtocolBufferException e) {
            e.printStackTrace();
        }
        return result;
    }

    // 获取用户列表
    public AlitaUserEntity.UserList getUserList() {
        byte[] tmpBuffer = jniGetUserList();
        AlitaUserEntity.UserList result = null;
        try {
            result = AlitaUserEntity.UserList.parseFrom(tmpBuffer);
        } catch (InvalidProtocolBufferException e) {
            e.printStackTrace();
        }
        return result;
    }

    public int deleteUser(String wxid) {
        // The native int result is returned unchanged.
        return jniDeleteUser(wxid);
    }

    public void onDestroy() {
        jniDestroyUserManager();
        nativeHandle = 0;
        callbackHandle = 0;
    }

    /**
     * 回调设置。
     * @param cb 回调函数
     */
    public void setCallback(Callback cb) {
        jniSetCallback(cb);
    }

    //-----------------native method----------------------------
    private native void jniCreateUserManagerFromHandle(long managerHandle);

    private native byte[] jniGetLoggedInUserProfile();
    private native void jniGetLoggedInUserQrCode(long cookie);
    private native void jniUpdateLoggedInUserProfile(long cookie, byte[] profileArr);
    private native void jniUpdateLoggedInUserAvatar(long cookie, String filePath);
    private native byte[] jniGetUserList();
    private native byte[] jniGetRecentUser();
    private native int jniDeleteUser(String wxid);

    private native void jniDestroyUserManager();
    private native void jniSetCallback(Object cb);

}
