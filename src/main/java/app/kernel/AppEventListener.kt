package app.kernel

import com.brinorex.wxkids.data.model.ChatMessage
import com.brinorex.wxkids.data.model.VoipCallType

/**
 * A kernel listener whose callbacks carry the names the screens use. Each event of
 * [VoipCallListener] is handed on to the hook of the same meaning below; every hook defaults to a
 * no-op, so a subclass overrides only what it handles.
 */
abstract class AppEventListener : VoipCallListener() {

    /** Time of the current pay code. */
    open fun onSyncTime(time: Long) {}
    /** Result of a payment: message, amount and success. */
    open fun onPaymentResult(remaining: String, amount: Int, success: Boolean) {}
    /** A new or changed chat message. */
    open fun onChatMessage(message: ChatMessage) {}
    /** Result of a recall for [msgId]; a deleted message comes here too, as a success. */
    open fun onDownloadResult(msgId: Long, success: Boolean, errorMsg: String) {}
    /** The messages of [username]'s chat changed. */
    open fun onUserChanged(username: String) {}
    /** Members or details of a group changed. */
    open fun onRoomChanged(roomId: String) {}
    /** A conversation's record changed. */
    open fun onSyncStarted(username: String) {}
    open fun onErrorMessage(errorMsg: String) {}
    open fun onSyncFinished() {}
    /** A message was reloaded or its media downloaded. */
    open fun onMessageChanged(msgId: Long) {}
    /** The session ended; [reason] says why. */
    open fun onReasonReceived(reason: String) {}
    open fun onItemsUpdated(conversations: List<*>) {}
    open fun onFriendListLoaded(friends: List<*>?) {}
    /** Result of accepting a friend request. */
    open fun onFriendRequestResult(name: String?, errorMsg: String, success: Boolean) {}
    /** Result of sending a friend request. */
    open fun onSendFriendRequestResult(wxid: String?, errorMsg: String?, success: Boolean) {}
    /** The saved emoji changed. */
    open fun onSaved() {}
    open fun onCallFinished(reason: String) {}
    open fun onCallStarted(fromUser: String, callType: VoipCallType) {}
    /** Result of quitting a group. */
    open fun onSendFailed(username: String?, status: Int, errorMsg: String, isEnter: Boolean) {}
    /** Result of deleting a contact. */
    open fun onRecvFailed(username: String?, status: Int, errorMsg: String, isRemove: Boolean) {}

    override fun onTimestamp(timestamp: Long) = onSyncTime(timestamp)
    override fun onResult(message: String, code: Int, flag: Boolean) = onPaymentResult(message, code, flag)
    override fun onEnabledChanged(flag: Boolean) = onStateChanged(flag)
    override fun onMessageReceived(message: ChatMessage?) {
        if (message != null) onChatMessage(message)
    }
    override fun onSendResult(msgId: Long, flag: Boolean, errorMsg: String) = onDownloadResult(msgId, flag, errorMsg)
    override fun onUsernameChanged(username: String) = onUserChanged(username)
    override fun onRoomJoined(roomId: String) = onRoomChanged(roomId)
    override fun onTextReceived(text: String?) = onSyncStarted(text ?: "")
    override fun onErrorOccurred(errorMsg: String) = onErrorMessage(errorMsg)
    override fun onDone() = onSyncFinished()
    override fun onDurationChanged(duration: Long) = onMessageChanged(duration)
    override fun onHangUp(reason: String) = onReasonReceived(reason)
    override fun onListUpdated(list: List<*>?) = onItemsUpdated(list ?: emptyList<Any>())
    override fun onBatchLoaded(list: List<*>?) = onFriendListLoaded(list)
    override fun onUserAction(username: String?, tag: String?, flag: Boolean) = onSendFriendRequestResult(username, tag, flag)
    override fun onNotice(tag: String?, errorMsg: String, flag: Boolean) = onFriendRequestResult(tag, errorMsg, flag)
    override fun onReady() = onSaved()
    override fun onFinish(finishType: String) = onCallFinished(finishType)
    override fun onIncomingCall(fromUser: String, callType: VoipCallType) = onCallStarted(fromUser, callType)
    override fun onCallError(tag: String?, code: Int, errorMsg: String, flag: Boolean) = onSendFailed(tag, code, errorMsg, flag)
    override fun onCallRetry(tag: String?, code: Int, errorMsg: String, flag: Boolean) = onRecvFailed(tag, code, errorMsg, flag)
}
