/*
 * Forwards key-value and id-key report data, plus a debug-report switch, to native code; none of
 * these calls returns a result. The constructor runs the native create step, and onDestroy runs
 * native teardown and zeroes nativeHandle.
 */
package com.tencent.wechat.alita.interfaces;

public class ReportManager {
    private long nativeHandle = 0;

    public ReportManager(long nativeHandle) {
        jniCreateReportManagerFromHandle(nativeHandle);
    }
    /**
     * The log string and both flags pass through unchanged, and nothing in Java checks logId.
     */
    public void reportKvData(int logId, String log, boolean updateStatKey, boolean encrypt) {
        jniReportKvData(logId, log, updateStatKey, encrypt);
    }
    public void reportIdKeyData(int logId, int key, int data, boolean updateStatKey) {
        jniReportIdKeyData(logId, key, data, updateStatKey);
    }
    public void setDebugReport(boolean debugReport) {
        jniSetDebugReport(debugReport);
    }


    /**
     * Native teardown runs first, and then the field is zeroed.
     */
    public void onDestroy() {
        jniDestroyReportManager();
        this.nativeHandle = 0;
    }

    private native void jniCreateReportManagerFromHandle(long nativeHandle);
    private native void jniDestroyReportManager();
    private native void jniReportKvData(int logId, String log, boolean updateStatKey, boolean encrypt);
    private native void jniReportIdKeyData(int logId, int key, int data, boolean updateStatKey);
    private native void jniSetDebugReport(boolean debugReport);
}
