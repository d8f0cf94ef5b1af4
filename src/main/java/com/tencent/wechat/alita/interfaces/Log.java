/*
 * Wraps a native logger that is either created fresh or bound to an existing native handle. It is
 * started with a LogConfig serialized to protobuf bytes, fed entries through write, and then
 * stopped, flushed or destroyed. Each entry's level is sent as its protobuf number. The Callback
 * declares a filter method returning an int and a write method, both receiving the same nine entry
 * fields.
 */
package com.tencent.wechat.alita.interfaces;

import com.tencent.wechat.alita.proto.entity.AlitaLogEntity;

/**
 * 日志管理器接口类
 * 提供日志启动停止、配置、写入等基本功能
 */
public class Log
{
    /**
     * 日志管理器回调接口
     */
    public interface Callback
    {
        /**
         * Takes the same nine fields as onWriteLogEvent but, unlike it, returns an int.
         */
        int onFilterLogEvent(
                long timeStampMs,
                long pid,
                long tid,
                AlitaLogEntity.LogLevel logLevel,
                String tag,
                String fileName,
                int line,
                String funcName,
                String logMsg);

        void onWriteLogEvent(
                long timeStampMs,
                long pid,
                long tid,
                AlitaLogEntity.LogLevel logLevel,
                String tag,
                String fileName,
                int line,
                String funcName,
                String logMsg);
    }

    /**
     * 默认构造函数
     */
    public Log()
    {
        // Creates a new native logger with no handle argument, unlike the other constructor, which
        // binds to an existing handle.
        this.jniCreateLog();
    }

    /**
     * 从句柄创建日志管理器
     * @param nativeHandle 原生句柄
     */
    public Log(long nativeHandle)
    {
        this.jniCreateLogFromHandle(nativeHandle);
    }

    /**
     * 设置日志回调接口
     * @param callback 日志回调接口
     */
    public void setCallback(Callback callback)
    {
        this.jniSetCallback(callback);
    }

    /**
     * 启动日志
     * @param config 日志配置
     * @return 启动结果
     */
    public int start(AlitaLogEntity.LogConfig config)
    {
        // A null config throws NullPointerException at toByteArray before the native call. The
        // native int result is returned unchanged.
        return this.jniStart(config.toByteArray());
    }

    /**
     * 停止日志
     */
    public void stop()
    {
        this.jniStop();
    }

    /**
     * 写入日志
     * @param timeStampMs 时间戳
     * @param pid 进程ID
     * @param tid 线程ID
     * @param logLevel 日志级别
     * @param tag 日志标签
     * @param fileName 文件名
     * @param line 行号
     * @param funcName 函数名
     * @param logMsg 日志消息
     */
    public void write(long timeStampMs, long pid, long tid, AlitaLogEntity.LogLevel logLevel, String tag, String fileName, int line, String funcName, String logMsg)
    {
        // logLevel must be non-null because getNumber() is called on it. The other eight arguments
        // are passed through unchanged.
        this.jniWrite(timeStampMs, pid, tid, logLevel.getNumber(), tag, fileName, line, funcName, logMsg);
    }

    /**
     * 刷新日志
     */
    public void flush()
    {
        this.jniFlush();
    }

    /**
     * 销毁日志管理器
     */
    public void onDestroy()
    {
        this.jniDestroyLog();
        this.nativeHandle = 0;
        this.callbackHandle = 0;
    }

    /**
     * Initialized before either constructor body runs. After construction, onDestroy is the only
     * Java method that writes it.
     */
    private long nativeHandle = 0;
    private long callbackHandle = 0;

    // jni interface
    private native void jniCreateLog();
    private native void jniCreateLogFromHandle(long nativeHandle);
    private native void jniDestroyLog();
    private native void jniSetCallback(Object callback);
    private native int jniStart(byte[] logConfig);
    private native void jniStop();
    private native void jniWrite(long timeStampMs, long pid, long tid, int logLevel, String tag, String fileName, int line, String funcName, String logMsg);
    private native void jniFlush();
}
