package com.tencent.wechat.alita.interfaces;

import com.google.protobuf.InvalidProtocolBufferException;
import com.tencent.wechat.alita.proto.entity.AlitaConversationEntity;
import com.tencent.wechat.alita.proto.entity.AlitaDefineEntity;

/**
 * 会话管理器接口类
 * 提供会话操作相关方法，包括删除、隐藏、标记已读等操作
 */
public class ConversationManager
{
    /**
     * Implemented by the caller and passed to setCallback. Events arrive only through these
     * methods, so every implementation must accept all five, even ones it ignores.
     */
    public interface Callback
    {
        void onConversationUpdateEvent(AlitaDefineEntity.CommonOperation op, String username, AlitaConversationEntity.Conversation conversation);
        void onConversationListSyncUpdateEvent(AlitaDefineEntity.ConversationSyncAction syncAction);
        void onEnterConversationEvent(String username);
        void onConversationSeqUpdateEvent(AlitaConversationEntity.ConversationSeqUpdateEventType eventType);
        /**
         * The outcome of syncConversationSequence arrives here as an error code and message, not
         * as a return value.
         */
        void onSyncConversationSequenceComplete(long taskId, int errCode, String errMsg);
    }

    /**
     * The handle goes straight to native code. Java code here does not store it in the
     * nativeHandle field.
     */
    public ConversationManager(long nativeHandle)
    {
        // Field initializers run before this body, so a value native code writes into the handle
        // fields during this call is not reset to zero afterwards.
        this.jniCreateConversationManagerFromHandle(nativeHandle);
    }

    /**
     * 设置回调接口
     * @param callback 回调接口实例
     */
    public void setCallback(Callback callback)
    {
        // Native code receives the callback as a plain Object. Taking Callback here is what keeps
        // other types out.
        this.jniSetCallback(callback);
    }

    /**
     * 删除所有会话
     * @param clearMessage 是否同时清除聊天记录
     * @return 操作结果码
     */
    public int deleteAllConversations(boolean clearMessage)
    {
        return this.jniDeleteAllConversations(clearMessage);
    }

    /**
     * 删除指定会话
     * @param username 用户名
     * @param clearMessage 是否同时清除聊天记录
     * @return 操作结果码
     */
    public int deleteConversation(String username, boolean clearMessage)
    {
        return this.jniDeleteConversation(username, clearMessage);
    }

    /**
     * 进入会话
     * @param username 用户名
     * @param isBackgroundCreate 是否后台创建
     */
    public void enterConversation(String username, boolean isBackgroundCreate)
    {
        this.jniEnterConversation(username, isBackgroundCreate);
    }

    /**
     * 获取会话列表
     * @return 包含所有会话的列表，解析失败时返回null
     */
    public AlitaConversationEntity.ConversationList getConversationList()
    {
        byte[] array = this.jniGetConversationList();
        AlitaConversationEntity.ConversationList conversationList = null;
        try
        {
            // An empty byte array parses to an empty list, not null. Null comes back only when the
            // bytes are malformed.
            conversationList = AlitaConversationEntity.ConversationList.parseFrom(array);
        }
        catch (InvalidProtocolBufferException e)
        {
            e.printStackTrace();
        }
        return conversationList;
    }

    /**
     * 隐藏会话
     * @param conversationId 会话ID
     * @return 操作结果码
     */
    public int hideConversation(String conversationId)
    {
        return this.jniHideConversation(conversationId);
    }

    /**
     * 标记会话已读
     * @param conversationId 会话ID
     * @param isNormalSession 是否为普通会话
     * @return 操作结果码
     */
    public int markConversationRead(String conversationId, boolean isNormalSession)
    {
        return this.jniMarkConversationRead(conversationId, isNormalSession);
    }

    /**
     * 标记会话已读（带会话类型参数）
     * @param conversationId 会话ID
     * @param sessionType 会话类型
     * @param bHideFold 是否隐藏折叠
     * @return 操作结果码
     */
    public int markConversationRead1(String conversationId, int sessionType, boolean bHideFold)
    {
        // sessionType is passed as a raw int, unlike setConversationFlags, so no range check
        // happens on the Java side.
        return this.jniMarkConversationRead1(conversationId, sessionType, bHideFold);
    }

    /**
     * 标记会话未读
     * @param conversationId 会话ID
     * @return 操作结果码
     */
    public int markConversationUnread(String conversationId)
    {
        return this.jniMarkConversationUnread(conversationId);
    }


    /**
     * 设置联系人标记
     * @param conversationId 会话ID
     * @param contactFlag 联系人标记
     * @return 操作结果码
     */
    public int setConversationFlags(String conversationId, AlitaDefineEntity.ContactFlag contactFlag)
    {
        // The enum is sent as its wire number. A null flag throws NullPointerException here,
        // before native code runs.
        return this.jniSetConversationFlags(conversationId, contactFlag.getNumber());
    }

    /**
     * 同步会话序列
     * @param seq 序列号
     */
    public void syncConversationSequence(long seq)
    {
        // Returns nothing. The outcome is reported through
        // Callback.onSyncConversationSequenceComplete.
        this.jniSyncConversationSequence(seq);
    }


    /**
     * 获取指定会话信息
     * @param conversationId 会话ID
     * @return 会话信息，解析失败时返回null
     */
    public AlitaConversationEntity.Conversation getConversation(String conversationId)
    {
        byte[] array = this.jniGetConversation(conversationId);
        AlitaConversationEntity.Conversation conversation = null;
        try
        {
            // Zero bytes yield a default Conversation, so callers cannot use null to detect that a
            // conversation does not exist.
            conversation = AlitaConversationEntity.Conversation.parseFrom(array);
        }
        catch (InvalidProtocolBufferException e)
        {
            e.printStackTrace();
        }
        return conversation;
    }

    /**
     * 销毁会话管理器
     */
    public void onDestroy()
    {
        // Native teardown runs while the handle fields still hold their values. They are zeroed
        // only after it returns.
        this.jniDestroyConversationManager();
        this.nativeHandle = 0;
        this.callbackHandle = 0;
    }

    /**
     * No Java code in this class assigns these fields except onDestroy.
     */
    private long nativeHandle = 0;
    private long callbackHandle = 0;

    // jni interface
    /**
     * 从句柄创建会话管理器（JNI接口）
     * @param nativeHandle 原生句柄
     */
    private native void jniCreateConversationManagerFromHandle(long nativeHandle);


    /**
     * 删除所有会话（JNI接口）
     * @param clearMessage 是否同时清除聊天记录
     * @return 操作结果码
     */
    private native int jniDeleteAllConversations(boolean clearMessage);
    /**
     * 删除指定会话（JNI接口）
     * @param username 用户名
     * @param clearMessage 是否同时清除聊天记录
     * @return 操作结果码
     */
    private native int jniDeleteConversation(String username, boolean clearMessage);
    /**
     * 销毁会话管理器（JNI接口）
     */
    private native void jniDestroyConversationManager();
    /**
     * 进入会话（JNI接口）
     * @param username 用户名
     * @param isBackgroundCreate 是否后台创建
     */
    private native void jniEnterConversation(String username, boolean isBackgroundCreate);
    /**
     * 获取会话列表（JNI接口）
     * @return 会话列表数据
     */
    private native byte[] jniGetConversationList();
    /**
     * 隐藏会话（JNI接口）
     * @param conversationId 会话ID
     * @return 操作结果码
     */
    private native int jniHideConversation(String conversationId);
    /**
     * 标记会话已读（JNI接口）
     * @param conversationId 会话ID
     * @param isNormalSession 是否为普通会话
     * @return 操作结果码
     */
    private native int jniMarkConversationRead(String conversationId, boolean isNormalSession);
    /**
     * 标记会话已读（带会话类型参数，JNI接口）
     * @param conversationId 会话ID
     * @param sessionType 会话类型
     * @param bHideFold 是否隐藏折叠
     * @return 操作结果码
     */
    private native int jniMarkConversationRead1(String conversationId, int sessionType, boolean bHideFold);
    /**
     * 标记会话未读（JNI接口）
     * @param conversationId 会话ID
     * @return 操作结果码
     */
    private native int jniMarkConversationUnread(String conversationId);
    /**
     * 设置回调接口（JNI接口）
     * @param callback 回调接口实例
     */
    private native void jniSetCallback(Object callback);
    /**
     * 设置联系人标记（JNI接口）
     * @param conversationId 会话ID
     * @param contactFlag 联系人标记
     * @return 操作结果码
     */
    private native int jniSetConversationFlags(String conversationId, int contactFlag);
    /**
     * 同步会话序列（JNI接口）
     * @param seq 序列号
     */
    private native void jniSyncConversationSequence(long seq);
    /**
     * 获取指定会话（JNI接口）
     * @param conversationId 会话ID
     * @return 会话数据
     */
    private native byte[] jniGetConversation(String conversationId);
}
