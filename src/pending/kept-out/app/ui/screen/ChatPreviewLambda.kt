/*
 * Packs thirty small callbacks into one class: each companion constant holds a fixed kind number,
 * and invoke switches on that number to pick a body. The argument arrives as Any? and is cast to
 * whatever that kind expects, so a null or wrongly typed argument fails at the cast. Depending on
 * the kind, a callback converts a number to Int, pulls a key from an emoji or asset item, or
 * writes a boolean toggle into AppSettings. Other kinds build a horizontal page transition, ignore
 * string input, or return a preview copy of a ChatMessage with fixed fields.
 */
package app.ui.screen

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.animation.togetherWith
import app.ui.components.MotionSpecs
import app.ui.components.SignFlipLambda
import app.voice2.AssetItem
import com.brinorex.wxkids.data.model.AppSettings
import com.brinorex.wxkids.data.model.ChatMessage
import com.brinorex.wxkids.data.model.CustomEmojiItem

/**
 * 聊天预览与设置相关的一组简单 lambda，按 kind 分发。
 */
class ChatPreviewLambda private constructor(private val kind: Int) : (Any?) -> Any? {

    /**
     * Each constant is built once with its own kind. That number must match a branch in invoke.
     * Kind 29 has no branch of its own and reaches the else branch.
     */
    companion object {
        // === 数值转 Int ===
        val numberAsInt = ChatPreviewLambda(0)
        /**
         * Runs the same conversion as numberAsInt but is a separate object, so the two are not
         * equal by reference.
         */
        val numberAsIntSecond = ChatPreviewLambda(1)
        // === 表情按 md5 取键 ===
        val emojiMd5 = ChatPreviewLambda(2)
        // === 素材项取 token 作为键 ===
        val itemKey = ChatPreviewLambda(3)
        // === 设置开关：把新值写入 AppSettings ===
        val autoBackAfterSendToggle = ChatPreviewLambda(4)
        /**
         * Like the toggle above, each of these forwards a Boolean argument to one AppSettings
         * update method.
         */
        val autoFocusInputToggle = ChatPreviewLambda(5)
        val autoVoiceTranscribeToggle = ChatPreviewLambda(6)
        val manualVideoDownloadToggle = ChatPreviewLambda(7)
        // === 分页切换动画：按页码前进或后退决定滑动方向 ===
        val contentTransition = ChatPreviewLambda(8)
        // === 忽略 String 入参 ===
        val stringIgnoredFirst = ChatPreviewLambda(9)
        /**
         * Shares one branch with stringIgnoredFirst that never reads its argument and returns
         * Unit, so even null is accepted.
         */
        val stringIgnoredSecond = ChatPreviewLambda(10)
        // === 各类来信示例：在原消息基础上 copy ===
        // 天气助手小程序卡片
        val weatherAssistantMessage = ChatPreviewLambda(11)
        // 音乐 夜曲
        val nightSongMessage = ChatPreviewLambda(12)
        // 视频 海边落日
        val seaSideVideoMessage = ChatPreviewLambda(13)
        // 群聊的聊天记录
        val groupChatRecordMessage = ChatPreviewLambda(14)
        // 笔记 旅行清单
        val travelListMessage = ChatPreviewLambda(15)
        // 名片
        val nameCardMessage = ChatPreviewLambda(16)
        // 位置
        val locationMessage = ChatPreviewLambda(17)
        // 位置共享
        val liveLocationMessage = ChatPreviewLambda(18)
        // 视频号卡片
        val videoAccountMessage = ChatPreviewLambda(19)
        // 微信红包
        val redPacketMessage = ChatPreviewLambda(20)
        // 普通文本
        val eveningMeetupMessage = ChatPreviewLambda(21)
        // 转账
        val transferMessage = ChatPreviewLambda(22)
        // 引用语音的回复
        val voiceMessage = ChatPreviewLambda(23)
        // 视频通话已拒绝
        val videoCallRejectedMessage = ChatPreviewLambda(24)
        // 视频
        val videoMessage = ChatPreviewLambda(25)
        // 内核无法显示原文
        val originalUnavailableMessage = ChatPreviewLambda(26)
        // 邀请「新人」加入了群聊
        val inviteJoinMessage = ChatPreviewLambda(27)
        // 空正文
        val emptyMessage = ChatPreviewLambda(28)
        // 表情后文字的显示验证（hasHint = true）
        val emojiHintMessage = ChatPreviewLambda(29)
    }

    /**
     * The unchecked cast warning comes from kind 8, whose AnimatedContentTransitionScope<Int> type
     * argument cannot be checked at runtime.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p: Any?): Any? {
        return when (kind) {
            // toInt truncates toward zero for floating values, so 3.7 gives 3 and -3.7 gives -3. A
            // Long outside Int range keeps only its low 32 bits.
            0 -> (p as Number).toInt()
            1 -> (p as Number).toInt()
            // 表情按 md5 取键
            2 -> (p as CustomEmojiItem).md5
            // 素材项取键
            3 -> (p as AssetItem).token
            4 -> {
                AppSettings.updateAutoBackAfterSend(p as Boolean)
                // Returns Unit explicitly, so the result does not depend on what the update method
                // returns.
                Unit
            }
            5 -> {
                AppSettings.updateAutoFocusInput(p as Boolean)
                Unit
            }
            6 -> {
                AppSettings.updateAutoVoiceTranscribe(p as Boolean)
                Unit
            }
            7 -> {
                AppSettings.updateManualVideoDownload(p as Boolean)
                Unit
            }
            // 页码增大时为前进方向，滑入滑出的偏移由 SignFlipLambda 按方向给出
            8 -> {
                // Slides run 220 ms with emphasized easing, while fades finish in 140 ms, so the
                // content is fully opaque before it stops moving.
                val transition = p as AnimatedContentTransitionScope<Int>
                // Going from page 1 to page 2 gives forward = true. Going from 2 to 1, or staying
                // on the same page, gives false, which is treated as backward.
                val forward = transition.targetState > transition.initialState
                (slideInHorizontally(tween(220, easing = MotionSpecs.emphasizedEasing), SignFlipLambda(forward, 1)) +
                    fadeIn(tween(140))) togetherWith
                    (slideOutHorizontally(tween(220, easing = MotionSpecs.emphasizedEasing), SignFlipLambda(forward, 2)) +
                        fadeOut(tween(140)))
            }
            9, 10 -> Unit
            // Each message branch returns a copy of p with only the named fields replaced. Every
            // other field comes from p.
            11 -> (p as ChatMessage).copy(
                type = 33, title = "天气助手", cardName = "天气助手",
                content = "[小程序] 天气助手"
            )
            12 -> (p as ChatMessage).copy(
                type = 3, title = "夜曲", subtitle = "周杰伦",
                content = "[音乐] 夜曲"
            )
            13 -> (p as ChatMessage).copy(
                type = 4, title = "海边落日", subtitle = "视频号",
                content = "[视频] 海边落日"
            )
            14 -> (p as ChatMessage).copy(
                type = 19, title = "群聊的聊天记录",
                content = "[聊天记录] 群聊的聊天记录"
            )
            15 -> (p as ChatMessage).copy(
                type = 24, title = "旅行清单", subtitle = "记得带充电器",
                content = "[笔记] 旅行清单"
            )
            16 -> (p as ChatMessage).copy(
                type = 16, title = "张三", subtitle = "wxid_zhangsan",
                content = "[名片] 张三"
            )
            // This branch sets no type, so the result keeps whatever type p already had.
            17 -> (p as ChatMessage).copy(
                title = "滨江公园", subtitle = "杭州市滨江区",
                content = "[位置] 滨江公园"
            )
            18 -> (p as ChatMessage).copy(
                type = 17, title = "实时位置",
                content = "[位置共享] 实时位置"
            )
            19 -> (p as ChatMessage).copy(
                type = 51, title = "夏日晚风", cardName = "夏日晚风",
                content = "[视频号] 夏日晚风"
            )
            // The red packet and transfer branches differ by payType 1 versus 2, and neither one
            // sets type.
            20 -> (p as ChatMessage).copy(
                payType = 1, payTitle = "恭喜发财，大吉大利",
                content = "[微信红包]"
            )
            // 普通文本
            21 -> (p as ChatMessage).copy(content = "今晚 8 点老地方集合，别迟到")
            // 转账
            22 -> (p as ChatMessage).copy(
                payType = 2, payTitle = "转账说明", transferAmount = "¥88.88",
                content = "[转账]"
            )
            // 引用一条语音的回复
            23 -> (p as ChatMessage).copy(
                content = "好的，收到", quoteSender = "小雨",
                quoteContent = "[语音] 12\"", type = 57
            )
            // 视频通话已拒绝
            24 -> (p as ChatMessage).copy(callKind = 2, callDuration = 3, content = "视频通话 已拒绝")
            // 视频
            25 -> (p as ChatMessage).copy(file = 65, content = "[视频]")
            26 -> (p as ChatMessage).copy(content = "当前微信内核无法显示原文")
            // Kinds 26 and 27 replace only content. The else branch below catches kind 29 and any
            // other kind not listed, building the emoji-hint message.
            27 -> (p as ChatMessage).copy(content = "老王邀请\"新人\"加入了群聊")
            // 空正文，类型为 0
            28 -> (p as ChatMessage).copy(content = "", type = 0)
            // 表情后紧跟文字，hasHint = true
            else -> (p as ChatMessage).copy(content = "🐙绮 这条用来验证表情后面的字没被吞掉", hasHint = true)
        }
    }
}
