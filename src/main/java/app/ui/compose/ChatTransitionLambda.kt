/*
 * Provides shared one-argument callbacks, each chosen by a case number. Cases 0 to 8 copy a
 * ChatMessage into sample variants. Cases 9, 12 and 22 build AnimatedContent transitions, and
 * cases 10, 11 and 18 to 21 turn a number into a slide offset. Cases 13 to 17 write a Boolean into
 * AppSettings. Every branch casts its argument, so a wrong or null argument throws. Case 22 uses
 * the singletons of cases 18 to 21 as its offset functions, so changing those cases changes that
 * transition.
 */
package app.ui.compose

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.animation.togetherWith
import androidx.compose.runtime.DisposableEffectScope
import app.chat.ui.RingtoneEffect
import app.ui.components.EaseSpecs
import app.ui.components.SlideOffset
import app.ui.screen.SettingsPage
import com.brinorex.wxkids.data.model.AppSettings
import com.brinorex.wxkids.data.model.ChatMessage
import kotlin.jvm.internal.Lambda

// 单参数 lambda 的合并实现：按 caseId 分派到测试消息构造、页面切换动画、滑动偏移与设置开关。
@Suppress("UNCHECKED_CAST")
class ChatTransitionLambda(
    arity: Int,
    private val caseId: Int
) : Lambda<Any?>(arity), Function1<Any?, Any?> {

    /**
     * Each constant is one shared instance, and its caseId picks its branch in invoke.
     */
    companion object {
        @JvmField val blankText = ChatTransitionLambda(1, 0)
        @JvmField val emojiTailText = ChatTransitionLambda(1, 1)
        @JvmField val comboEmojiText = ChatTransitionLambda(1, 2)
        @JvmField val imagePlaceholder = ChatTransitionLambda(1, 3)
        @JvmField val imageDownloading = ChatTransitionLambda(1, 4)
        @JvmField val voiceMessage = ChatTransitionLambda(1, 5)
        @JvmField val animatedEmoji = ChatTransitionLambda(1, 6)
        @JvmField val linkCard = ChatTransitionLambda(1, 7)
        @JvmField val fileCard = ChatTransitionLambda(1, 8)
        @JvmField val easedPageTransition = ChatTransitionLambda(1, 9)
        @JvmField val keepOffsetIn = ChatTransitionLambda(1, 10)
        @JvmField val keepOffsetOut = ChatTransitionLambda(1, 11)
        @JvmField val pageTransition = ChatTransitionLambda(1, 12)
        @JvmField val keepScreenOnToggle = ChatTransitionLambda(1, 13)
        @JvmField val blockSwipeBackToggle = ChatTransitionLambda(1, 14)
        @JvmField val notificationToggle = ChatTransitionLambda(1, 15)
        @JvmField val callRingtoneToggle = ChatTransitionLambda(1, 16)
        @JvmField val hideNotificationContentToggle = ChatTransitionLambda(1, 17)
        @JvmField val slideFromStart = ChatTransitionLambda(1, 18)
        @JvmField val slideToEnd = ChatTransitionLambda(1, 19)
        @JvmField val slideFromEnd = ChatTransitionLambda(1, 20)
        @JvmField val slideToStart = ChatTransitionLambda(1, 21)
        @JvmField val settingsTransition = ChatTransitionLambda(1, 22)
        @JvmField val disposeEffect = ChatTransitionLambda(1, 23)
    }

    override fun invoke(message: Any?): Any? {
        return when (caseId) {
            // copy keeps every field not named here, so only content and msgType differ from the
            // passed message.
            0 -> (message as ChatMessage).copy(
                content = "",
                msgType = 0
            )
            1 -> (message as ChatMessage).copy(
                content = "\ud83d\udc19绮 这条用来验证表情后面的字没被吞掉",
                mentionsMe = true
            )
            2 -> (message as ChatMessage).copy(
                content = "\u2764\ufe0f\ud83c\udde8\ud83c\uddf31\ufe0f\u20e3 组合表情测试"
            )
            3 -> (message as ChatMessage).copy(
                content = "[图片]",
                imagePath = ""
            )
            // Same as case 3 except isPending is true, which is the only difference between the
            // placeholder and downloading samples.
            4 -> (message as ChatMessage).copy(
                content = "[图片]",
                imagePath = "",
                isPending = true
            )
            5 -> (message as ChatMessage).copy(
                content = "[语音]",
                voiceDurationSec = 12
            )
            6 -> (message as ChatMessage).copy(
                content = "[动态表情]",
                emojiMd5 = "abc"
            )
            7 -> (message as ChatMessage).copy(
                content = "[链接] 一个看起来很长很长的公众号文章标题",
                appType = 5,
                appTitle = "一个看起来很长很长的公众号文章标题",
                appSource = "某某公众号",
                appUrl = "https://example.com"
            )
            // appType 6 carries file fields instead of a url: fileSize 3456789, and fileExt
            // matches the title's extension.
            8 -> (message as ChatMessage).copy(
                content = "[文件] 项目复盘报告.pdf",
                appType = 6,
                appTitle = "项目复盘报告.pdf",
                fileSize = 3456789L,
                fileExt = "pdf"
            )
            9 -> {
                val scope = message as AnimatedContentTransitionScope<Int>
                // Direction comes from comparing integer page states. Going from 1 to 2 is
                // forward; going from 2 to 1, or staying at 2, is not.
                val forward = scope.targetState > scope.initialState
                // The slides run 220 ms with the shared page easing while the fades take 140 ms,
                // so the fade finishes before the slide. SlideOffset with codes 3 and 4 picks the
                // sides.
                val easing = EaseSpecs.pageEasing
                (slideInHorizontally(tween(220, easing = easing), SlideOffset(forward, 3)) +
                        fadeIn(tween(140))) togetherWith
                        (slideOutHorizontally(tween(220, easing = easing), SlideOffset(forward, 4)) +
                                fadeOut(tween(140)))
            }
            // Returns the number as an Int unchanged, so 300 gives 300.
            10 -> (message as Number).toInt()
            11 -> (message as Number).toInt()
            // Same shape as case 9, but with the default tween easing, 200 ms slides, 160 ms fades
            // and SlideOffset codes 5 and 6.
            12 -> {
                val scope = message as AnimatedContentTransitionScope<Int>
                val forward = scope.targetState > scope.initialState
                (slideInHorizontally(tween(200), SlideOffset(forward, 5)) +
                        fadeIn(tween(160))) togetherWith
                        (slideOutHorizontally(tween(200), SlideOffset(forward, 6)) +
                                fadeOut(tween(160)))
            }
            13 -> {
                val value = message as Boolean
                AppSettings.updateKeepScreenOn(value)
                Unit
            }
            14 -> {
                val value = message as Boolean
                AppSettings.updateBlockSwipeBack(value)
                Unit
            }
            15 -> {
                val value = message as Boolean
                AppSettings.updateNotificationEnabled(value)
                Unit
            }
            16 -> {
                val value = message as Boolean
                AppSettings.updateCallRingtoneEnabled(value)
                Unit
            }
            17 -> {
                val value = message as Boolean
                // Inverted: true here stores showNotificationContent as false.
                AppSettings.updateShowNotificationContent(!value)
                Unit
            }
            // Cases 18 and 21 negate while 19 and 20 keep the sign. For a width of 400, 18 and 21
            // give -400 (left of the visible area) and 19 and 20 give 400 (right of it).
            18 -> -(message as Number).toInt()
            19 -> (message as Number).toInt()
            20 -> (message as Number).toInt()
            21 -> -(message as Number).toInt()
            22 -> {
                val scope = message as AnimatedContentTransitionScope<SettingsPage>
                val transition: EnterTransition
                // Typed as the lambda class so that either branch can pass a singleton to the
                // shared exit slide. The later cast to (Int) -> Int holds at runtime because cases
                // 18 to 21 return Int.
                val exitOffset: ChatTransitionLambda
                // Forward unless the target is MAIN or the move is from STORAGE_BREAKDOWN to
                // STORAGE. MAIN to STORAGE is forward; STORAGE_BREAKDOWN to STORAGE, and any move
                // to MAIN, go back.
                if (scope.targetState != SettingsPage.MAIN &&
                    (scope.initialState != SettingsPage.STORAGE_BREAKDOWN || scope.targetState != SettingsPage.STORAGE)
                ) {
                    // 进入下级页：新页从右侧滑入，旧页向左滑出
                    transition = slideInHorizontally(tween(200), slideFromEnd as (Int) -> Int) +
                            fadeIn(tween(180))
                    exitOffset = slideToStart
                } else {
                    // 返回上级页：新页从左侧滑入，旧页向右滑出
                    transition = slideInHorizontally(tween(200), slideFromStart as (Int) -> Int) +
                            fadeIn(tween(180))
                    exitOffset = slideToEnd
                }
                transition togetherWith
                        (slideOutHorizontally(tween(200), exitOffset as (Int) -> Int) + fadeOut(tween(180)))
            }
            else -> {
                // Case 23 and any caseId above 22 end here. The scope cast only checks the
                // argument type, and the result is the value of RingtoneEffect(3).
                message as DisposableEffectScope
                RingtoneEffect(3)
            }
        }
    }
}
