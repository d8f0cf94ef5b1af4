/*
 * Gets task ids from native code and cancels tasks, returning the native int status for each
 * cancel.
 */
package com.tencent.wechat.alita.interfaces;

public class TaskManager {
    private long nativeHandle = 0;

    public TaskManager(long nativeHandle) {
        jniCreateTaskManagerFromHandle(nativeHandle);
    }

    public long createTask() {
        return jniCreateTask();
    }

    /**
     * Takes a long named requestId, the same type createTask returns, and returns the native
     * status unchanged.
     */
    public int cancelTask(long requestId) {
        return jniCancelTask(requestId);
    }

    public void onDestroy() {
        jniDestroyTaskManager();
        this.nativeHandle = 0;
    }

    private native void jniCreateTaskManagerFromHandle(long nativeHandle);
    private native void jniDestroyTaskManager();
    private native long jniCreateTask();
    private native int jniCancelTask(long requestId);
}
