/*
 * Gives Java access to a native message store: listing, fetching, marking, deleting, sending,
 * downloading and searching messages, each done by a matching private native method. On the way
 * in, protobuf enums become their wire numbers and protobuf objects become serialized bytes. Query
 * methods get protobuf bytes back and parse them into Message or MessageList, giving null when
 * parsing fails. Methods that take a requestId return nothing, and Callback declares completion,
 * progress and event methods for those outcomes. The constructor runs the native create step
 * first, and onDestroy runs native teardown and then zeroes both handle fields.
 */
package com.tencent.wechat.alita.interfaces;

import com.google.protobuf.InvalidProtocolBufferException;
import com.tencent.wechat.alita.proto.entity.AlitaDefineEntity;
import com.tencent.wechat.alita.proto.entity.AlitaMessageEntity;

public class MessageManager {

    /**
     * Listener passed to native code only as a plain Object, so any calls into it from there find
     * these methods through JNI by name and signature; renaming a method or changing a parameter
     * type still compiles but breaks that link.
     */
    public interface Callback {
        void onTransMessageComplete(long requestId, int errCode, String errMsg, long newMsgId);
        void onRecallMessageComplete(long requestId, int errCode, String errMsg, long messageId);
        void onReloadMessageComplete(long requestId, int errCode, String errMsg, long messageId);
        /**
         * The update, progress and notify events carry no requestId, so they are tied to a msgId
         * or to the notify payload rather than to one request.
         */
        void onMessageUpdateEvent(AlitaDefineEntity.CommonOperation operation, long msgId, AlitaMessageEntity.Message message);
        void onMessageProgressEvent(AlitaDefineEntity.ProgressType type, long msgId, long current, long total);
        void onMessageNotifyEvent(AlitaMessageEntity.MessageNotify msgNotify);
        void onDownloadMessageContentComplete(long requestId, int errCode, String errMsg, long messageId);
        void onDownloadSubMessageContentComplete(long requestId, int errCode, String errMsg, long messageId, String fileId);
        void onDownloadSubMessageContentProgress(long requestId, AlitaDefineEntity.ProgressType type, long messageId, String fileId, long current, long total);
        void onForwardMessageComplete(long requestId, int errCode, String errMsg);
        void onSendTextMessageComplete(long requestId, int errCode, String errMsg, long newMsgId);
        void onSendVoiceMessageComplete(long requestId, int errCode, String errMsg, long newMsgId);
        void onSendImageMessageComplete(long requestId, int errCode, String errMsg, long newMsgId);
        void onSendVideoMessageComplete(long requestId, int errCode, String errMsg, long newMsgId);
        void onResendMessageComplete(long requestId, int errCode, String errMsg, long newMsgId);
        void onSendEmojiMessageComplete(long requestId, int errCode, String errMsg, long newMsgId);
        void onSendAppMessageComplete(long requestId, int errCode, String errMsg, long newMsgId);
        void onSendTextMessageExtenComplete(long requestId, int errCode, String errMsg, long newMsgId);

    }

    /**
     * Java code here only sets this to 0, in its initializer and in onDestroy; the constructor
     * passes its argument to native code without storing it here.
     */
    private long nativeHandle = 0;
    /**
     * Assigned 0 in the constructor and again in onDestroy; no Java code in this class reads it.
     */
    private long callbackHandle;

    /**
     * No other method passes a handle of its own, so they all depend on the native state this
     * create call sets up from nativeHandle.
     */
    public MessageManager(long nativeHandle) {
        callbackHandle = 0;
        jniCreateMessageManagerFromHandle(nativeHandle);
    }

    /**
     * Gets one page of messages for a talker: offsetMsgId, pageSize and indexMsgId pass through
     * unchanged, and orderType is sent as its wire number. A null orderType throws
     * NullPointerException before native code is reached.
     */
    public AlitaMessageEntity.MessageList getMessageList(String talker, long offsetMsgId, int pageSize, long indexMsgId, AlitaDefineEntity.OrderType orderType) {
        byte[] ret = jniGetMessageList(talker, offsetMsgId, pageSize, indexMsgId, orderType.getNumber());
        try {
            // An empty byte array parses to a MessageList with every field at its default, so an
            // empty result is still non-null; only a parse failure gives null.
            return AlitaMessageEntity.MessageList.parseFrom(ret);
        } catch (InvalidProtocolBufferException e) {
            // A malformed buffer is printed to System.err and turned into null, so callers must
            // null-check the result.
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Looks up one message by id and parses the returned bytes in the same way as getMessageList,
     * giving null if the bytes fail to parse.
     */
    public AlitaMessageEntity.Message getMessage(long msgId) {
        byte[] ret = jniGetMessage(msgId);
        try {
            return AlitaMessageEntity.Message.parseFrom(ret);
        } catch (InvalidProtocolBufferException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Keyed by a String, unlike deleteMessage1, which takes a numeric id; both return the native
     * int unchanged.
     */
    public int deleteMessage(String masterId) {
        return jniDeleteMessage(masterId);
    }

    /**
     * The two message-id bounds and count are passed straight through, and the native int result
     * comes back unchanged.
     */
    public int markMessagesHandled(String userName, long fromMsgId, long toMsgId, int count) {
        return jniMarkMessagesHandled(userName, fromMsgId, toMsgId, count);
    }

    public int markMessageHandled(long id) {
        return jniMarkMessageHandled(id);
    }

    public int markMessageOpened(long id) {
        return jniMarkMessageOpened(id);
    }

    /**
     * Returns nothing to the caller; Callback declares onTransMessageComplete, which carries a
     * requestId and a newMsgId.
     */
    public void transMessage(long requestId, long messageId) {
        jniTransMessage(requestId, messageId);
    }

    public void recallMessage(long requestId, long messageId) {
        jniRecallMessage(requestId, messageId);
    }

    public void reloadMessage(long requestId, long messageId) {
        jniReloadMessage(requestId, messageId);
    }

    /**
     * Unlike the send methods, this returns an int status directly and takes no requestId.
     */
    public int cancelSendMessage(long msgId) {
        return jniCancelSendMessage(msgId);
    }

    public int deleteMessage1(long id) {
        return jniDeleteMessage1(id);
    }

    /**
     * The same paging query as getMessageList, with three more filters, each sent as its wire
     * number; all four enum arguments must be non-null, or getNumber throws NullPointerException.
     */
    public AlitaMessageEntity.MessageList getMessageList1(String talker, long offsetMsgId, int pageSize, long indexMsgId, AlitaDefineEntity.OrderType orderType
            , AlitaDefineEntity.MessageFlag msgFlag, AlitaDefineEntity.MessageStatus msgStatus, AlitaDefineEntity.MessageDataType msgDataType) {
        byte[] ret = jniGetMessageList1(talker, offsetMsgId, pageSize, indexMsgId, orderType.getNumber(), msgFlag.getNumber(), msgStatus.getNumber(),
                msgDataType.getNumber());
        try {
            return AlitaMessageEntity.MessageList.parseFrom(ret);
        } catch (InvalidProtocolBufferException e) {
            e.printStackTrace();
            return null;
        }
    }

    public void downloadMessageContent(long requestId, long messageId, AlitaDefineEntity.MessageDownloadType downloadType) {
        jniDownloadMessageContent(requestId, messageId, downloadType.getNumber());
    }

    /**
     * Targets one file inside a message by fileId; Callback's sub-content completion and progress
     * methods both carry the messageId and fileId back.
     */
    public void downloadSubMessageContent(long requestId, long messageId, String fileId, AlitaDefineEntity.MessageDownloadType downloadType) {
        jniDownloadSubMessageContent(requestId, messageId, fileId, downloadType.getNumber());
    }

    public void forwardMessage(long requestId, long messageId, String targetUser) {
        jniForwardMessage(requestId, messageId, targetUser);
    }

    public void sendTextMessage(long requestId, String target, String content) {
        jniSendTextMessage(requestId, target, content);
    }

    /**
     * The only text send that also takes pushAtUsers, which is passed through as the same array.
     */
    public void sendTextMessageExten(long requestId, String target, String content, String[] pushAtUsers) {
        jniSendTextMessageExten(requestId, target, content, pushAtUsers);
    }

    /**
     * mediaFormat is sent as its wire number, and duration goes through as an int with no unit
     * conversion here.
     */
    public void sendVoiceMessage(long requestId, String target, String fileId, AlitaDefineEntity.VoiceMessageMediaFormat mediaFormat, int duration) {
        jniSendVoiceMessage(requestId, target, fileId, mediaFormat.getNumber(), duration);
    }

    public void sendImageMessage(long requestId, String target, String fileId, String thumbnailFileId, boolean isOriginal) {
        jniSendImageMessage(requestId, target, fileId, thumbnailFileId, isOriginal);
    }

    /**
     * videoInfo is serialized with toByteArray, so native code receives protobuf bytes rather than
     * the object; a null videoInfo throws NullPointerException here.
     */
    public void sendVideoMessage(long requestId, String target, AlitaMessageEntity.VideoInfo videoInfo, boolean isOriginal) {
        jniSendVideoMessage(requestId, target, videoInfo.toByteArray(), isOriginal);
    }

    public void resendMessage(long requestId, long messageId) {
        jniResendMessage(requestId, messageId);
    }

    public void sendEmojiMessage(long requestId, String target, String emojiMd5) {
        jniSendEmojiMessage(requestId, target, emojiMd5);
    }

    /**
     * content is already raw bytes and passes through unchanged; only msgType is converted to its
     * wire number.
     */
    public void sendAppMessage(long requestId, String target, AlitaDefineEntity.AppMessageType msgType, byte[] content) {
        jniSendAppMessage(requestId, target, msgType.getNumber(), content);
    }

    /**
     * Takes no talker or chat id, unlike the two numbered variants below; parsing and
     * null-on-failure work as in getMessageList.
     */
    public AlitaMessageEntity.MessageList searchMessageWithKeywords(String[] keywords, long fromTimestamp, int limit) {
        byte[] ret = jniSearchMessageWithKeywords(keywords, fromTimestamp, limit);
        try {
            return AlitaMessageEntity.MessageList.parseFrom(ret);
        } catch (InvalidProtocolBufferException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Narrows the keyword search with a talker string.
     */
    public AlitaMessageEntity.MessageList searchMessageWithKeywords1(String talker, String[] keywords, long fromTimestamp, int limit) {
        byte[] ret = jniSearchMessageWithKeywords1(talker, keywords, fromTimestamp, limit);
        try {
            return AlitaMessageEntity.MessageList.parseFrom(ret);
        } catch (InvalidProtocolBufferException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Narrows the keyword search with a numeric chatId.
     */
    public AlitaMessageEntity.MessageList searchMessageWithKeywords2(long chatId, String[] keywords, long fromTimestamp, int limit) {
        byte[] ret = jniSearchMessageWithKeywords2(chatId, keywords, fromTimestamp, limit);
        try {
            return AlitaMessageEntity.MessageList.parseFrom(ret);
        } catch (InvalidProtocolBufferException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * The listener is not kept in any Java field, so this class holds no Java reference to it.
     */
    public void setCallback(Callback cb) {
        jniSetCallback(cb);
    }

    /**
     * Native teardown runs before the handle fields are zeroed; nothing here blocks later calls,
     * which still go to the native methods.
     */
    public void onDestroy() {
        jniDestroyMessageManager();
        this.nativeHandle = 0;
        this.callbackHandle = 0;
    }

    private native void jniCreateMessageManagerFromHandle(long nativeHandle);
    private native void jniDestroyMessageManager();
    private native void jniSetCallback(Object callback);
    private native byte[] jniGetMessageList(String talker, long offsetMsgId, int pageSize, long indexMsgId, int orderType);
    private native byte[] jniGetMessage(long msgId);
    private native int jniDeleteMessage(String talker);
    private native int jniMarkMessagesHandled(String userName, long fromId, long toId, int type);
    private native int jniMarkMessageHandled(long id);
    private native int jniMarkMessageOpened(long id);
    private native void jniTransMessage(long requestId, long msgId);
    private native void jniRecallMessage(long requestId, long msgId);
    private native void jniReloadMessage(long requestId, long msgId);
    private native int jniCancelSendMessage(long msgId);
    private native int jniDeleteMessage1(long id);
    private native byte[] jniGetMessageList1(String talker, long offsetMsgId, int pageSize, long indexMsgId, int orderType, int msgFlag, int msgStatus, int msgDataType);
    private native void jniDownloadMessageContent(long requestId, long messageId, int downloadType);
    private native void jniDownloadSubMessageContent(long requestId, long messageId, String fileId, int downloadType);
    private native void jniForwardMessage(long requestId, long messageId, String targetUser);
    private native void jniSendTextMessage(long requestId, String target, String content);
    private native void jniSendTextMessageExten(long requestId, String target, String content, String[] pushAtUsers);
    private native void jniSendVoiceMessage(long requestId, String target, String fileId, int mediaFormat, int duration);
    private native void jniSendImageMessage(long requestId, String target, String fileId, String thumbnailFileId, boolean isOriginal);
    private native void jniSendVideoMessage(long requestId, String target, byte[] videoInfo, boolean isOriginal);
    private native void jniResendMessage(long requestId, long messageId);
    private native void jniSendEmojiMessage(long requestId, String target, String emojiMd5);
    private native void jniSendAppMessage(long requestId, String target, int msgType, byte[] content);
    private native byte[] jniSearchMessageWithKeywords(String[] keywords, long fromTimestamp , int limit);

    private native byte[] jniSearchMessageWithKeywords1(String talker, String[] keywords, long fromTimestamp, int limit);

    private native byte[] jniSearchMessageWithKeywords2(long chatId, String[] keywords, long fromTimestamp, int limit);
}
