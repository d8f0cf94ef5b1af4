/*
 * Builds a fixed list of fake group-chat messages and shows them in ChatScreen with input
 * disabled, to preview how each kind of bubble looks. Each message starts as a plain ChatMessage
 * and goes through a transform from ChatMessageTransform or ChatTransitionLambda that fills in its
 * type-specific content. The result is then cast back to ChatMessage. One shared counter gives the
 * messages sequential ids and timestamps 20 seconds apart, starting an hour before the first
 * composition. senderNames supplies each message's display name and is also passed to ChatScreen
 * as extraMap.
 */
package app.ui.compose

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import app.ui.screen.ChatScreen
import com.brinorex.wxkids.data.model.ChatMessage

/**
 * 预览用群成员昵称映射，传给 ChatScreen
 */
private val senderNames: Map<String, String> = mapOf(
    "wxid_ajie" to "🐙绮",
    "wxid_xiaoyu" to "小雨",
    "wxid_laowang" to "老王"
)

/**
 * 群聊气泡画廊：用假数据渲染 ChatScreen，预览群聊中各类消息气泡的展示。
 */
@Composable
fun GroupBubbleGalleryScreen(onBack: () -> Unit) {
    // Used as the conversationName of every message and as the ChatScreen username.
    val mockChatId = "12345678901@chatroom"
    // remember builds the list once, so the ids and timestamps stay fixed across recompositions;
    // without it every recomposition would rebuild the list from a new base time.
    val messages = remember {
        // Base is one hour (3,600,000 ms) before the moment the list is first built.
        val base = System.currentTimeMillis() - 3_600_000L
        // Shared by createMsg and the inline outgoing message, so ids rise in argument order from
        // 1. The inline message is preceded by 24 createMsg calls and gets id 25.
        var idCounter = 0L
        // idCounter is incremented before the timestamp is computed, so the timestamp is base + id
        // × 20,000; id 3 gives base + 60,000 ms. A sender missing from senderNames gets an empty
        // display name. The cast throws ClassCastException if a transform returns anything other
        // than a ChatMessage.
        fun createMsg(chatId: String, sender: String, type: Int, transform: (Any?) -> Any?) = transform(
            ChatMessage(
                msgId = ++idCounter,
                conversationName = chatId,
                fromUser = sender,
                toUser = "wxid_me",
                senderDisplayName = senderNames[sender].orEmpty(),
                msgType = type,
                timestamp = base + idCounter * 20_000L,
                isOutgoing = false,
                sendStatus = 1
            )
        ) as ChatMessage

        // Arguments are evaluated left to right, which fixes each message's id and timestamp. The
        // outgoing message is built directly because it needs fromUser wxid_me, isOutgoing = true
        // and literal content.
        listOf(
            createMsg(mockChatId, "wxid_ajie", 1, ChatMessageTransform.meetingMessage),
            createMsg(mockChatId, "wxid_ajie", 1, ChatTransitionLambda.emojiTailText),
            createMsg(mockChatId, "wxid_xiaoyu", 1, ChatTransitionLambda.comboEmojiText),
            createMsg(mockChatId, "wxid_xiaoyu", 3, ChatTransitionLambda.imagePlaceholder),
            createMsg(mockChatId, "wxid_xiaoyu", 3, ChatTransitionLambda.imageDownloading),
            createMsg(mockChatId, "wxid_xiaoyu", 34, ChatTransitionLambda.voiceMessage), // 群聊语音测试
            createMsg(mockChatId, "wxid_ajie", 47, ChatTransitionLambda.animatedEmoji),
            createMsg(mockChatId, "wxid_ajie", 49, ChatTransitionLambda.linkCard),
            createMsg(mockChatId, "wxid_xiaoyu", 49, ChatTransitionLambda.fileCard),
            createMsg(mockChatId, "wxid_xiaoyu", 49, ChatMessageTransform.weatherAssistantMessage),
            createMsg(mockChatId, "wxid_ajie", 49, ChatMessageTransform.songMessage),
            createMsg(mockChatId, "wxid_ajie", 49, ChatMessageTransform.videoMessage),
            createMsg(mockChatId, "wxid_xiaoyu", 49, ChatMessageTransform.chatHistoryMessage),
            createMsg(mockChatId, "wxid_xiaoyu", 49, ChatMessageTransform.travelListMessage),
            createMsg(mockChatId, "wxid_ajie", 42, ChatMessageTransform.cardMessage),
            createMsg(mockChatId, "wxid_ajie", 48, ChatMessageTransform.locationMessage),
            createMsg(mockChatId, "wxid_laowang", 49, ChatMessageTransform.liveLocationMessage),
            createMsg(mockChatId, "wxid_xiaoyu", 49, ChatMessageTransform.summerEveningVideoMessage),
            createMsg(mockChatId, "wxid_ajie", 49, ChatMessageTransform.redPacketMessage),
            createMsg(mockChatId, "wxid_xiaoyu", 49, ChatMessageTransform.transferMessage),
            createMsg(mockChatId, "wxid_ajie", 49, ChatMessageTransform.voiceMessage),
            createMsg(mockChatId, "wxid_xiaoyu", 50, ChatMessageTransform.videoCallRejectedMessage),
            createMsg(mockChatId, "wxid_xiaoyu", 43, ChatMessageTransform.videoPlaceholderMessage),
            createMsg(mockChatId, "wxid_ajie", 1, ChatMessageTransform.unsupportedMessage),
            // 当前用户自己发送的消息
            ChatMessage(
                msgId = ++idCounter,
                conversationName = mockChatId,
                fromUser = "wxid_me",
                toUser = mockChatId,
                msgType = 1,
                content = "收到，我马上到",
                timestamp = base + idCounter * 20_000L,
                isOutgoing = true,
                sendStatus = 1
            ),
            createMsg(mockChatId, "wxid_laowang", 10000, ChatMessageTransform.groupInviteMessage),
            createMsg(mockChatId, "wxid_laowang", 49, ChatTransitionLambda.blankText)
        )
    }

    // enabled = false and the empty callbacks make input, emoji, voice, detail, image and video
    // actions do nothing in this preview.
    ChatScreen(
        username = mockChatId,
        title = "群聊气泡预览",
        messages = messages,
        enabled = false,
        onOpenInput = {},
        onOpenEmoji = {},
        onOpenVoice = {},
        onOpenDetail = {},
        onImageClick = {},
        onVideoClick = {},
        extraMap = senderNames,
        onBack = onBack
    )
}
