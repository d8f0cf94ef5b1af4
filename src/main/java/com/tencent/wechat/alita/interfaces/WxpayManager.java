/*
 * Forwards red-packet requests to a native pay manager. The receive, open and query methods each
 * pass a cookie and packet id to native and return nothing. Callback declares one completion
 * method per request, carrying the cookie, error code and message. Construct with a manager handle
 * first, and call onDestroy to release the native side and zero the handle fields.
 */
package com.tencent.wechat.alita.interfaces;

public class WxpayManager {
    private long nativeHandle = 0;
    private long callbackHandle = 0;

    public interface Callback {
        // 收红包相关
        void onReceiveRedPacketComplete(long cookie, int errorCode, String errorMsg);

        void onOpenRedPacketComplete(long cookie, int errorCode, String errorMsg);

        void onQueryRedPacketComplete(long cookie, int errcode, String errmsg);
    }

    public WxpayManager(long managerHandle) {
        jniCreateWxpayManagerFromHandle(managerHandle);
    }

    //-----------------native method----------------------------
    private native void jniCreateWxpayManagerFromHandle(long managerHandle);

    private native void jniDestroyWxpayManager();

    private native void jniSetCallback(Object cb);

    /**
     * 回调设置。
     *
     * @param cb 回调
     */
    public void setCallback(Callback cb) {
        jniSetCallback(cb);
    }

    public void onDestroy() {
        jniDestroyWxpayManager();
        nativeHandle = 0;
        callbackHandle = 0;
    }

    // 收红包相关
    public void receiveRedPacket(long cookie, long packetId) {
        jniReceiveRedPacket(cookie, packetId);
    }

    public void openRedPacket(long cookie, long packetId) {
        jniOpenRedPacket(cookie, packetId);
    }

    public void queryRedPacket(long cookie, long packetId) {
        jniQueryRedPacket(cookie, packetId);
    }

    private native void jniReceiveRedPacket(long cookie, long packetId);

    private native void jniOpenRedPacket(long cookie, long packetId);

    private native void jniQueryRedPacket(long cookie, long packetId);

}
