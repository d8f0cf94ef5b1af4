package app.ui

import app.chat.semanticNodes
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.SystemClock
import android.view.InputDevice
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.state.ToggleableState
import app.cache.LocalCache
import app.chat.KidSession
import app.chat.KidSession.ME
import app.chat.KidSession.MOM
import app.kernel.AlitaKernel
import app.voice2.VoipAudioEngine
import com.brinorex.wxkids.MainActivity
import com.brinorex.wxkids.data.model.AppSettings
import java.util.concurrent.TimeUnit
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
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

    private lateinit var controller: ActivityController<MainActivity>
    private val activity: MainActivity get() = controller.get()

    @After
    fun tearDown() {
        // The screen goes with its kernel listeners, which later tests' calls would reach.
        controller.pause().stop().destroy()
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        ShadowChoreographer.setPaused(false)
        AlitaKernel.endCallLocally("test_end", false)
    }

    private fun start(chat: String? = null) {
        AppSettings.updateAnnouncementHidden(true)
        val intent = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
            .setClassName("com.brinorex.wxkids", MainActivity::class.java.name)
        if (chat != null) intent.putExtra("EXTRA_TARGET_USER", chat).putExtra("EXTRA_TARGET_DISPLAY_NAME", "Mom")
        controller = Robolectric.buildActivity(MainActivity::class.java, intent).setup()
        idle()
        if (chat != null) KidSession.until { activity.actionModel.messages.value.isNotEmpty() }
        idle()
    }

    private fun idle(steps: Int = 20) = repeat(steps) {
        KidSession.drainWorker()
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
        val v = activity.window.decorView
        v.draw(Canvas(Bitmap.createBitmap(v.width, v.height, Bitmap.Config.ARGB_8888)))
    }

    private fun nodes(merged: Boolean = true) = semanticNodes(activity.window.decorView, merged)

    private fun text(n: SemanticsNode) = n.config.getOrNull(SemanticsProperties.Text).orEmpty().joinToString(" ") { it.text }

    private fun texts() = nodes(false).map { text(it) }.filter { it.isNotBlank() }

    private fun node(label: String) = nodes().lastOrNull { it.config.contains(SemanticsActions.OnClick) && text(it).split(" ").contains(label) }

    private fun click(label: String) {
        node(label)!!.config[SemanticsActions.OnClick].action!!.invoke()
        idle()
    }

    /** The round button over the label [label] (the chat actions page labels its buttons below them). */
    private fun clickButtonOver(label: String) {
        val l = nodes(false).last { text(it) == label }.boundsInWindow
        nodes().filter { it.config.contains(SemanticsActions.OnClick) && it.boundsInWindow.bottom <= l.top }
            .minBy { Math.abs(it.boundsInWindow.center.x - l.center.x) + (l.top - it.boundsInWindow.bottom) }
            .config[SemanticsActions.OnClick].action!!.invoke()
        idle()
    }

    /**
     * A finger's tap on the text [label] (for bubbles that detect taps themselves), held [hold] times
     * 100 ms of real time (the gestures' timeout runs on the clock).
     */
    private fun touch(label: String, hold: Int = 0) {
        val b = nodes(false).last { text(it).contains(label) }.boundsInWindow
        val t0 = SystemClock.uptimeMillis()
        fun ev(action: Int) = MotionEvent.obtain(t0, SystemClock.uptimeMillis(), action, b.center.x, b.center.y, 0)
            .apply { source = InputDevice.SOURCE_TOUCHSCREEN }
        activity.dispatchTouchEvent(ev(MotionEvent.ACTION_DOWN))
        ShadowLooper.idleMainLooper(30, TimeUnit.MILLISECONDS)
        repeat(hold) { Thread.sleep(100); idle(1) }
        activity.dispatchTouchEvent(ev(MotionEvent.ACTION_UP))
        idle()
    }

    /** A finger's swipe from right to left across the screen. */
    private fun swipeLeft() {
        val v = activity.window.decorView
        val t0 = SystemClock.uptimeMillis()
        fun ev(action: Int, i: Int) = MotionEvent.obtain(t0, t0 + i * 16, action, v.width * (0.85f - i * 0.06f), v.height / 2f, 0)
            .apply { source = InputDevice.SOURCE_TOUCHSCREEN }
        activity.dispatchTouchEvent(ev(MotionEvent.ACTION_DOWN, 0))
        for (i in 1..10) activity.dispatchTouchEvent(ev(MotionEvent.ACTION_MOVE, i))
        activity.dispatchTouchEvent(ev(MotionEvent.ACTION_UP, 10))
        idle()
    }

    @Test
    fun aChatRecordOpensWithItsMessages() {
        val s = KidSession.login()
        s.sendChatRecord(MOM, ME, "家里的聊天记录", "Mom", "晚饭吃什么", "Dad", "吃面条")
        KidSession.settle()
        start(MOM)
        touch("聊天记录")
        assertTrue(texts().containsAll(listOf("2 条", "Dad", "晚饭吃什么", "吃面条")))
    }

    @Test
    fun aLongPressOnAChatRecordCopiesItsLabelAndTitle() {
        KidSession.login().sendChatRecord(MOM, ME, "家里的聊天记录", "Mom", "晚饭吃什么")
        KidSession.settle()
        start(MOM)
        touch("家里的聊天记录", hold = 8)
        click("复制全文")
        val clip = (activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).primaryClip!!
        assertEquals("[聊天记录] 家里的聊天记录", clip.getItemAt(0).text.toString())
    }

    @Test
    fun theTitleOfADirectChatOpensItsActionsWhoseAlbumOpensThePicker() {
        KidSession.login().sendText(MOM, ME, "hi")
        KidSession.settle()
        start(MOM)
        click("Mom")
        assertTrue(texts().containsAll(listOf("语音通话", "视频通话", "相册")))
        clickButtonOver("相册")
        assertTrue(texts().contains("选择发送"))
    }

    @Test
    fun muteInTheChatDetailsIsStoredAndStays() {
        KidSession.login().sendText(MOM, ME, "hi")
        KidSession.settle()
        start(MOM)
        click("Mom")
        swipeLeft()
        click("聊天免打扰")
        idle(40)
        assertTrue(MOM in LocalCache.getStringSet("pref_muted_conversations"))
        val row = node("聊天免打扰")!!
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
        click("Mom")
        clickButtonOver("语音通话")
        click("语音通话")
        assertTrue(s.answerCall(MOM))
        idle()
        click("静音")
        assertTrue(VoipAudioEngine.captureMuted.get())
        click("取消静音")
        assertFalse(VoipAudioEngine.captureMuted.get())
        click("挂断")
    }

    @Test
    fun aSessionEndedElsewhereShowsWhyAndLeadsBackToTheLogin() {
        val s = KidSession.login()
        start()
        s.kickOut(ME)
        idle()
        assertTrue(texts().containsAll(listOf("已退出登录", "账号已在其他设备登录，当前会话被挤下线")))
        click("重新登录")
        assertTrue(texts().contains("去扫码登录"))
    }
}
