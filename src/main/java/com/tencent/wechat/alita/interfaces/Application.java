package com.tencent.wechat.alita.interfaces;

import com.google.protobuf.InvalidProtocolBufferException;
import com.tencent.wechat.alita.proto.entity.AlitaApplicationEntity;
import com.tencent.wechat.alita.proto.entity.AlitaDefineEntity;

/**
 * Java face of the native application object: network and foreground changes, heartbeat and
 * sync triggers, server time, cache cleaning and log upload. The asynchronous calls report
 * through Callback with the requestId they were given.
 */
public class Application {

    public interface Callback {
        void onNetworkStateChangeEvent(AlitaDefineEntity.NetworkState networkState);
        void onForegroundChangeEvent(boolean isForeground);
        void onDynamicConfigUpdateEvent(AlitaApplicationEntity.DynamicConfigList configList);
        /**
         * Asks the app for the encrypted client check data that the given bits select; the
         * returned bytes go back to native code.
         */
        byte[] onGetExtSpamInfoEvent(int extInfoBits);
        void onCleanCacheComplete(long requestId, int errCode, String errMsg, long cleanedSize);
        void onGetCacheSizeComplete(long requestId, int errCode, String errMsg, long cacheSize);
        void onUploadLogProgress(long requestId, long current, long total);
        void onUploadLogComplete(long requestId, int errCode, String errMsg);
    }

    private long nativeHandle = 0;
    private long callbackHandle = 0;

    /**
     * The handle goes straight to native code; this constructor does not store it in nativeHandle.
     */
    public Application(long nativeHandle) {
        jniCreateApplicationFromHandle(nativeHandle);
    }

    public void setCallback(Callback callback) {
        jniSetCallback(callback);
    }

    /**
     * Tells native code that connectivity changed, so it re-checks the network and reconnects.
     */
    public void networkChange() {
        jniNetworkChange();
    }

    public void setForeground(boolean isForeground) {
        jniSetForeground(isForeground);
    }

    public void triggerHeartbeat() {
        jniTriggerHeartbeat();
    }

    /**
     * scene is passed through unchecked; it tells the server why the sync runs.
     */
    public void triggerSync(int scene) {
        jniTriggerSync(scene);
    }

    /**
     * Server time in seconds, as native code last learned it.
     */
    public int getServerTime() {
        return jniGetServerTime();
    }

    /**
     * Result comes through Callback.onCleanCacheComplete. size is the amount of cache, in bytes,
     * to clean; Long.MAX_VALUE cleans all of it.
     */
    public void cleanCache(long requestId, long size) {
        jniCleanCache(requestId, size);
    }

    /**
     * The info crosses to native code as serialized bytes; a null info throws
     * NullPointerException. Progress and result come through Callback.
     */
    public void uploadLog(long requestId, AlitaApplicationEntity.UploadLogInfo info) {
        jniUploadLog(requestId, info.toByteArray());
    }

    public void onDestroy() {
        jniDestroyApplication();
        nativeHandle = 0;
        callbackHandle = 0;
    }

    private native void jniCreateApplicationFromHandle(long nativeHandle);
    private native void jniDestroyApplication();
    private native void jniSetCallback(Object callback);
    private native void jniNetworkChange();
    private native void jniSetForeground(boolean isForeground);
    private native void jniTriggerHeartbeat();
    private native void jniTriggerSync(int scene);
    private native int jniGetServerTime();
    private native void jniCleanCache(long requestId, long size);
    private native void jniUploadLog(long requestId, byte[] uploadLogInfo);
}
