/*
 * Wraps a native emoji manager behind Java methods. The constructor binds to a native handle,
 * setCallback registers a listener, and each public method forwards its arguments to a matching
 * private native method. Protobuf enum arguments are passed down as their numeric values. The
 * three list getters parse the returned byte arrays into protobuf messages and return null when
 * parsing throws InvalidProtocolBufferException. initEmoji and emojiOperation return nothing and
 * take a caller-chosen taskId, while the Callback declares progress and completion methods that
 * also carry a taskId; onDestroy releases the native side and resets both handle fields to 0.
 */
package com.tencent.wechat.alita.interfaces;

import com.google.protobuf.InvalidProtocolBufferException;
import com.tencent.wechat.alita.proto.entity.AlitaDefineEntity;
import com.tencent.wechat.alita.proto.entity.AlitaEmojiEntity;

/**
 * 表情管理器接口类
 * 提供表情管理相关的核心功能，包括表情初始化、操作、查询等
 */
public class EmojiManager
{
    /**
     * 表情管理器回调接口
     */
    public interface Callback
    {
        /**
         * progress and totalProgress arrive as raw longs; no range or ordering between them is
         * enforced on the Java side.
         */
        void onInitEmojiProgress(long taskId, long progress, long totalProgress, String message);
        void onInitEmojiComplete(long taskId, int result, String emojiType, String path1, String path2, String path3);
        void onEmojiOperationComplete(long taskId, int result, String md5);
        void onEmojiUpdateEvent(AlitaDefineEntity.CommonOperation op, AlitaDefineEntity.EmojiPanelType emojiType);
    }

    /**
     * Field initializers run before the constructor body, so this is 0 when
     * jniCreateEmojiManagerFromHandle is called. The only later Java write is the reset to 0 in
     * onDestroy.
     */
    private long nativeHandle = 0;
    private long callbackHandle = 0;

    // jni interface
    private native void jniCreateEmojiManagerFromHandle(long nativeHandle);
    private native void jniSetCallback(Object callback);
    private native void jniInitEmoji(long taskId, int emojiType, String tips);
    /**
     * Both enums arrive here as ints, so the native side sees the protobuf numbers rather than the
     * Java constants.
     */
    private native void jniEmojiOperation(long taskId, int panelType, int operation, String[] methodNameArray, long emojiId);
    private native boolean jniEmojiOperationCheck(int panelType, int operation, String[] methodNameArray, long emojiId);
    private native byte[] jniGetCustomEmojiList();
    private native byte[] jniGetStoreEmojiList();
    private native byte[] jniGetBuiltinEmojiList();
    private native String jniGetEmojiMd5FromMessage(long msgSvrId);
    private native void jniDestroyEmojiManager();


    public EmojiManager(long nativeHandle)
    {
        this.jniCreateEmojiManagerFromHandle(nativeHandle);
    }

    /**
     * 设置表情管理器回调接口
     *
     * @param callback 回调接口实例
     */
    public void setCallback(Callback callback)
    {
        this.jniSetCallback(callback);
    }

    /**
     * 初始化表情数据
     *
     * @param taskId 任务ID
     * @param emoji_type 表情类型
     * @param tips 初始化提示信息
     */
    public void initEmoji(long taskId, AlitaDefineEntity.EmojiPanelType emoji_type, String tips)
    {
        // getNumber() is called on emoji_type before the native call, so a null emoji_type throws
        // NullPointerException in Java and nothing reaches the native side.
        this.jniInitEmoji(taskId, emoji_type.getNumber(), tips);
    }

    /**
     * 获取自定义表情列表
     *
     * @return 自定义表情列表数据，解析失败时返回null
     */
    public AlitaEmojiEntity.CustomEmojiList getCustomEmojiList()
    {
        byte[] array = this.jniGetCustomEmojiList();
        AlitaEmojiEntity.CustomEmojiList customEmojiList = null;
        try
        {
            // A malformed array shows up only as the printed stack trace. Any exception other than
            // InvalidProtocolBufferException thrown by parseFrom propagates to the caller.
            customEmojiList = AlitaEmojiEntity.CustomEmojiList.parseFrom(array);
        }
        catch (InvalidProtocolBufferException e)
        {
            e.printStackTrace();
        }
        return customEmojiList;
    }

    /**
     * 获取商店表情列表
     *
     * @return 商店表情列表数据，解析失败时返回null
     */
    public AlitaEmojiEntity.StoreEmojiList getStoreEmojiList()
    {
        byte[] array = this.jniGetStoreEmojiList();
        AlitaEmojiEntity.StoreEmojiList storeEmojiList = null;
        try
        {
            storeEmojiList = AlitaEmojiEntity.StoreEmojiList.parseFrom(array);
        }
        catch (InvalidProtocolBufferException e)
        {
            e.printStackTrace();
        }
        return storeEmojiList;
    }

    /**
     * 获取内置表情列表
     *
     * @return 内置表情列表数据，解析失败时返回null
     */
    public AlitaEmojiEntity.BuiltinEmojiList getBuiltinEmojiList()
    {
        byte[] array = this.jniGetBuiltinEmojiList();
        AlitaEmojiEntity.BuiltinEmojiList builtinEmojiList = null;
        try
        {
            builtinEmojiList = AlitaEmojiEntity.BuiltinEmojiList.parseFrom(array);
        }
        catch (InvalidProtocolBufferException e)
        {
            e.printStackTrace();
        }
        return builtinEmojiList;
    }

    /**
     * 表情操作
     *
     * @param taskId 任务ID
     * @param emoji_type 表情类型
     * @param emoji_operation 操作类型
     * @param methodNameArray 方法名数组
     * @param emojiId 表情ID
     */
    public void emojiOperation(long taskId, AlitaDefineEntity.EmojiPanelType emoji_type, AlitaEmojiEntity.EmojiOperationCode emoji_operation, String[] methodNameArray, long emojiId)
    {
        // Nothing is returned here. onEmojiOperationComplete carries a taskId, a result code and
        // an md5.
        this.jniEmojiOperation(taskId, emoji_type.getNumber(), emoji_operation.getNumber(), methodNameArray, emojiId);
    }

    /**
     * 表情操作检查
     *
     * @param emoji_type 表情类型
     * @param emoji_operation 操作类型
     * @param methodNameArray 方法名数组
     * @param emojiId 表情ID
     * @return 检查结果
     */
    public boolean emojiOperationCheck(AlitaDefineEntity.EmojiPanelType emoji_type, AlitaEmojiEntity.EmojiOperationCode emoji_operation, String[] methodNameArray, long emojiId)
    {
        // Takes the same arguments as emojiOperation except the taskId, and returns the native
        // boolean directly with no callback involved.
        return this.jniEmojiOperationCheck(emoji_type.getNumber(), emoji_operation.getNumber(), methodNameArray, emojiId);
    }

    /**
     * 从消息中获取表情MD5
     *
     * @param msgSvrId 消息服务器ID
     * @return 表情MD5值
     */
    public String getEmojiMd5FromMessage(long msgSvrId)
    {
        return this.jniGetEmojiMd5FromMessage(msgSvrId);
    }

    /**
     * 销毁表情管理器
     */
    public void onDestroy()
    {
        // The native destroy call runs first, and only then are both handle fields reset to 0.
        this.jniDestroyEmojiManager();
        this.nativeHandle = 0;
        this.callbackHandle = 0;
    }
}
