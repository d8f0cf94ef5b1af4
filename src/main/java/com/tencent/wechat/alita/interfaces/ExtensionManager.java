package com.tencent.wechat.alita.interfaces;

import com.tencent.wechat.alita.proto.entity.AlitaExtensionEntity;

import java.io.IOException;

/**
 * 扩展管理器接口类
 * 提供发送请求、订阅通知等扩展功能接口
 */
public class ExtensionManager
{
    public interface Callback
    {
        /**
         * Declared to throw IOException, so implementations may let I/O failures from handling the
         * response propagate.
         */
        void onSendRequestComplete(long taskId, int errCode, int cmdId, byte[] response) throws IOException;
        void onReceiveNotifyEvent(int cmdId, String message);
    }

    public ExtensionManager(long nativeHandle)
    {
        this.jniCreateExtensionManagerFromHandle(nativeHandle);
    }

    /**
     * 设置回调接口
     * @param callback 回调接口实例
     */
    public void setCallback(Callback callback)
    {
        this.jniSetCallback(callback);
    }

    /**
     * 取消任务
     * @param taskId 任务ID
     * @return 操作结果码
     */
    public int cancelTask(long taskId)
    {
        return this.jniCancelTask(taskId);
    }

    /**
     * 发送请求
     * @param taskId 任务ID
     * @param request 请求数据
     */
    public void sendRequest(long taskId, AlitaExtensionEntity.ExtensionRequest request)
    {
        // The request is serialized here. A null request throws NullPointerException before
        // anything reaches native code.
        this.jniSendRequest(taskId, request.toByteArray());
    }

    /**
     * 订阅通知命令ID
     * @param cmdIdArray 命令ID数组
     * @return 操作结果码
     */
    public int subscribeNotifyCmdIds(int[] cmdIdArray)
    {
        // The array is passed as is. Duplicates or an empty array are not filtered on the Java
        // side.
        return this.jniSubscribeNotifyCmdIds(cmdIdArray);
    }

    /**
     * 取消订阅通知命令ID
     * @param cmdIdArray 命令ID数组
     * @return 操作结果码
     */
    public int unsubscribeNotifyCmdIds(int[] cmdIdArray)
    {
        return this.jniUnsubscribeNotifyCmdIds(cmdIdArray);
    }

    /**
     * 销毁扩展管理器
     */
    public void onDestroy()
    {
        // Native teardown runs first, and the handle fields are cleared only after it returns.
        this.jniDestroyExtensionManager();
        this.nativeHandle = 0;
        this.callbackHandle = 0;
    }

    /**
     * Only onDestroy assigns these from Java. Initializers run before the constructor body, so
     * they do not overwrite values set during construction.
     */
    private long nativeHandle = 0;
    private long callbackHandle = 0;

    // jni interface
    /**
     * 从句柄创建扩展管理器(JNI接口)
     * @param nativeHandle 原生句柄
     */
    private native void jniCreateExtensionManagerFromHandle(long nativeHandle);
    /**
     * 取消任务(JNI接口)
     * @param taskId 任务ID
     * @return 操作结果码
     */
    private native int jniCancelTask(long taskId);
    /**
     * 销毁扩展管理器(JNI接口)
     */
    private native void jniDestroyExtensionManager();
    /**
     * 发送请求(JNI接口)
     * @param taskId 任务ID
     * @param request 请求数据
     */
    private native void jniSendRequest(long taskId, byte[] request);
    /**
     * 设置回调接口(JNI接口)
     * @param callback 回调接口实例
     */
    private native void jniSetCallback(Object callback);
    /**
     * 订阅通知命令ID(JNI接口)
     * @param cmdIdArray 命令ID数组
     * @return 操作结果码
     */
    private native int jniSubscribeNotifyCmdIds(int[] cmdIdArray);
    /**
     * 取消订阅通知命令ID(JNI接口)
     * @param cmdIdArray 命令ID数组
     * @return 操作结果码
     */
    private native int jniUnsubscribeNotifyCmdIds(int[] cmdIdArray);
}
