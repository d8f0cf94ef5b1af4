/*
 * Provides ready-made ClickCallback lambdas that cast their untyped argument and turn it into a
 * result. Some read one field (a number as Int, an emoji md5, an asset token, a contact title).
 * Others push a Boolean into one AppSettings setter. One builds an AnimatedContent slide-and-fade
 * transition from the indices it moves between. The rest return a copy of a ChatMessage with fixed
 * text, app, pay, quote or call fields filled in. Each lambda is independent of the others and
 * holds no state.
 */
package app.ui.compose

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.animation.togetherWith
import androidx.compose.animation.core.tween
import app.voice2.AssetItem
import app.functions.ClickCallback
import app.ui.components.EaseSpecs
import app.ui.components.SlideOffsetLambda
import com.brinorex.wxkids.data.model.AppSettings
import com.brinorex.wxkids.data.model.ChatMessage
import com.brinorex.wxkids.data.model.ContactItem
import com.brinorex.wxkids.data.model.CustomEmojiItem

/**
 * Each lambda casts its argument before using it, so a value of another type fails with
 * ClassCastException when the callback runs, not when it is built.
 */
internal object ChatMessageTransform {
    internal val onQueryChanged: ClickCallback = ClickCallback { query -> query as String; Unit }
    /**
     * Any Number subtype is accepted and narrowed with toInt, so a Double 2.9 gives 2 and a Long
     * keeps only its low 32 bits.
     */
    internal val asInt: ClickCallback = ClickCallback { (it as Number).toInt() }
    internal val asIntAlt: ClickCallback = ClickCallback { (it as Number).toInt() }
    internal val emojiMd5: ClickCallback = ClickCallback { (it as CustomEmojiItem).md5 }
    internal val unwrapValue: ClickCallback = ClickCallback { (it as AssetItem).token }
    /**
     * Each settings callback forwards the Boolean to one AppSettings update method and returns
     * Unit, so callers get no value back.
     */
    internal val setAutoBackAfterSend: ClickCallback = ClickCallback { AppSettings.updateAutoBackAfterSend(it as Boolean); Unit }
    internal val setAutoFocusInput: ClickCallback = ClickCallback { AppSettings.updateAutoFocusInput(it as Boolean); Unit }
    internal val setAutoVoiceTranscribe: ClickCallback = ClickCallback { AppSettings.updateAutoVoiceTranscribe(it as Boolean); Unit }
    internal val setManualVideoDownload: ClickCallback = ClickCallback { AppSettings.updateManualVideoDownload(it as Boolean); Unit }
    internal val contactTitle: ClickCallback = ClickCallback { (it as ContactItem).displayTitle }
    /**
     * Expects an AnimatedContentTransitionScope over Int page indices and returns a
     * ContentTransform whose direction depends on whether the index grows.
     */
    internal val animatedContentTransition: ClickCallback = ClickCallback {
        @Suppress("UNCHECKED_CAST")
        val scope = it as AnimatedContentTransitionScope<Int>
        val targetIndex = scope.targetState as Int
        val initialIndex = scope.initialState as Int
        // The comparison is strict, so moving from 1 to 3 gives forward true, while 3 to 1 and
        // equal indices give false.
        val forward = targetIndex > initialIndex
        val enter = slideInHorizontally(
            animationSpec = tween(220, easing = EaseSpecs.easing),
            initialOffsetX = SlideOffsetLambda(forward, 1),
        ) + fadeIn(tween(140))
        val exit = slideOutHorizontally(
            animationSpec = tween(220, easing = EaseSpecs.easing),
            targetOffsetX = SlideOffsetLambda(forward, 2),
        ) + fadeOut(tween(140))
        // togetherWith runs the enter and exit parts at the same time as one transform for the
        // incoming and outgoing content.
        enter togetherWith exit
    }
    internal val onKeywordChanged: ClickCallback = ClickCallback { strings -> strings as String; Unit }
    internal val onInputChanged: ClickCallback = ClickCallback { strings -> strings as String; Unit }
    /**
     * Like the other message builders below, this uses copy, so every field not named keeps the
     * incoming message's value and the input object itself is not changed.
     */
    internal val weatherAssistantMessage: ClickCallback = ClickCallback {
        val message = it as ChatMessage
        message.copy(
            content = "[小程序] 天气助手",
            appType = 33,
            appTitle = "天气助手",
            appSource = "天气助手",
        )
    }
    internal val songMessage: ClickCallback = ClickCallback {
        val message = it as ChatMessage
        message.copy(
            content = "[音乐] 夜曲",
            appType = 3,
            appTitle = "夜曲",
            appDesc = "周杰伦",
        )
    }
    internal val videoMessage: ClickCallback = ClickCallback {
        val message = it as ChatMessage
        message.copy(
            content = "[视频] 海边落日",
            appType = 4,
            appTitle = "海边落日",
            appDesc = "视频号",
        )
    }
    internal val chatHistoryMessage: ClickCallback = ClickCallback {
        val message = it as ChatMessage
        message.copy(
            content = "[聊天记录] 群聊的聊天记录",
            appType = 19,
            appTitle = "群聊的聊天记录",
        )
    }
    internal val travelListMessage: ClickCallback = ClickCallback {
        val message = it as ChatMessage
        message.copy(
            content = "[笔记] 旅行清单",
            appType = 24,
            appTitle = "旅行清单",
            appDesc = "记得带充电器",
        )
    }
    internal val cardMessage: ClickCallback = ClickCallback {
        val message = it as ChatMessage
        message.copy(
            content = "[名片] 张三",
            appType = 16,
            appTitle = "张三",
            appDesc = "wxid_zhangsan",
        )
    }
    /**
     * Unlike most app-style builders here, this one leaves appType as it was on the input message
     * and sets only text, title and description.
     */
    internal val locationMessage: ClickCallback = ClickCallback {
        val message = it as ChatMessage
        message.copy(
            content = "[位置] 滨江公园",
            appTitle = "滨江公园",
            appDesc = "杭州市滨江区",
        )
    }
    internal val liveLocationMessage: ClickCallback = ClickCallback {
        val message = it as ChatMessage
        message.copy(
            content = "[位置共享] 实时位置",
            appType = 17,
            appTitle = "实时位置",
        )
    }
    internal val summerEveningVideoMessage: ClickCallback = ClickCallback {
        val message = it as ChatMessage
        message.copy(
            content = "[视频号] 夏日晚风",
            appType = 51,
            appTitle = "夏日晚风",
            appSource = "夏日晚风",
        )
    }
    /**
     * Fills the pay fields instead of the app fields, so appType stays whatever the input message
     * carried.
     */
    internal val redPacketMessage: ClickCallback = ClickCallback {
        val message = it as ChatMessage
        message.copy(
            content = "[微信红包]",
            payType = 1,
            payTitle = "恭喜发财，大吉大利",
        )
    }
    internal val meetingMessage: ClickCallback = ClickCallback {
        it as ChatMessage
        it.copy(content = "今晚 8 点老地方集合，别迟到")
    }
    /**
     * payAmount is set as a formatted string that already includes the currency sign, so nothing
     * here parses or rounds it.
     */
    internal val transferMessage: ClickCallback = ClickCallback {
        val message = it as ChatMessage
        message.copy(
            content = "[转账]",
            payType = 2,
            payTitle = "转账说明",
            payAmount = "¥88.88",
        )
    }
    /**
     * Builds a reply that carries a quoted sender and quoted text alongside its own content and
     * sets appType as well.
     */
    internal val voiceMessage: ClickCallback = ClickCallback {
        val message = it as ChatMessage
        message.copy(
            content = "好的，收到",
            quotedSender = "小雨",
            quotedContent = "[语音] 12\"",
            appType = 57,
        )
    }
    /**
     * sendStatus and voipState are set in the same copy, so the returned message carries both
     * values at once.
     */
    internal val videoCallRejectedMessage: ClickCallback = ClickCallback {
        val message = it as ChatMessage
        message.copy(
            content = "视频通话 已拒绝",
            sendStatus = 2,
            voipState = 3,
        )
    }
    /**
     * The duration is stored in whole seconds, so 65 means one minute and five seconds.
     */
    internal val videoPlaceholderMessage: ClickCallback = ClickCallback {
        val message = it as ChatMessage
        message.copy(
            content = "[视频]",
            videoDurationSec = 65,
        )
    }
    internal val unsupportedMessage: ClickCallback = ClickCallback {
        val message = it as ChatMessage
        message.copy(
            content = "当前微信内核无法显示原文",
        )
    }
    internal val groupInviteMessage: ClickCallback = ClickCallback {
        it as ChatMessage
        it.copy(
            content = "老王邀请\"新人\"加入了群聊",
        )
    }
}
