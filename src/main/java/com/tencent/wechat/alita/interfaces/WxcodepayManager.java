/*
 * Binds a Java API to a native pay-code manager. Synchronous getters return either a value
 * straight from native or protobuf bytes parsed into AlitaWxcodepayEntity messages. Binding,
 * unbinding and balance refresh take a cookie and report through Callback completion methods.
 * Callback also receives events for bind state, balance, pay code and incoming pay messages. The
 * constructor must run before any other call, and onDestroy releases the native side and zeroes
 * both handle fields.
 */
package com.tencent.wechat.alita.interfaces;

import com.google.protobuf.InvalidProtocolBufferException;
import com.tencent.wechat.alita.proto.entity.AlitaWxcodepayEntity;

public class WxcodepayManager {
    private long nativeHandle = 0;
    private long callbackHandle = 0;

    /**
     * Completion methods carry a cookie with an error code and message; onRefreshBalanceComplete
     * also delivers the balance info.
     */
    public interface Callback {
        void onBindStateChangeEvent(AlitaWxcodepayEntity.WxcodepayBindingState state, int errorCode);
        void onBalanceUpdateEvent(AlitaWxcodepayEntity.WxcodepayBalanceInfo balanceInfo);
        void onPayCodeUpdateEvent(AlitaWxcodepayEntity.WxcodepayPayCode code);
        void onReceivePayMessageEvent(AlitaWxcodepayEntity.WxcodepayPayMessage message);
        void onStartBindComplete(long cookie, int errorCode, String errorMsg);
        void onUnbindComplete(long cookie, int errorCode, String errorMsg);
        void onRefreshBalanceComplete(long cookie, int errorCode, String errorMsg, AlitaWxcodepayEntity.WxcodepayBalanceInfo balanceInfo);
    }

    public WxcodepayManager(long managerHandle) {
        jniCreateWxcodepayManagerFromHandle(managerHandle);
    }

    //-----------------native method----------------------------
    private native void jniCreateWxcodepayManagerFromHandle(long managerHandle);
    private native void jniDestroyWxcodepayManager();
    private native void jniSetCallback(Object cb);

    /**
     * 回调设置。
     * @param cb 回调
     */
    public void setCallback(Callback cb) {
        jniSetCallback(cb);
    }

    // wxcodepay相关
    public AlitaWxcodepayEntity.WxcodepayBindingState getBindState() {
        // forNumber maps the native int to the enum and returns null for a number the enum does
        // not define, so callers must handle null.
        return AlitaWxcodepayEntity.WxcodepayBindingState.forNumber(jniGetBindState());
    }

    public void startBind(long cookie) {
        jniStartBind(cookie);
    }

    /**
     * Takes no cookie, and Callback declares no completion method for it.
     */
    public void stopBind() {
        jniStopBind();
    }

    public void unbind(long cookie) {
        jniUnbind(cookie);
    }

    public String getBindingCode() {
        return jniGetBindingCode();
    }

    /**
     * Has a matching stopPollingMessage; neither takes a cookie nor returns a result.
     */
    public void startPollingMessage() {
        jniStartPollingMessage();
    }

    public void stopPollingMessage() {
        jniStopPollingMessage();
    }

    public void hidePayCode() {
        jniHidePayCode();
    }

    public AlitaWxcodepayEntity.WxcodepayPayCode showPayCode() {
        // When parsing fails, the stack trace is printed and null is returned; getBalanceInfo and
        // getInfo follow the same pattern.
        byte[] buffer = jniShowPayCode();
        AlitaWxcodepayEntity.WxcodepayPayCode payCode = null;
        try {
            payCode = AlitaWxcodepayEntity.WxcodepayPayCode.parseFrom(buffer);
        } catch (InvalidProtocolBufferException e) {
            e.printStackTrace();
        }
        return payCode;
    }

    public void refreshBalance(long cookie) {
        // The refreshed balance is reported through onRefreshBalanceComplete, while getBalanceInfo
        // reads whatever native returns at call time.
        jniRefreshBalance(cookie);
    }

    public AlitaWxcodepayEntity.WxcodepayBalanceInfo getBalanceInfo() {
        byte[] buffer = jniGetBalanceInfo();
        AlitaWxcodepayEntity.WxcodepayBalanceInfo balanceInfo = null;
        try {
            balanceInfo = AlitaWxcodepayEntity.WxcodepayBalanceInfo.parseFrom(buffer);
        } catch (InvalidProtocolBufferException e) {
            e.printStackTrace();
        }
        return balanceInfo;
    }

    public AlitaWxcodepayEntity.WxcodepayInfo getInfo() {
        byte[] buffer = jniGetInfo();
        AlitaWxcodepayEntity.WxcodepayInfo info = null;
        try {
            info = AlitaWxcodepayEntity.WxcodepayInfo.parseFrom(buffer);
        } catch (InvalidProtocolBufferException e) {
            e.printStackTrace();
        }
        return info;
    }

    public void onDestroy() {
        jniDestroyWxcodepayManager();
        nativeHandle = 0;
        callbackHandle = 0;
    }

    private native int jniGetBindState();
    private native void jniStartBind(long cookie);
    private native void jniStopBind();
    private native void jniUnbind(long cookie);
    private native String jniGetBindingCode();
    private native void jniStartPollingMessage();
    private native void jniStopPollingMessage();
    private native void jniHidePayCode();
    private native byte[] jniShowPayCode();
    private native void jniRefreshBalance(long cookie);
    private native byte[] jniGetBalanceInfo();
    private native byte[] jniGetInfo();
}
