package com.tencent.wechat.alita.interfaces;

/**
 * Java face of the native CDN manager. Context hands it out; the app makes no call on it.
 */
public class CdnManager {
    private long nativeHandle = 0;

    /**
     * The handle goes straight to native code; this constructor does not store it in nativeHandle.
     */
    public CdnManager(long nativeHandle) {
        jniCreateCdnManagerFromHandle(nativeHandle);
    }

    public void onDestroy() {
        jniDestroyCdnManager();
        nativeHandle = 0;
    }

    private native void jniCreateCdnManagerFromHandle(long nativeHandle);
    private native void jniDestroyCdnManager();
}
