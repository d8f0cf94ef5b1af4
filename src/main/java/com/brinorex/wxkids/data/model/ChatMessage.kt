/*
 * Holds one normalized chat message as an immutable value and derives its display category from
 * the raw type fields. The kind property is recomputed on every read by testing msgType, payType,
 * the quote fields and appType in a fixed order, so earlier branches win over later ones. The two
 * flags below read msgType directly and do not consult kind.
 */
package com.brinorex.wxkids.data.model

/**
 * 一条消息的统一视图，归一化后给 UI 用。
 */
data class ChatMessage(
    val msgId: Long,
    /** 从属会话名 */
    val conversationName: String = "",
    /** 发送方 wxid */
    val fromUser: String = "",
    val toUser: String = "",
    /** 群聊下的成员显示名 */
    val senderDisplayName: String = "",
    /** WeChat 消息类型：1=文本，3=图片，34=语音，43/62=视频，47=表情，49=App，50=通话，≥10000=系统 */
    val msgType: Int = 1,
    val content: String = "",
    val imagePath: String = "",
    /** 视频消息的本地视频文件路径 */
    val videoPath: String = "",
    /** 标识图片消息是不是 Live Photo */
    val isLivePhoto: Boolean = false,
    /** Live Photo 配套视频的时长（秒），仅 isLivePhoto=true 时有效 */
    val liveDurationSec: Int = 0,
    /** 语音消息时长（秒）；0 表示未解析到 */
    val voiceDurationSec: Int = 0,
    /** 视频消息时长（秒）；0 表示未解析到 */
    val videoDurationSec: Int = 0,
    /** 语音编码格式；非语音消息为 -1 */
    val voiceMediaFormat: Int = -1,
    val timestamp: Long = 0,
    val isOutgoing: Boolean = false,
    /** 发送状态 */
    val sendStatus: Int = 1,
    val isPending: Boolean = false,
    /** 联系人头像本地路径；无可用头像时为空 */
    val avatarPath: String = "",
    /** 引用回复：被引用消息的发送者显示名 */
    val quotedSender: String = "",
    /** 引用回复：被引用消息的内容 */
    val quotedContent: String = "",
    /** 通话类型；仅 msg_type=50 有意义，其余消息为 0 */
    val voipCallType: Int = 0,
    /** 通话结果分类 */
    val voipState: Int = 0,
    /** 通话有效时长（秒） */
    val voipDurationSec: Int = 0,
    /** 通话错误码 */
    val voipErrorCode: Int = 0,
    val serverId: Long = 0L,
    /** 支付类消息：1=红包，2=转账，0=普通消息 */
    val payType: Int = 0,
    val payTitle: String = "",
    val payAmount: String = "",
    /** appmsg 类型 */
    val appType: Int = 0,
    /** appmsg &lt;title&gt;（卡片标题） */
    val appTitle: String = "",
    /** appmsg &lt;des&gt;（卡片描述） */
    val appDesc: String = "",
    /** appmsg 来源名称 */
    val appSource: String = "",
    /** appmsg &lt;url&gt; 跳转链接 */
    val appUrl: String = "",
    /** 文件大小（字节）；无则 0 */
    val fileSize: Long = 0L,
    /** 文件扩展名；无则空串 */
    val fileExt: String = "",
    /** 表情消息资源 md5；无则空串 */
    val emojiMd5: String = "",
    /** 该条消息是否应在 UI 隐藏 */
    val hideVoipRecord: Boolean = false,
    /** 是否在群聊里 @ 了我（或 @所有人） */
    val mentionsMe: Boolean = false,
) {
    /**
     * Branch order decides the result: plain msgType codes are tested first, then payType, then
     * the appmsg subtypes, then text, and any code not matched falls through to OTHER.
     */
    val kind: MessageKind
        get() = when {
            msgType == 3 -> MessageKind.IMAGE
            msgType == 34 -> MessageKind.VOICE
            msgType == 43 || msgType == 62 -> MessageKind.VIDEO
            msgType == 47 -> MessageKind.STICKER
            msgType == 50 -> MessageKind.CALL
            msgType == 10000 || msgType == 10002 -> MessageKind.SYSTEM
            // 转账 / 红包不走 appType 分支
            payType == 1 -> MessageKind.RED_PACKET
            // Because payType is checked before msgType 49, a message with msgType=49, payType=2
            // and appType=6 yields TRANSFER rather than FILE.
            payType == 2 -> MessageKind.TRANSFER
            msgType == 48 -> MessageKind.LOCATION
            // 名片：msg_type=42
            msgType == 42 -> MessageKind.CONTACT_CARD
            // For msgType=49 a non-blank quote field wins over appType, so msgType=49, appType=5
            // and quotedSender="A" gives QUOTE, not LINK.
            msgType == 49 -> when {
                // 引用优先判定
                quotedContent.isNotBlank() || quotedSender.isNotBlank() -> MessageKind.QUOTE
                appType == 5 -> MessageKind.LINK         // 文章 / 网页链接
                appType == 6 -> MessageKind.FILE         // 文件
                appType == 33 || appType == 36 -> MessageKind.MINI_PROGRAM
                appType == 3 -> MessageKind.MUSIC        // 音乐
                appType == 4 -> MessageKind.VIDEO_SHARE
                appType == 19 -> MessageKind.CHAT_RECORD
                appType == 24 -> MessageKind.NOTE
                appType == 16 -> MessageKind.CONTACT_CARD  // appmsg 嵌入的名片
                appType == 17 -> MessageKind.LIVE_LOCATION // 实时位置分享
                appType == 51 || appType == 67 -> MessageKind.CHANNELS
                // appType 2000 and 2001 are reached only when payType is neither 1 nor 2, since
                // those values already returned above.
                appType == 2000 -> MessageKind.TRANSFER
                appType == 2001 -> MessageKind.RED_PACKET
                else -> MessageKind.OTHER
            }
            // 文本被替换为占位串、正文已丢失时按 OTHER 处理
            msgType == 1 &&
                content.trim() == "\u5f53\u524d\u5fae\u4fe1\u5185\u6838\u65e0\u6cd5\u663e\u793a\u539f\u6587" -> MessageKind.OTHER
            // Text whose trimmed content equals the fixed placeholder string was sent to OTHER by
            // the previous branch, so only text with real content reaches TEXT here.
            msgType == 1 -> MessageKind.TEXT
            // Catches system codes other than 10000 and 10002, such as 10001, once no pay branch
            // matched.
            msgType >= 10000 -> MessageKind.SYSTEM
            else -> MessageKind.OTHER
        }

    /** 是否是系统提示消息。 */
    val isSystemTip: Boolean get() = msgType >= 10000

    /** 是否是语音/视频通话消息。 */
    val isVoipMessage: Boolean get() = msgType == 50

}
