/*
 * Defines a base listener whose callbacks cover call events, list and message loads, send results,
 * QR state, progress and log entries. Every method except onMessageSent has an empty body, so a
 * subclass overrides only the events it cares about. onMessageSent forwards to onUserAction, so a
 * subclass that overrides onUserAction also receives those events unless it overrides
 * onMessageSent as well.
 */
package app.kernel

import com.brinorex.wxkids.data.model.ChatMessage
import com.brinorex.wxkids.data.model.LogEntry
import com.brinorex.wxkids.data.model.QrCodeState
import com.brinorex.wxkids.data.model.UserInfo
import com.brinorex.wxkids.data.model.VoipCallStatus
import com.brinorex.wxkids.data.model.VoipCallType

/**
 * The class declares no abstract members, so object : VoipCallListener() {} compiles without
 * overriding anything.
 */
abstract class VoipCallListener {
    open fun onHangUp(reason: String) {
    }

    open fun onFinish(finishType: String) {
    }

    open fun onIncomingCall(fromUser: String, callType: VoipCallType) {
    }

    open fun onCallStatusChanged(status: VoipCallStatus) {
    }

    open fun onUsernameChanged(username: String) {
    }

    open fun onRoomJoined(roomId: String) {
    }

    /**
     * onCallError and onCallRetry take the same four arguments; only the method called tells the
     * two cases apart.
     */
    open fun onCallError(tag: String?, code: Int, errorMsg: String, flag: Boolean) {
    }

    open fun onCallRetry(tag: String?, code: Int, errorMsg: String, flag: Boolean) {
    }

    open fun onListLoaded(list: List<*>?) {
    }

    open fun onDone() {
    }

    open fun onTextReceived(text: String?) {
    }

    open fun onListUpdated(list: List<*>?) {
    }

    open fun onReady() {
    }

    open fun onNotice(tag: String?, errorMsg: String, flag: Boolean) {
    }

    open fun onUserAction(username: String?, tag: String?, flag: Boolean) {
    }

    open fun onBatchLoaded(list: List<*>?) {
    }

    open fun onUserInfoLoaded(user: UserInfo) {
    }

    open fun onDurationChanged(duration: Long) {
    }

    open fun onSendResult(msgId: Long, flag: Boolean, errorMsg: String) {
    }

    open fun onMessageReceived(message: ChatMessage?) {}
    open fun onErrorOccurred(errorMsg: String) {}
    open fun onStateChanged(flag: Boolean) {}
    open fun onTimestamp(timestamp: Long) {}
    open fun onCompleted() {}
    open fun onEnabledChanged(flag: Boolean) {}
    open fun onCodeReceived(code: String) {}
    open fun onResult(message: String, code: Int, flag: Boolean) {}
    open fun onQrStateChanged(state: QrCodeState) {}
    open fun onMessage(message: String) {}
    open fun onProgress(done: Long, total: Long, flag: Boolean, errorMsg: String) {}
    open fun onLogReceived(entry: LogEntry) {}
    /** A friend request could not be sent; the same event as [onUserAction]. */
    open fun onMessageSent(username: String?, errorMsg: String, flag: Boolean) = onUserAction(username, errorMsg, flag)
}
