/*
 * Builds a fixed group chat with demo senders and one sample message for each bubble kind, then
 * shows it through chatContent with preview handlers. The samples are built inside remember, so
 * their ids and times are fixed when the screen first composes. A shared counter gives ids in list
 * order and spaces the messages 20 seconds apart. SENDER_NAMES supplies both each message's
 * nickname and the name map passed to chatContent.
 */
package app.ui.screen

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.brinorex.wxkids.data.model.ChatMessage

/** 演示用的 wxid → 显示昵称映射。 */
private val SENDER_NAMES = mapOf(
    "wxid_ajie" to "🐙绮",
    "wxid_xiaoyu" to "小雨",
    "wxid_laowang" to "老王",
)

@Composable
fun GroupBubbleGalleryScreen(
    onBack: () -> Unit
) {
    val samples = remember {
        val gid = "12345678901@chatroom"
        // The first message is at t0 plus 20 s, an hour before now less 20 s. The 27th is at t0
        // plus 540 s, about 51 minutes ago.
        val t0 = System.currentTimeMillis() - 60 * 60 * 1000
        var seq = 0L

        // Each call increments seq before building, so ids start at 1. A sender missing from
        // SENDER_NAMES gets an empty nickname. customize then receives the base message and
        // returns the message that is stored.
        fun mk(sender: String, type: Int, customize: (ChatMessage) -> ChatMessage): ChatMessage {
            seq++
            return ChatMessage(
                msgId = seq,
                sessionId = gid,
                fromUser = sender,
                toUser = "wxid_me",
                senderNickName = SENDER_NAMES[sender].orEmpty(),
                type = type,
                createTime = t0 + seq * 20_000L,
                isRead = false,
                isSent = 1
            ).let(customize)
        }

        // Elements are evaluated in order. The own message built inline uses ++seq before its
        // createTime reads seq, so it gets id 25 and a time that stays in sequence.
        listOf(
            mk("wxid_ajie", 1, openingTextMessage),
            mk("wxid_ajie", 1, followUpTextMessage),
            mk("wxid_xiaoyu", 1, replyTextMessage),
            mk("wxid_xiaoyu", 3, imageMessage),
            mk("wxid_xiaoyu", 3, uImageMessage),
            mk("wxid_xiaoyu", 34, audioMessage),
            mk("wxid_ajie", 47, mImageMessage),
            mk("wxid_ajie", 49, vaInfoMessage),
            mk("wxid_xiaoyu", 49, fileDownloadingResourceMessage),
            mk("wxid_xiaoyu", 49, weatherAssistantMessage),
            mk("wxid_ajie", 49, nightSongMessage),
            mk("wxid_ajie", 49, seaSideVideoMessage),
            mk("wxid_xiaoyu", 49, groupChatRecordMessage),
            mk("wxid_xiaoyu", 49, travelListMessage),
            mk("wxid_ajie", 42, nameCardMessage),
            mk("wxid_ajie", 48, locationMessage),
            mk("wxid_laowang", 49, liveLocationMessage),
            mk("wxid_xiaoyu", 49, videoAccountMessage),
            mk("wxid_ajie", 49, redPacketMessage),
            mk("wxid_xiaoyu", 49, transferMessage),
            mk("wxid_ajie", 49, voiceMessage),
            mk("wxid_xiaoyu", 50, videoCallRejectedMessage),
            mk("wxid_xiaoyu", 43, videoMessage),
            mk("wxid_ajie", 1, closingTextMessage),
            ChatMessage(
                msgId = ++seq, sessionId = gid, fromUser = "wxid_me",
                toUser = gid, type = 1, messageContent = "收到，我马上到",
                createTime = t0 + seq * 20_000L, isRead = true, isSent = 1
            ),
            mk("wxid_laowang", 10000, inviteJoinMessage),
            mk("wxid_laowang", 49, emptyMessage),
        )
    }
    // The conversation id passed here is the same group id the samples carry in sessionId.
    chatContent(
        "12345678901@chatroom",
        "群聊气泡预览",
        samples,
        false,
        onSendText = previewSendText,
        onSendVoice = previewSendVoice,
        onSendEmoji = previewSendEmoji,
        onRevoke = previewRevoke,
        onMessageClick = previewMessageClick,
        onMessageLongClick = previewMessageLongClick,
        senderNameMap = SENDER_NAMES,
        onBack = onBack
    )
}
