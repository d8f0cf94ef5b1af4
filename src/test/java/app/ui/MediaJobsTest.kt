package app.ui

import app.chat.semanticNodes
import android.content.Intent
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import app.chat.KidSession
import app.chat.KidSession.ME
import app.chat.KidSession.MOM
import app.kernel.AlitaKernel
import app.voice2.VoiceAudio
import com.brinorex.wxkids.MainActivity
import com.brinorex.wxkids.data.model.AppSettings
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowLooper
import stubs.alita.AlitaServer

/** The media and call jobs of the program, acted on its screen (MainActivity with Mom's chat open). */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w227dp-h227dp-small-notlong-round-watch-xhdpi-keyshidden-nonav")
class MediaJobsTest {

    private lateinit var s: AlitaServer
    private lateinit var root: View
    private var controller: ActivityController<MainActivity>? = null

    /** The screen goes with its test: its animations and kernel listeners would outlive it. */
    @After
    fun stop() {
        controller?.pause()?.stop()?.destroy()
        controller = null
        KidSession.settle()
    }

    @Before
    fun start() {
        // Endless animations (ringing, the image placeholder) would keep the looper busy.
        ShadowChoreographer.setPaused(true)
        s = KidSession.login()
        AppSettings.confirmAnnouncement()
    }

    /** The launcher, or (with [chat]) the chat a message notification opens. */
    private fun launch(chat: String? = null): MainActivity {
        KidSession.settle()
        val intent = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
        if (chat != null) intent.putExtra("EXTRA_TARGET_USER", chat)
        controller = Robolectric.buildActivity(MainActivity::class.java, intent).setup()
        val activity = controller!!.get()
        root = activity.window.decorView
        settle(3000)
        return activity
    }

    /** Lets the kernel, the looper and the screen run for [ms]; a draw brings each frame. */
    private fun settle(ms: Long = 1000) = repeat((ms / 100).toInt()) {
        androidx.compose.runtime.snapshots.Snapshot.sendApplyNotifications()
        Thread.sleep(10)
        KidSession.settle(100)
        if (root.width > 0) root.draw(android.graphics.Canvas(android.graphics.Bitmap.createBitmap(root.width, root.height, android.graphics.Bitmap.Config.ARGB_8888)))
    }

    private fun nodes() = semanticNodes(root)

    private fun label(n: SemanticsNode) = (n.config.getOrNull(SemanticsProperties.Text)?.joinToString { it.text } ?: "") +
        (n.config.getOrNull(SemanticsProperties.ContentDescription)?.joinToString() ?: "")

    private fun texts() = nodes().map { label(it) }.filter { it.isNotEmpty() }

    private fun node(text: String) = nodes().lastOrNull { label(it).contains(text) } ?: error("no '$text' in ${texts()}")

    /** A click (or a long click) the way the screen's semantics offer it, on the node around [text]. */
    private fun click(text: String, long: Boolean = false) {
        val action = if (long) SemanticsActions.OnLongClick else SemanticsActions.OnClick
        var n: SemanticsNode? = node(text)
        while (n != null && !n.config.contains(action)) n = n.parent
        n!!.config[action].action!!.invoke()
        settle()
    }

    /** A finger tapping the screen at [text]: what is drawn on top gets it. */
    private fun touch(text: String) {
        val c = node(text).boundsInWindow.center
        val down = SystemClock.uptimeMillis()
        fun send(action: Int) = root.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, c.x, c.y, 0))
        send(MotionEvent.ACTION_DOWN)
        ShadowLooper.idleMainLooper(40, java.util.concurrent.TimeUnit.MILLISECONDS)
        send(MotionEvent.ACTION_UP)
        settle()
    }

    /** The chat's input bar (text, emoji, voice: unlabelled buttons at the bottom), shown by a downward swipe. */
    private fun inputBar(): List<SemanticsNode> {
        fun bar() = nodes().filter {
            it.config.contains(SemanticsActions.OnClick) && label(it).isEmpty() && it.boundsInWindow.top > root.height * 0.6f && it.boundsInWindow.width < root.width * 0.3f
        }.sortedBy { it.boundsInWindow.left }
        if (bar().isEmpty()) {
            val down = SystemClock.uptimeMillis()
            fun send(action: Int, y: Float) = root.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, 227f, y, 0))
            send(MotionEvent.ACTION_DOWN, 140f)
            for (i in 1..10) { ShadowLooper.idleMainLooper(16, java.util.concurrent.TimeUnit.MILLISECONDS); send(MotionEvent.ACTION_MOVE, 140f + 26f * i) }
            send(MotionEvent.ACTION_UP, 400f)
            settle()
        }
        return bar()
    }

    private fun pressBar(index: Int) {
        inputBar()[index].config[SemanticsActions.OnClick].action!!.invoke()
        settle()
    }

    private fun amr() = "#!AMR\n".toByteArray() + ByteArray(900) { (it % 32).toByte() }

    private fun png(): ByteArray {
        val out = java.io.ByteArrayOutputStream()
        android.graphics.Bitmap.createBitmap(60, 40, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out)
        return out.toByteArray()
    }

    private fun chatWithMom() = repeat(12) { s.sendText(MOM, ME, "msg $it") }

    @Test
    fun aRecordedVoiceIsStoppedAndSent() {
        chatWithMom()
        launch(MOM)
        pressBar(2)
        // A cancelled take and a refused one (an empty file) leave no file; 重试 records anew.
        val cancelled = VoiceAudio.recordFile!!.apply { writeBytes(amr()) }
        click("✖ 取消")
        assertFalse(cancelled.exists())
        click("重试")
        val empty = VoiceAudio.recordFile!!.apply { createNewFile() }
        click("点击结束录音")
        assertTrue(texts().toString(), "录音太短了（至少 1 秒），请重新录制" in texts())
        assertFalse(empty.exists())
        click("重试")
        VoiceAudio.recordFile!!.writeBytes(amr())
        Thread.sleep(1000)
        click("点击结束录音")
        click("✅ 发送")
        settle()
        val sent = s.messagesOf(MOM, ME).last()
        assertEquals(AlitaServer.TYPE_VOICE, sent.msgType)
        assertEquals(ME, sent.fromUsername)
    }

    @Test
    fun aTappedVoiceIsDownloadedIntoTheOpenChat() {
        s.sendVoice(MOM, ME, amr(), 3000, null)
        val activity = launch(MOM)
        touch("3\" ↓")
        settle(3000)
        val voice = activity.actionModel.messages.value.single()
        assertTrue(voice.imagePath, File(voice.imagePath).length() > 0)
        assertEquals(voice, app.icons.ConversationStore.messageCache[MOM]!!.single())
        assertTrue(texts().toString(), texts().any { it.startsWith("3\"") && !it.contains("↓") })
    }

    @Test
    fun aReceivedImageIsDownloadedWhenItShows() {
        s.sendImage(MOM, ME, png())
        val activity = launch(MOM)
        settle(3000)
        val image = activity.actionModel.messages.value.single()
        assertTrue(image.imagePath, File(image.imagePath).length() > 0)
    }

    @Test
    fun aPickedImageIsCopiedAndSent() {
        chatWithMom()
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_MEDIA_IMAGES, android.Manifest.permission.READ_MEDIA_VIDEO)
        val activity = launch(MOM)
        val uri = RuntimeEnvironment.getApplication().contentResolver.insert(
            android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
            android.content.ContentValues().apply { put(android.provider.MediaStore.Images.Media.DISPLAY_NAME, "cat.png") },
        )!!
        RuntimeEnvironment.getApplication().contentResolver.openOutputStream(uri)!!.use { it.write(png()) }
        pressBar(0)
        click("发送图片")
        // The picker is drawn over the text reply: a finger reaches its system-picker tile.
        touch("系统选择")
        val request = shadowOf(activity).nextStartedActivityForResult
        shadowOf(activity).receiveResult(request.intent, android.app.Activity.RESULT_OK, Intent().setData(uri))
        settle()
        click("发送")
        settle(2000)
        val sent = s.messagesOf(MOM, ME).last()
        assertEquals(AlitaServer.TYPE_IMAGE, sent.msgType)
        assertEquals(png().size, sent.mediaLen)
    }

    @Test
    fun aReceivedEmojiIsSavedThenSentAndDeletedInThePicker() {
        chatWithMom()
        s.sendEmoji(MOM, ME, "0123456789abcdef0123456789abcdef")
        launch(MOM)
        touch("[动态表情]")
        click("保存到表情包")
        settle()
        pressBar(1)
        click("表情 0123456789abcdef")
        val sent = s.messagesOf(MOM, ME).last()
        assertEquals(ME, sent.fromUsername)
        assertTrue(sent.content.contains("0123456789abcdef0123456789abcdef"))

        pressBar(1)
        click("表情 0123456789abcdef", long = true)
        click("删除")
        settle()
        assertTrue(AlitaKernel.listCustomEmojis().isEmpty())
    }

    @Test
    fun theReplyEmojiPadShowsEmoji() {
        chatWithMom()
        launch(MOM)
        pressBar(0)
        click("插入表情")
        assertTrue(texts().toString(), "\u2764" in texts())
    }

    @Test
    fun anIncomingCallIsAcceptedAndClosesWhenTheCallerHangsUp() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.RECORD_AUDIO)
        launch()
        assertTrue(s.call(MOM, ME, 1))
        settle()
        click("接听")
        settle()
        assertTrue("connected", s.speak(MOM, ByteArray(320)))
        s.hangupCall(MOM)
        settle()
        assertFalse(texts().toString(), texts().any { it.contains("语音通话 ·") })

        // In the background a video call rings on the overlay; its 接听 opens the app anew, which accepts it.
        org.robolectric.shadows.ShadowSettings.setCanDrawOverlays(true)
        controller!!.pause().stop()
        assertTrue(s.call(MOM, ME, 0))
        settle()
        fun views(v: View): List<View> = listOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())
        views(app.core.AppUtils.overlayLayout!!).first { (it as? android.widget.TextView)?.text == "接听" }.performClick()
        controller!!.destroy()
        controller = Robolectric.buildActivity(MainActivity::class.java, shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity).setup()
        root = controller!!.get().window.decorView
        settle(3000)
        assertTrue(texts().toString(), "视频通话 · 通话中" in texts())
        assertTrue("connected", s.speak(MOM, ByteArray(320)))
    }

    @Test
    fun rejectingOnTheScreenEndsTheCallOnTheServer() {
        launch()
        assertTrue(s.call(MOM, ME, 0))
        settle()
        click("拒绝")
        settle()
        assertFalse("call left on the server", s.hangupCall(MOM))
    }

    @Test
    fun theCallNotificationAnswersThroughItsReceiver() {
        launch()
        app.data.repo.NotificationHelper.foregroundState = false
        AlitaKernel.setAppForeground(false)
        assertTrue(s.call(MOM, ME, 1))
        settle()
        val nm = shadowOf(RuntimeEnvironment.getApplication().getSystemService(android.app.NotificationManager::class.java))
        val answer = nm.allNotifications.flatMap { it.actions?.toList() ?: emptyList() }.single { it.title == "接听" }
        val intent = shadowOf(answer.actionIntent).savedIntent
        com.brinorex.wxkids.service.VoipActionReceiver().onReceive(RuntimeEnvironment.getApplication(), intent)
        settle()
        assertTrue("connected", s.speak(MOM, ByteArray(320)))
    }
}
