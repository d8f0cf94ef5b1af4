package app.kernel

import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.util.Log
import androidx.core.app.NotificationCompat
import app.cache.LocalCache
import app.data.repo.NotificationHelper
import com.brinorex.wxkids.MainActivity
import com.brinorex.wxkids.data.model.AppSettings
import com.brinorex.wxkids.data.model.ChatMessage
import com.brinorex.wxkids.data.model.FriendRequestItem
import com.brinorex.wxkids.data.model.digestText
import com.tencent.wechat.alita.interfaces.MessageManager
import com.tencent.wechat.alita.proto.entity.AlitaDefineEntity
import com.tencent.wechat.alita.proto.entity.AlitaMessageEntity
import java.io.File

/**
 * 消息、好友验证业务回调
 */
class MessageCallback : MessageManager.Callback {

    override fun onMessageUpdateEvent(
        op: AlitaDefineEntity.CommonOperation?,
        taskId: Long,
        message: AlitaMessageEntity.Message?
    ) {
        if (message == null) return
        
        // 好友验证消息：解析发起人信息并记录请求
        if (message.msgType == 37) {
            val xmlContent = message.content ?: ""
            val fromUser = AlitaKernel.getAttributeValue(xmlContent, "fromusername").ifBlank { message.fromUsername ?: "" }
            if (fromUser.isBlank()) {
                AlitaKernel.addLog("AlitaKernel", "👤 收到好友验证消息但解析不到发起人，已忽略: ${xmlContent.take(120)}", false)
                return
            }
            var nickname = AlitaKernel.getAttributeValue(xmlContent, "fromnickname")
            if (nickname.isBlank()) nickname = AlitaKernel.getAttributeValue(xmlContent, "nickname")
            if (nickname.isBlank()) nickname = AlitaKernel.getContactDisplayName(fromUser)
            var content = AlitaKernel.getAttributeValue(xmlContent, "content")
            if (content.isBlank()) content = AlitaKernel.getAttributeValue(xmlContent, "msgcontent")
            if (content.isBlank()) content = AlitaKernel.cleanMessagePreview(xmlContent)
            val ticket = AlitaKernel.getAttributeValue(xmlContent, "scene")

            AlitaKernel.addLog("AlitaKernel", "👤 [好友验证消息] from=$fromUser nick=$nickname scene=$ticket content=$content", false)
            
            val avatarUrl = AlitaKernel.getAttributeValue(xmlContent, "smallheadimgurl").ifBlank { 
                AlitaKernel.getAttributeValue(xmlContent, "bigheadimgurl") 
            }
            val avatarPath = AlitaKernel.getAvatarPath(fromUser)

            val item = FriendRequestItem(
                username = fromUser,
                nickname = nickname,
                verifyContent = content,
                avatarPath = avatarPath,
                avatarUrl = avatarUrl,
                createTime = System.currentTimeMillis()
            )
            
            val oldItem = AlitaKernel.friendRequestCache.put(fromUser, item)
            if (oldItem == null) {
                // 新的好友请求：记录并弹通知
                AlitaKernel.mutedUsers.add(fromUser)
                AlitaKernel.appContext?.let { ctx ->
                    val displayName = if (item.nickname.isBlank()) fromUser else item.nickname
                    NotificationHelper.showFriendRequestNotification(ctx, displayName, content)
                }
            }
            AlitaKernel.triggerSync(false)
            return
        }

        val chatMsg: ChatMessage = AlitaKernel.toChatMessage(message, AlitaKernel.currentUser2.username)
        val stableTalker: String? = if (!message.conversationName.isNullOrEmpty()) message.conversationName
            else if (chatMsg.isOutgoing) message.toUsername else message.fromUsername

        AlitaKernel.addLog("AlitaKernel", "✉️ [收到消息 op=$op] conv=$stableTalker (${message.fromUsername}->${message.toUsername}): ${chatMsg.content}", false)

        if (stableTalker != null && !stableTalker.isBlank()) {
            AlitaKernel.deletedConversations.remove(stableTalker)
        }
        if (stableTalker != null && !stableTalker.isBlank()
                && !chatMsg.isOutgoing && System.currentTimeMillis() - chatMsg.timestamp < 120_000L) {
            LocalCache.setConversationHidden(stableTalker, false)
        }

        // 未读计数与 @我 标记
        if (stableTalker != null && !stableTalker.isBlank()) {
            val msgTime = if (chatMsg.timestamp > 0L) AlitaKernel.normalizeTimestamp(chatMsg.timestamp) else 0L
            if (msgTime > 0L) {
                AlitaKernel.updateConversationTime(msgTime, stableTalker)
                AlitaKernel.previewTimes.remove(stableTalker)
            }
            if (!chatMsg.isOutgoing && (op == AlitaDefineEntity.CommonOperation.kCommonOperationAdd ||
                    op == AlitaDefineEntity.CommonOperation.kCommonOperationUpdate) &&
                    (System.currentTimeMillis() - msgTime <= 120_000L || chatMsg.mentionsMe)) {
                if (stableTalker == AlitaKernel.currentTalker) {
                    AlitaKernel.mentionedConversations.remove(stableTalker)
                } else {
                    if (chatMsg.mentionsMe && msgTime > 0L && System.currentTimeMillis() - msgTime < 86_400_000L) {
                        AlitaKernel.mentionedConversations.add(stableTalker)
                    }
                    var unreadMsgId = taskId
                    if (unreadMsgId == 0L) unreadMsgId = chatMsg.msgId
                    // 同一条消息只计一次未读
                    val isNewMsg = if (unreadMsgId != 0L) {
                        val countedIds = AlitaKernel.countedUnreadMsgIds
                        synchronized(countedIds) {
                            if (!countedIds.add(unreadMsgId)) {
                                false
                            } else {
                                // 超过 500 条时移除迭代顺序最前的 200 条
                                if (countedIds.size > 500) {
                                    val iterator = countedIds.iterator()
                                    for (i in 0 until 200) {
                                        if (iterator.hasNext()) {
                                            iterator.next()
                                            iterator.remove()
                                        }
                                    }
                                }
                                true
                            }
                        }
                    } else true
                    if (isNewMsg) {
                        val unreadCounts = AlitaKernel.unreadCounts
                        unreadCounts[stableTalker] = (unreadCounts[stableTalker] ?: 0) + 1
                    }
                }
            }
        }

        // 通话信号识别与处理
        if (chatMsg.msgType == 50) {
            if (!chatMsg.content.isBlank()) {
                if (stableTalker != null && !stableTalker.isBlank()) AlitaKernel.cache[stableTalker] = chatMsg.content
            }
        }

        // 通话中收到通话记录消息时，按其状态兜底结束本地通话
        val callTalker = stableTalker ?: ""
        if (message.msgType == 50 && AlitaKernel.accepted) {
            val isSessionMatch = AlitaKernel.callPeer.isBlank() || callTalker.isBlank() || callTalker == AlitaKernel.callPeer
            if (isSessionMatch) {
                val nowTs = System.currentTimeMillis()
                val isRecent = try {
                    message.createTime * 1000L >= nowTs - 120_000
                } catch (_: Throwable) { true }
                
                if (isRecent) {
                    try {
                        val voipContent = AlitaMessageEntity.VoipMessageContent.parseFrom(message.byteContent)
                        if (voipContent.state in 2..5 || (voipContent.state == 1 && voipContent.time > 0)) {
                            AlitaKernel.addLog("AlitaKernel", "📞 [通话记录兜底] state=${voipContent.state} time=${voipContent.time}", false)
                            AlitaKernel.endCallLocally("voip_msg_state_${voipContent.state}", emitCallback = true)
                        }
                    } catch (e: Throwable) {
                        Log.w("AlitaKernel", "解析通话结束消息失败: " + e.message)
                    }
                }
            }
        }

        if (AlitaKernel.listeners.isNotEmpty()) {
            // A deleted message leaves the listeners' lists (as a recalled one does); any other is merged.
            if (op == AlitaDefineEntity.CommonOperation.kCommonOperationDelete) AlitaKernel.mainHandler.post { AlitaKernel.listeners.forEach { it.onSendResult(chatMsg.msgId, true, "") } }
            else AlitaKernel.mainHandler.post { AlitaKernel.listeners.forEach { it.onMessageReceived(chatMsg) } }
        }

        AlitaKernel.onSessionReady()
        
        if (!chatMsg.isOutgoing && (op == AlitaDefineEntity.CommonOperation.kCommonOperationAdd || 
                op == AlitaDefineEntity.CommonOperation.kCommonOperationUpdate)) {
            
            val talkerKey = stableTalker ?: ""
            val muted = if (talkerKey.isBlank()) false else talkerKey in LocalCache.getStringSet("pref_muted_conversations")
            val isSilent = muted && !chatMsg.mentionsMe
            val isCurrentChat = stableTalker != null && !stableTalker.isBlank() && stableTalker == AlitaKernel.currentTalker
            
            val ctx: Context? = AlitaKernel.appContext
            if (!isCurrentChat && ctx != null) {
                if (isSilent) {
                    AlitaKernel.addLog("AlitaKernel", "🔕 会话已开启消息免打扰，改为静默通知: $stableTalker", false)
                } else if (chatMsg.mentionsMe) {
                    AlitaKernel.addLog("AlitaKernel", "📣 [@我] 群消息提到了我，正常提醒: $stableTalker", false)
                }
                val talker = stableTalker!!
                val conversationTitle = AlitaKernel.getConversationTitle(talker)
                val fromWxid: String? = if (talker.endsWith("@chatroom") && message.chatroomMemberUsername.isNotEmpty()) message.chatroomMemberUsername else message.fromUsername
                val senderName = if (talker.endsWith("@chatroom")) {
                    chatMsg.senderDisplayName.ifBlank { AlitaKernel.getGroupNickname(talker, fromWxid ?: "") }
                } else AlitaKernel.getContactDisplayName(fromWxid ?: "")
                val avatarKey = if (talker.endsWith("@chatroom")) talker else message.fromUsername ?: ""
                val iconPath = AlitaKernel.getAvatarPath(avatarKey)

                val settings = AppSettings
                if (settings.isNotificationEnabled && (!NotificationHelper.foregroundState ||
                        NotificationHelper.currentChatUser != talker || talker.isBlank())) {
                    val notificationManager = NotificationHelper.notificationManager
                        ?: (ctx.getSystemService(Context.NOTIFICATION_SERVICE) as? NotificationManager)
                        ?: return

                    val intent = Intent(ctx, MainActivity::class.java)
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
                    intent.putExtra("EXTRA_TARGET_USER", talker)
                    intent.putExtra("EXTRA_TARGET_DISPLAY_NAME", if (conversationTitle.isBlank()) senderName else conversationTitle)
                    val pendingIntent = PendingIntent.getActivity(ctx, talker.hashCode(), intent,
                        PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)

                    var title = conversationTitle
                    if (talker.endsWith("@chatroom")) {
                        if (title.isBlank()) title = "群聊"
                        title = "[" + title + "-" + (if (senderName.isBlank()) "成员" else senderName) + "]"
                    } else if (title.isBlank()) {
                        title = if (senderName.isBlank()) "微信消息" else senderName
                    }

                    val hideContent = !settings.showNotificationContent
                    val text = if (hideContent) {
                        "你收到一条新消息"
                    } else {
                        val digest = chatMsg.digestText().ifBlank { "[新消息]" }
                        if (chatMsg.mentionsMe) "[有人@我] $digest" else digest
                    }

                    val builder = NotificationCompat.Builder(ctx,
                        if (isSilent) "wechat_messages_silent_channel" else "wechat_messages_channel")
                    builder.setSmallIcon(2130968598)
                    if (hideContent && isSilent) {
                        title = "新消息（免打扰）"
                    } else if (hideContent) {
                        title = "微信"
                    } else if (isSilent) {
                        title = "$title（免打扰）"
                    }
                    builder.setContentTitle(title)
                    builder.setContentText(text)
                    builder.setCategory(NotificationCompat.CATEGORY_MESSAGE)
                    builder.setAutoCancel(true)
                    builder.setContentIntent(pendingIntent)
                    if (isSilent) {
                        builder.setPriority(NotificationCompat.PRIORITY_LOW)
                        builder.setSilent(true)
                        builder.setOnlyAlertOnce(true)
                        builder.setVibrate(null)
                        builder.setDefaults(0)
                    } else {
                        builder.setPriority(NotificationCompat.PRIORITY_HIGH)
                        builder.setDefaults(NotificationCompat.DEFAULT_ALL)
                        builder.setVibrate(longArrayOf(0L, 180L, 80L, 180L))
                    }
                    if (iconPath != null && !iconPath.isBlank()) {
                        val file = File(iconPath)
                        if (file.exists() && file.length() > 0L) {
                            try {
                                val bitmap = BitmapFactory.decodeFile(iconPath)
                                if (bitmap != null) {
                                    builder.setLargeIcon(NotificationHelper.toRoundBitmap(bitmap))
                                }
                            } catch (_: Throwable) {}
                        }
                    }
                    notificationManager.notify(talker.hashCode(), builder.build())
                }
            }
        }
    }

    override fun onRecallMessageComplete(taskId: Long, errCode: Int, errMsg: String?, msgId: Long) {
        AlitaKernel.addLog("AlitaKernel", "↩️ [撤回结果] code=$errCode, msgId=$msgId, msg=${errMsg ?: ""}", false)
        if (AlitaKernel.listeners.isNotEmpty()) {
            AlitaKernel.mainHandler.post { AlitaKernel.listeners.forEach { it.onSendResult(msgId, errCode == 0, errMsg ?: "") } }
        }
        AlitaKernel.onSessionReady()
    }

    override fun onSendTextMessageComplete(taskId: Long, errCode: Int, errMsg: String?, msgId: Long) {
        AlitaKernel.addLog("AlitaKernel", "✉️ [发送消息结果] code=$errCode, msgId=$msgId msg=$errMsg", false)
        if (AlitaKernel.listeners.isNotEmpty()) {
            AlitaKernel.mainHandler.post { AlitaKernel.listeners.forEach { it.onProgress(taskId, msgId, errCode == 0, errMsg ?: "") } }
        }
        AlitaKernel.onSessionReady()
    }

    override fun onMessageNotifyEvent(notify: AlitaMessageEntity.MessageNotify?) {
        if (notify == null) return
        var nType = 0
        try { nType = notify.msgType } catch (_: Throwable) {}
        val nFrom = notify.fromUsername ?: ""
        AlitaKernel.addLog("AlitaKernel", "🔔 [消息通知] type=$nType from=$nFrom content=${notify.content}", false)
        
        if (nType == 37) {
            if (nFrom.isBlank()) return
            val nickname = notify.nickname ?: ""
            val content = notify.content ?: ""
            val avatarUrl = notify.avatarUrl ?: ""
            val msgTime: Long = try { notify.msgCreateTime.toLong() } catch (_: Throwable) { 0L }
            val timestamp = if (msgTime <= 0) System.currentTimeMillis() else if (msgTime < 10_000_000_000L) msgTime * 1000L else msgTime
            
            val safeNickname = if (nickname.isBlank()) AlitaKernel.getContactDisplayName(nFrom) else nickname
            val avatarPath = AlitaKernel.getAvatarPath(nFrom)
            
            val item = FriendRequestItem(nFrom, safeNickname, content, avatarUrl, avatarPath, createTime = timestamp)
            val isNew = AlitaKernel.friendRequestCache.put(nFrom, item) == null
            AlitaKernel.addLog("AlitaKernel", "👤 [好友验证通知] from=$nFrom nick=${item.nickname} isNew=$isNew content=$content", false)
            if (isNew) {
                AlitaKernel.mutedUsers.add(nFrom)
                AlitaKernel.appContext?.let { ctx -> 
                    val displayName = if (item.nickname.isBlank()) nFrom else item.nickname
                    NotificationHelper.showFriendRequestNotification(ctx, displayName, content) 
                }
            }
            AlitaKernel.triggerSync(false)
        }
    }

    override fun onSendImageMessageComplete(taskId: Long, errCode: Int, errMsg: String?, msgId: Long) {}
    override fun onSendVoiceMessageComplete(taskId: Long, errCode: Int, errMsg: String?, msgId: Long) {}
    override fun onSendVideoMessageComplete(taskId: Long, errCode: Int, errMsg: String?, msgId: Long) {}
    override fun onSendEmojiMessageComplete(taskId: Long, errCode: Int, errMsg: String?, msgId: Long) {}
    override fun onForwardMessageComplete(taskId: Long, errCode: Int, errMsg: String?) {}
    override fun onResendMessageComplete(taskId: Long, errCode: Int, errMsg: String?, msgId: Long) {}

    override fun onDownloadMessageContentComplete(taskId: Long, errCode: Int, errMsg: String?, msgId: Long) {
        AlitaKernel.addLog("AlitaKernel", "📥 [媒体下载完成] task=$taskId code=$errCode msgId=$msgId msg=${errMsg ?: ""}", false)
        val nowTime = System.currentTimeMillis()
        synchronized(AlitaKernel.lock2) {
            // Within a second of the last reload, this download is told a second later.
            if (nowTime - AlitaKernel.lastCheckTime2 < 1000) {
                AlitaKernel.mainHandler.postDelayed({ AlitaKernel.onMessageReloaded(msgId) }, 1000L)
                return
            }
            AlitaKernel.lastCheckTime2 = nowTime
        }
        if (AlitaKernel.listeners.isNotEmpty()) AlitaKernel.mainHandler.post { AlitaKernel.onMessageReloaded(msgId) }
    }

    override fun onReloadMessageComplete(taskId: Long, errCode: Int, errMsg: String?, msgId: Long) {
        val pending = AlitaKernel.pendingReloads.remove(taskId)
        val finalMsgId = pending?.msgId ?: msgId
        AlitaKernel.addLog("AlitaKernel", "🔁 [引用补拉] 回执 task=$taskId code=$errCode msgId=$finalMsgId msg=${errMsg ?: ""}", errCode != 0)
        if (errCode != 0) {
            AlitaKernel.addLog("AlitaKernel", "🔁 [引用补拉] 失败，保留占位文案 msgId=$finalMsgId", true)
            return
        }
        AlitaKernel.mainHandler.postDelayed({ AlitaKernel.onMessageReloaded(finalMsgId) }, 300L)
    }

    override fun onSendAppMessageComplete(taskId: Long, errCode: Int, errMsg: String?, msgId: Long) {
        AlitaKernel.addLog("AlitaKernel", "📨 [引用/应用消息回执] task=$taskId code=$errCode msgId=$msgId msg=${errMsg ?: ""}", errCode != 0)
        if (AlitaKernel.listeners.isNotEmpty()) {
            AlitaKernel.mainHandler.post { AlitaKernel.listeners.forEach { it.onProgress(taskId, msgId, errCode == 0, errMsg ?: "") } }
        }
        AlitaKernel.onSessionReady()
    }

    override fun onSendTextMessageExtenComplete(taskId: Long, errCode: Int, errMsg: String?, msgId: Long) = onSendTextMessageComplete(taskId, errCode, errMsg, msgId)
    override fun onTransMessageComplete(taskId: Long, errCode: Int, errMsg: String?, msgId: Long) {}
    override fun onDownloadSubMessageContentComplete(taskId: Long, errCode: Int, errMsg: String?, msgId: Long, subMsgId: String?) {
        AlitaKernel.addLog("AlitaKernel", "📥 [子消息下载完成] task=$taskId code=$errCode msgId=$msgId sub=$subMsgId msg=${errMsg ?: ""}", false)
    }
    override fun onDownloadSubMessageContentProgress(taskId: Long, type: AlitaDefineEntity.ProgressType?, msgId: Long, subMsgId: String?, progress: Long, total: Long) {}
    override fun onMessageProgressEvent(progressType: AlitaDefineEntity.ProgressType?, taskId: Long, msgId: Long, progress: Long) {}
}
