/*
 * Each instance is a one-argument function whose private kind picks what it does, and the
 * companion object holds one shared instance per kind. Kinds 0 to 6 copy a ChatMessage with sample
 * content for one message type. Kinds 7, 10 and 20 build an enter/exit transform for animated
 * content. Kinds 11 to 15 write a Boolean into AppSettings and return Unit. Kinds 8, 9 and 16 to
 * 19 map an Int offset to itself or to its negation. Callers must pass the argument type their
 * kind expects.
 */
package app.ui.screen

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.animation.togetherWith
import androidx.compose.animation.core.tween
import androidx.compose.runtime.DisposableEffectScope
import app.ui.components.MotionSpecs
import app.ui.components.SignFlipLambda
import com.brinorex.wxkids.data.model.AppSettings
import com.brinorex.wxkids.data.model.ChatMessage

// One class serves many small lambdas; `kind` selects which one an instance is.
internal class ChatTransitionLambdas private constructor(private val kind: Int) : (Any?) -> Any? {
    /**
     * The argument type depends on kind, so every cast is unchecked; a wrong type throws
     * ClassCastException at the cast.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?): Any? {
        when (kind) {
            0 -> return (p1 as ChatMessage).copy(content = "\u2764\ufe0f\ud83c\udde8\ud83c\uddf31\ufe0f\u20e3 组合表情测试")
            1 -> return (p1 as ChatMessage).copy(content = "[图片]", imagePath = "")
            2 -> return (p1 as ChatMessage).copy(content = "[图片]", imagePath = "", isPending = true, sendStatus = 3)
            3 -> return (p1 as ChatMessage).copy(content = "[语音]", voiceDurationSec = 12)
            4 -> return (p1 as ChatMessage).copy(content = "[动态表情]", emojiMd5 = "abc")
            5 -> return (p1 as ChatMessage).copy(content = "[链接] 一个看起来很长很长的公众号文章标题", appType = 5, appTitle = "一个看起来很长很长的公众号文章标题", appSource = "某某公众号", appUrl = "https://example.com")
            6 -> return (p1 as ChatMessage).copy(content = "[文件] 项目复盘报告.pdf", appType = 6, appTitle = "项目复盘报告.pdf", fileSize = 3456789L, fileExt = "pdf")
            7 -> {
                // The transition is forward only when the target number is larger, so 2 to 3 gives
                // true, while 3 to 2 or an unchanged state gives false.
                val forward = (p1 as AnimatedContentTransitionScope<Int>).let { it.targetState > it.initialState }
                // The fade ends at 140 ms while the slide runs for 220 ms with emphasized easing,
                // so content is already opaque before it settles.
                val enter = fadeIn(tween(140)) + slideInHorizontally(tween(220, easing = MotionSpecs.EmphasizedEasing), SignFlipLambda(forward, 3))
                return enter togetherWith (fadeOut(tween(140)) + slideOutHorizontally(tween(220, easing = MotionSpecs.EmphasizedEasing), SignFlipLambda(forward, 4)))
            }
            // Kinds 8 and 9 return the Int unchanged.
            8 -> return p1 as Int
            9 -> return p1 as Int
            10 -> {
                val forward = (p1 as AnimatedContentTransitionScope<Int>).let { it.targetState > it.initialState }
                // This works like kind 7 but uses a 160 ms fade, a 200 ms slide with default
                // easing and different SignFlipLambda indices.
                return (fadeIn(tween(160)) + slideInHorizontally(tween(200), SignFlipLambda(forward, 5))) togetherWith (fadeOut(tween(160)) + slideOutHorizontally(tween(200), SignFlipLambda(forward, 6)))
            }
            // Kinds 11 to 14 store the switch value as given and return Unit, which the caller
            // needs as a result.
            11 -> { AppSettings.updateKeepScreenOn(p1 as Boolean); return Unit }
            12 -> { AppSettings.updateBlockSwipeBack(p1 as Boolean); return Unit }
            13 -> { AppSettings.updateNotificationEnabled(p1 as Boolean); return Unit }
            14 -> { AppSettings.updateCallRingtoneEnabled(p1 as Boolean); return Unit }
            // The switch shows the inverse of the stored setting.
            15 -> { AppSettings.updateShowNotificationContent(!(p1 as Boolean)); return Unit }
            // This negates the offset, so a width of 300 gives -300 and the slide starts or ends
            // off the left edge.
            16 -> return -(p1 as Int)
            // Kinds 17 and 18 pass the offset through unchanged, so a width of 300 stays 300 and
            // the page sits off the right edge.
            17 -> return p1 as Int
            18 -> return p1 as Int
            19 -> return -(p1 as Int)
            20 -> {
                // Going back to the main page, or from the breakdown back to storage, slides the other way.
                val forward = (p1 as AnimatedContentTransitionScope<SettingsPage>).let { it.targetState != SettingsPage.MAIN && !(it.initialState == SettingsPage.STORAGE_BREAKDOWN && it.targetState == SettingsPage.STORAGE) }
                // Going forward with a width of 300, the new page enters from +300 and the old
                // page leaves to -300. Going backward, both directions swap. The casts succeed
                // because both function types erase to the same one-argument function interface.
                val enter = fadeIn(tween(180)) + slideInHorizontally(tween(200), (if (forward) identityField18 else negatedField16) as (Int) -> Int)
                val exit = fadeOut(tween(180)) + slideOutHorizontally(tween(200), (if (forward) negatedField19 else identityField17) as (Int) -> Int)
                return enter togetherWith exit
            }
            else -> return (p1 as DisposableEffectScope).onDispose { }
        }
    }

    /**
     * Each kind is created once here and shared by every caller.
     */
    companion object {
        val emojiMessage = ChatTransitionLambdas(0)
        val imageMessage = ChatTransitionLambdas(1)
        val imageSentMessage = ChatTransitionLambdas(2)
        val voiceMessage = ChatTransitionLambdas(3)
        val stickerMessage = ChatTransitionLambdas(4)
        val linkMessage = ChatTransitionLambdas(5)
        val fileMessage = ChatTransitionLambdas(6)
        val forwardTransition = ChatTransitionLambdas(7)
        val identityField8 = ChatTransitionLambdas(8)
        val identityField9 = ChatTransitionLambdas(9)
        val slideTransition = ChatTransitionLambdas(10)
        val setKeepScreenOn = ChatTransitionLambdas(11)
        val setBlockSwipeBack = ChatTransitionLambdas(12)
        val setNotificationEnabled = ChatTransitionLambdas(13)
        val setCallRingtoneEnabled = ChatTransitionLambdas(14)
        val setShowNotificationContent = ChatTransitionLambdas(15)
        val negatedField16 = ChatTransitionLambdas(16)
        val identityField17 = ChatTransitionLambdas(17)
        val identityField18 = ChatTransitionLambdas(18)
        val negatedField19 = ChatTransitionLambdas(19)
        val navigationTransition = ChatTransitionLambdas(20)
        val disposableEffect = ChatTransitionLambdas(21)
    }
}
