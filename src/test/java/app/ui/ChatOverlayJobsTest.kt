package app.ui

import app.chat.semanticNodes
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.state.ToggleableState
import app.cache.LocalCache
import app.chat.KidScreen
import app.chat.KidSession
import app.chat.KidSession.ME
import app.chat.KidSession.MOM
import app.kernel.AlitaKernel
import app.voice2.VoipAudioEngine
import com.brinorex.wxkids.MainActivity
import java.util.concurrent.TimeUnit
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowLooper

/**
 * The chat record viewer, the chat actions page, chat and microphone mute and the logout notice,
 * acted on MainActivity's screen from the launcher (a chat opened as a notification opens it).
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w227dp-h227dp-small-notlong-round-watch-xhdpi-keyshidden-nonav")
class ChatOverlayJobsTest {

    private lateinit var screen: KidScreen

    @After
    fun tearDown() {
        // The screen goes with its kernel listeners, which later tests' calls would reach.
        KidSession.screens.onEach { it.pause().stop().destroy() }.clear()
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        ShadowChoreographer.setPaused(false)
        AlitaKernel.endCallLocally("test_end", false)
    }

    private fun start(chat: String? = null) {
        val intent = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
            .setClassName("com.brinorex.wxkids", MainActivity::class.java.name)
        if (chat != null) intent.putExtra("EXTRA_TARGET_USER", chat).putExtra("EXTRA_TARGET_DISPLAY_NAME", "Mom")
        screen = KidScreen(intent)
        if (chat != null) KidSession.until { screen.activity.actionModel.messages.value.isNotEmpty() }
        screen.settle()
    }

    private fun nodes(merged: Boolean = true) = semanticNodes(screen.activity.window.decorView, merged)

    private fun text(n: SemanticsNode) = n.config.getOrNull(SemanticsProperties.Text).orEmpty().joinToString(" ") { it.text }

    /** The round button over the label [label] (the chat actions page labels its buttons below them). */
    private fun clickButtonOver(label: String) {
        val l = nodes(false).last { text(it) == label }.boundsInWindow
        nodes().filter { it.config.contains(SemanticsActions.OnClick) && it.boundsInWindow.bottom <= l.top }
            .minBy { Math.abs(it.boundsInWindow.center.x - l.center.x) + (l.top - it.boundsInWindow.bottom) }
            .config[SemanticsActions.OnClick].action!!.invoke()
        screen.settle()
    }

    @Test
    fun aChatRecordOpensWithItsMessages() {
        val s = KidSession.login()
        s.sendChatRecord(MOM, ME, "家里的聊天记录", "Mom", "晚饭吃什么", "Dad", "吃面条")
        KidSession.settle()
        start(MOM)
        screen.touch("聊天记录")
        assertTrue(screen.texts().containsAll(listOf("2 条", "Dad", "晚饭吃什么", "吃面条")))
    }

    @Test
    fun aLongPressOnAChatRecordOpensItsSheetToCopyItsTitle() {
        val s = KidSession.login()
        s.sendChatRecord(MOM, ME, "家里的聊天记录", "Mom", "晚饭吃什么")
        // the chats page, still drawn under the chat, then shows the record's title no more
        s.sendText(MOM, ME, "look")
        KidSession.settle()
        start()
        screen.swipeLeft()
        screen.tap("Mom")
        screen.touch("家里的聊天记录", hold = 8)
        screen.tap("复制标题")
        val clip = (screen.activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).primaryClip!!
        assertEquals("家里的聊天记录", clip.getItemAt(0).text.toString())
    }

    @Test
    fun theTitleOfADirectChatOpensItsActionsWhoseAlbumOpensThePicker() {
        KidSession.login().sendText(MOM, ME, "hi")
        KidSession.settle()
        start(MOM)
        screen.tap("Mom")
        assertTrue(screen.texts().containsAll(listOf("语音通话", "视频通话", "相册")))
        clickButtonOver("相册")
        assertTrue(screen.texts().contains("选择发送"))
    }

    @Test
    fun muteInTheChatDetailsIsStoredAndStays() {
        KidSession.login().sendText(MOM, ME, "hi")
        KidSession.settle()
        start(MOM)
        screen.tap("Mom")
        screen.swipeLeft()
        screen.tap("聊天免打扰")
        screen.settle(40)
        assertTrue(MOM in LocalCache.getStringSet("pref_muted_conversations"))
        val row = nodes().last { it.config.contains(SemanticsActions.OnClick) && text(it).contains("聊天免打扰") }
        assertEquals(ToggleableState.On, nodes(false).filter { it.boundsInWindow.overlaps(row.boundsInWindow) }
            .firstNotNullOf { it.config.getOrNull(SemanticsProperties.ToggleableState) })
    }

    @Test
    fun theMuteButtonOfACallMutesTheMicrophone() {
        val s = KidSession.login()
        s.sendText(MOM, ME, "hi")
        KidSession.settle()
        // The call screen's endless animation would keep the looper running past the call's timeout.
        ShadowChoreographer.setPaused(true)
        start(MOM)
        screen.tap("Mom")
        clickButtonOver("语音通话")
        screen.tap("语音通话")
        assertTrue(s.answerCall(MOM))
        screen.settle()
        screen.tap("静音")
        assertTrue(VoipAudioEngine.captureMuted.get())
        screen.tap("取消静音")
        assertFalse(VoipAudioEngine.captureMuted.get())
        screen.tap("挂断")
    }

    @Test
    fun aSessionEndedElsewhereShowsWhyAndLeadsBackToTheLogin() {
        val s = KidSession.login()
        start()
        s.kickOut(ME)
        screen.settle()
        assertTrue(screen.texts().containsAll(listOf("已退出登录", "账号已在其他设备登录，当前会话被挤下线")))
        screen.tap("重新登录")
        assertTrue(screen.texts().contains("去扫码登录"))
    }
}
