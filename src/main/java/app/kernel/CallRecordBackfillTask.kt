/*
 * Adds a local call-record message (msgType 50) to the conversation with recordPeer when no such
 * record exists yet. It first searches the kernel's last 30 history messages, then the local
 * cache. Only if neither holds a nearby record does it build a ChatMessage, merge it into the
 * cache, count it as unread and notify listeners on the main handler. Cache failures are logged as
 * warnings, not thrown.
 */
package app.kernel

import app.cache.LocalCache
import app.ui.ComposeUtils
import com.brinorex.wxkids.data.model.ChatMessage
import com.tencent.wechat.alita.proto.entity.AlitaDefineEntity
import kotlin.math.abs

internal class CallRecordBackfillTask(
    private val recordPeer: String,
    private val isVideo: Boolean,
    private val isOutgoing: Boolean,
    private val isCaller: Boolean,
    private val startTime: Long,
    private val reason: String,
) : Runnable {
    override fun run() {
        // Blank peers and the current user's own username are skipped, so no record is written to
        // one's own conversation.
        if (recordPeer.isBlank() || recordPeer == AlitaKernel.currentUser.username) return
        val t = System.currentTimeMillis()
        // A failing history lookup becomes null and counts as no record, so the task falls through
        // to local backfill; the window is 180,000 ms around now.
        val existing = if (recordPeer.isBlank()) null else (runCatching {
            val now = System.currentTimeMillis()
            AlitaKernel.getHistoryMessages(30, recordPeer).lastOrNull {
                it.msgType == 50 &&
                    abs(now - it.timestamp) < 180_000L
            }
        }.getOrNull())
        if (existing != null) {
            AlitaKernel.log("AlitaKernel", "📞 内核已下发通话记录（时长=${existing.voipDurationSec}s），跳过本地补录", false)
            if (AlitaKernel.listeners.isNotEmpty()) {
                // Even when nothing is written, listeners still get CallbackDispatcher with 8.
                AlitaKernel.mainHandler.post(CallbackDispatcher(recordPeer, 8))
            }
            return
        }
        // Lowercasing is what makes matching case-insensitive, since each contains call passes
        // false for ignoreCase.
        val rr = reason.lowercase()
        // Map the hang-up reason to the end type code of the call record
        val endType = when {
            // Branches are tried in order, so a caller always gets 1. For an incoming call
            // (isOutgoing and isCaller false), "Timeout" gives 4 and "Busy" gives 5.
            isCaller -> 1
            rr.contains("reject", false) -> 3
            (rr.contains("recvshutdown", false) && !isCaller) ||
                (rr.contains("cancel", false) && !isOutgoing) ||
                (!isCaller && isOutgoing) -> 2
            !rr.contains("timeout", false) && !rr.contains("noanswer", false) -> 5
            else -> 4
        }
        val callType = if (isVideo) 2 else 1
        val statusText = AlitaKernel.buildCallStatusText(isOutgoing, callType, endType, 0)
        // The id is the negated run time, e.g. t = 5000 gives msgId -5000; the same id goes to
        // countUnreadMessage.
        val vmsgid = -t
        // For an outgoing call the current user is the sender and the peer is the receiver; for an
        // incoming call they swap.
        val sender = if (isOutgoing) AlitaKernel.currentUser.username else recordPeer
        val recv = if (isOutgoing) recordPeer else AlitaKernel.currentUser.username
        // A non-positive startTime falls back to the run time t.
        val st = if (startTime > 0) startTime else t
        val ts = ChatMessage(
            msgId = vmsgid,
            conversationName = recordPeer,
            fromUser = sender,
            toUser = recv,
            msgType = 50,
            content = statusText,
            timestamp = st,
            isOutgoing = isOutgoing,
            sendStatus = 1,
            voipCallType = callType,
            voipState = endType,
            voipDurationSec = 0,
        )
        runCatching {
            val existingList = LocalCache.loadMessages(recordPeer)
            // This check uses a 120,000 ms window around the record's own timestamp, not around
            // now.
            val dupRecent = existingList.any {
                it.msgType == 50 &&
                    abs(it.timestamp - ts.timestamp) < 120_000L
            }
            if (dupRecent) {
                AlitaKernel.log("AlitaKernel", "📞 已有通话记录，跳过本地补录: $recordPeer", false)
                // Because runCatching's lambda is inline, this return leaves run() itself, so
                // nothing is cached or announced.
                return
            }
            // Sorting after appending keeps the cache in time order even when st is older than
            // cached messages.
            val merged = (existingList + ts).sortedBy { it.timestamp }
            LocalCache.updateMessageCache(recordPeer, java.util.concurrent.CopyOnWriteArrayList(merged))
            AlitaKernel.countUnreadMessage(
                recordPeer, ts,
                AlitaDefineEntity.CommonOperation.kCommonOperationAdd, ts.msgId
            )
            if (AlitaKernel.listeners.isNotEmpty()) {
                AlitaKernel.mainHandler.post(MessageNotifier(ts, 2))
            }
            AlitaKernel.initIfReady()
            AlitaKernel.log("AlitaKernel", "📞 本地补录通话记录: $statusText（$recordPeer）", false)
        }.onFailure {
            // Any exception from the cache steps is swallowed after this warning.
            ComposeUtils.logWarning("本地补录通话记录失败: ", it.message, "AlitaKernel")
        }
    }
}
