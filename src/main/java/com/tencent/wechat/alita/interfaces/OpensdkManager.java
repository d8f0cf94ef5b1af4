/*
 * Bridges an open-SDK layer to native code: app registration, sharing several kinds of content to
 * a target, OAuth and its confirmation, and token creation. Every structured argument is a
 * protobuf message serialized with toByteArray, and the one enum argument is sent as its wire
 * number, so native code sees only bytes, strings, arrays and numbers. Every call except
 * createToken returns nothing, and each of those takes a requestId; Callback declares one
 * completion method for each operation. The constructor runs native create first, setCallback
 * hands over the listener, and onDestroy runs native teardown and then zeroes both handle fields.
 */
package com.tencent.wechat.alita.interfaces;

import com.tencent.wechat.alita.proto.entity.AlitaOpenSdkEntity;

public class OpensdkManager {

    /**
     * Java code here only sets these to 0, in their initializers and in onDestroy; the constructor
     * does not store its argument here.
     */
    private long nativeHandle = 0;
    private long callbackHandle = 0;

    /**
     * Reaches native code only as an Object, so any calls into it from there find these methods
     * through JNI by name and signature; a rename still compiles but breaks that link.
     */
    public static interface Callback {
        /**
         * Only the two OAuth results carry a response message; every share and registerApp outcome
         * is just errCode and errMsg.
         */
        public void onOAuthConfirmComplete(long requestId, int errCode, String errMsg, AlitaOpenSdkEntity.OAuthConfirmRespInfo respInfo);
        public void onRegisterAppComplete(long requestId, int errCode, String errMsg);
        public void onShareTextMessageComplete(long requestId, int errCode, String errMsg);
        public void onShareFileMessageComplete(long requestId, int errCode, String errMsg);
        public void onShareImageMessageComplete(long requestId, int errCode, String errMsg);
        public void onShareMusicMessageComplete(long requestId, int errCode, String errMsg);
        public void onShareMusicMvMessageComplete(long requestId, int errCode, String errMsg);
        public void onShareVideoMessageComplete(long requestId, int errCode, String errMsg);
        public void onOAuthComplete(long requestId, int errCode, String errMsg, AlitaOpenSdkEntity.OAuthRespInfo respInfo);
        public void onShareUrlMessageComplete(long requestId, int errCode, String errMsg);
        public void onShareAppBrandMessageComplete(long requestId, int errCode, String errMsg);
        public void onShareAppMessageComplete(long requestId, int errCode, String errMsg);
        public void onShareEmojiMessageComplete(long requestId, int errCode, String errMsg);
    }
    /**
     * Passes the handle straight to native create; no later call carries a handle of its own.
     */
    public OpensdkManager(long nativeHandle) {
        jniCreateOpensdkManagerFromHandle(nativeHandle);
    }
    /**
     * All three strings pass through unchanged; Callback declares onRegisterAppComplete for the
     * outcome.
     */
    public void registerApp(long requestId, String appId, String macAddr, String universalLink) {
        jniRegisterApp(requestId, appId, macAddr, universalLink);
    }
    /**
     * Text sharing is the only share that takes no ShareMessageInfo; appInfo must be non-null
     * because toByteArray is called on it.
     */
    public void shareTextMessage(long requestId, String target, AlitaOpenSdkEntity.ShareAppInfo appInfo, String content) {
        jniShareTextMessage(requestId, target, appInfo.toByteArray(), content);
    }
    /**
     * From here on each share serializes appInfo and message before the native call, so a null for
     * either throws NullPointerException before native code runs.
     */
    public void shareFileMessage(long requestId, String target, AlitaOpenSdkEntity.ShareAppInfo appInfo, AlitaOpenSdkEntity.ShareMessageInfo message, String content) {
        jniShareFileMessage(requestId, target, appInfo.toByteArray(), message.toByteArray(), content);
    }
    /**
     * The image is referred to by imageFileId, not sent as bytes.
     */
    public void shareImageMessage(long requestId, String target, AlitaOpenSdkEntity.ShareAppInfo appInfo, AlitaOpenSdkEntity.ShareMessageInfo message, String imageFileId) {
        jniShareImageMessage(requestId, target, appInfo.toByteArray(), message.toByteArray(), imageFileId);
    }
    /**
     * shareMusicMessage and shareMusicMvMessage build the same arguments and differ only in which
     * native method they reach.
     */
    public void shareMusicMessage(long requestId, String target, AlitaOpenSdkEntity.ShareAppInfo appInfo, AlitaOpenSdkEntity.ShareMessageInfo message, AlitaOpenSdkEntity.ShareMusicInfo shareMusicInfo) {
        jniShareMusicMessage(requestId, target, appInfo.toByteArray(), message.toByteArray(), shareMusicInfo.toByteArray());
    }
    public void shareMusicMvMessage(long requestId, String target, AlitaOpenSdkEntity.ShareAppInfo appInfo, AlitaOpenSdkEntity.ShareMessageInfo message, AlitaOpenSdkEntity.ShareMusicInfo shareMusicInfo) {
        jniShareMusicMvMessage(requestId, target, appInfo.toByteArray(), message.toByteArray(), shareMusicInfo.toByteArray());
    }
    /**
     * webPageUrl is passed as a plain string beside the serialized descriptors.
     */
    public void shareUrlMessage(long requestId, String target, AlitaOpenSdkEntity.ShareAppInfo appInfo, AlitaOpenSdkEntity.ShareMessageInfo message, String webPageUrl) {
        jniShareUrlMessage(requestId, target, appInfo.toByteArray(), message.toByteArray(), webPageUrl);
    }
    public void shareVideoMessage(long requestId, String target, AlitaOpenSdkEntity.ShareAppInfo appInfo, AlitaOpenSdkEntity.ShareMessageInfo message, AlitaOpenSdkEntity.ShareVideoInfo shareVideoInfo) {
        jniShareVideoMessage(requestId, target, appInfo.toByteArray(), message.toByteArray(), shareVideoInfo.toByteArray());
    }
    public void shareAppBrandMessage(long requestId, String target, AlitaOpenSdkEntity.ShareAppInfo appInfo, AlitaOpenSdkEntity.ShareMessageInfo message, AlitaOpenSdkEntity.ShareAppBrandInfo shareAppBrandInfo) {
        jniShareAppBrandMessage(requestId, target, appInfo.toByteArray(), message.toByteArray(), shareAppBrandInfo.toByteArray());
    }
    public void shareAppMessage(long requestId, String target, AlitaOpenSdkEntity.ShareAppInfo appInfo, AlitaOpenSdkEntity.ShareMessageInfo message, AlitaOpenSdkEntity.ShareAppDataInfo shareAppDataInfo) {
        jniShareAppMessage(requestId, target, appInfo.toByteArray(), message.toByteArray(), shareAppDataInfo.toByteArray());
    }
    public void shareEmojiMessage(long requestId, String target, AlitaOpenSdkEntity.ShareAppInfo appInfo, AlitaOpenSdkEntity.ShareMessageInfo message, AlitaOpenSdkEntity.ShareEmojiInfo shareEmojiInfo) {
        jniShareEmojiMessage(requestId, target, appInfo.toByteArray(), message.toByteArray(), shareEmojiInfo.toByteArray());
    }
    /**
     * Both OAuth descriptors are serialized; Callback declares onOAuthComplete, which carries an
     * OAuthRespInfo.
     */
    public void oAuth(long requestId, AlitaOpenSdkEntity.OAuthInfo oauthInfo, AlitaOpenSdkEntity.OAuthAppInfo oauthAppInfo) {
        jniOAuth(requestId, oauthInfo.toByteArray(), oauthAppInfo.toByteArray());
    }
    /**
     * scope goes through as a String array and operation as its wire number; expireAt is an int
     * passed unchanged.
     */
    public void oAuthConfirm(long requestId, String appId, String[] scope, AlitaOpenSdkEntity.OauthOperation operation, int expireAt) {
        jniOAuthConfirm(requestId, appId, scope, operation.getNumber(), expireAt);
    }
    /**
     * The only synchronous call in this class: it returns the native string directly, and unlike
     * oAuthConfirm it takes scope as a single String.
     */
    public String createToken(String appId, String scope, int expireAt) {
        return jniCreateToken(appId, scope, expireAt);
    }

    /**
     * The listener is not kept in any Java field; only native code receives it.
     */
    public void setCallback(Callback cb) {
        jniSetCallback(cb);
    }

    /**
     * Native teardown runs before the fields are zeroed; nothing here blocks later calls.
     */
    public void onDestroy() {
        jniDestroyOpensdkManager();
        this.nativeHandle = 0;
        this.callbackHandle = 0;
    }

    private native void jniCreateOpensdkManagerFromHandle(long nativeHandle);
    private native void jniDestroyOpensdkManager();
    private native void jniRegisterApp(long requestId, String appId, String macAddr, String universalLink);
    private native void jniShareTextMessage(long requestId, String target, byte[] appInfo, String content);
    private native void jniShareFileMessage(long requestId, String target, byte[] appInfo, byte[] message, String content);
    private native void jniShareImageMessage(long requestId, String target, byte[] appInfo, byte[] message, String imageFileId);
    private native void jniShareMusicMessage(long requestId, String target, byte[] appInfo, byte[] message, byte[] shareMusicInfo);
    private native void jniShareMusicMvMessage(long requestId, String target, byte[] appInfo, byte[] message, byte[] shareMusicInfo);
    private native void jniShareUrlMessage(long requestId, String target, byte[] appInfo, byte[] message, String webPageUrl);
    private native void jniShareVideoMessage(long requestId, String target, byte[] appInfo, byte[] message, byte[] shareVideoInfo);
    private native void jniShareAppBrandMessage(long requestId, String target, byte[] appInfo, byte[] message, byte[] shareAppBrandInfo);
    private native void jniShareAppMessage(long requestId, String target, byte[] appInfo, byte[] message, byte[] shareAppDataInfo);
    private native void jniShareEmojiMessage(long requestId, String target, byte[] appInfo, byte[] message, byte[] shareEmojiInfo);
    private native void jniOAuth(long requestId, byte[] oauthInfo, byte[] oauthAppInfo);
    private native void jniOAuthConfirm(long requestId, String appId, String[] scope, int operation, int expireAt);
    private native String jniCreateToken(String appId, String scope, int expireAt);
    private native void jniSetCallback(Object cb);
}
