package com.tencent.wechat.alita.interfaces;

import com.tencent.wechat.alita.proto.entity.AlitaDefineEntity;

/**
 * Java face of the native avatar manager: downloads avatars and tells where they are stored.
 * The avatar type crosses JNI as its protobuf number.
 */
public class AvatarManager {

    public interface Callback {
        /**
         * A contact's avatar changed; any cached path for username is stale.
         */
        void onAvatarUpdateEvent(String username);
        void onDownloadAvatarProgress(long requestId, long current, long total, String username, AlitaDefineEntity.AvatarImageType type);
        void onDownloadAvatarComplete(long requestId, int errCode, String errMsg, String avatarPath, String username, AlitaDefineEntity.AvatarImageType type);
    }

    private long nativeHandle = 0;
    private long callbackHandle = 0;

    /**
     * The handle goes straight to native code; this constructor does not store it in nativeHandle.
     */
    public AvatarManager(long nativeHandle) {
        jniCreateAvatarManagerFromHandle(nativeHandle);
    }

    public void setCallback(Callback callback) {
        jniSetCallback(callback);
    }

    /**
     * Result comes through Callback.onDownloadAvatarComplete. A null type throws
     * NullPointerException before the native call.
     */
    public void downloadAvatar(long requestId, String username, AlitaDefineEntity.AvatarImageType type) {
        jniDownloadAvatar(requestId, username, type.getNumber());
    }

    /**
     * Local path of the stored avatar, or an empty string when none is downloaded yet.
     */
    public String getAvatarPath(String username, AlitaDefineEntity.AvatarImageType type) {
        return jniGetAvatarPath(username, type.getNumber());
    }

    public void onDestroy() {
        jniDestroyAvatarManager();
        nativeHandle = 0;
        callbackHandle = 0;
    }

    private native void jniCreateAvatarManagerFromHandle(long nativeHandle);
    private native void jniDestroyAvatarManager();
    private native void jniSetCallback(Object callback);
    private native void jniDownloadAvatar(long requestId, String username, int type);
    private native String jniGetAvatarPath(String username, int type);
}
