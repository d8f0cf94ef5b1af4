package app.ui

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import app.chat.KidScreen
import app.chat.KidSession
import app.chat.KidSession.ME
import app.chat.KidSession.MOM
import app.kernel.AlitaKernel
import app.voice2.VoiceAudio
import com.brinorex.wxkids.MainActivity
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowChoreographer
import stubs.alita.AlitaServer

/** The media and call jobs of the program, acted on its screen (MainActivity with Mom's chat open). */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w227dp-h227dp-small-notlong-round-watch-xhdpi-keyshidden-nonav")
class MediaJobsTest {

    private lateinit var s: AlitaServer
    private lateinit var screen: KidScreen

    /** The screen goes with its test: its animations and kernel listeners would outlive it. */
    @After
    fun stop() {
        KidSession.screens.onEach { it.pause().stop().destroy() }.clear()
        KidSession.settle()
    }

    @Before
    fun start() {
        // Endless animations (ringing, the image placeholder) would keep the looper busy.
        ShadowChoreographer.setPaused(true)
        s = KidSession.login()
    }

    /** The launcher, or (with [chat]) the chat a message notification opens. */
    private fun launch(chat: String? = null): MainActivity {
        KidSession.settle()
        val intent = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
        if (chat != null) intent.putExtra("EXTRA_TARGET_USER", chat)
        screen = KidScreen(intent)
        screen.settle(10)
        return screen.activity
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
        screen.tapBar(2)
        // A cancelled take and a refused one (an empty file) leave no file; 重试 records anew.
        val cancelled = VoiceAudio.recordFile!!.apply { writeBytes(amr()) }
        screen.tap("✖ 取消")
        assertFalse(cancelled.exists())
        screen.tap("重试")
        val empty = VoiceAudio.recordFile!!.apply { createNewFile() }
        screen.tap("点击结束录音")
        assertTrue(screen.texts().toString(), "录音太短了（至少 1 秒），请重新录制" in screen.texts())
        assertFalse(empty.exists())
        screen.tap("重试")
        VoiceAudio.recordFile!!.writeBytes(amr())
        Thread.sleep(1000)
        screen.tap("点击结束录音")
        screen.tap("✅ 发送")
        screen.settle()
        val sent = s.messagesOf(MOM, ME).last()
        assertEquals(AlitaServer.TYPE_VOICE, sent.msgType)
        assertEquals(ME, sent.fromUsername)
    }

    @Test
    fun aTappedVoiceIsDownloadedIntoTheOpenChat() {
        s.sendVoice(MOM, ME, amr(), 3000, null)
        val activity = launch(MOM)
        screen.touch("3\" ↓")
        screen.settle(30)
        val voice = activity.actionModel.messages.value.single()
        assertTrue(voice.imagePath, File(voice.imagePath).length() > 0)
        assertEquals(voice, app.icons.ConversationStore.messageCache[MOM]!!.single())
        assertTrue(screen.texts().toString(), screen.texts().any { it.startsWith("3\"") && !it.contains("↓") })
    }

    @Test
    fun aReceivedImageIsDownloadedWhenItShows() {
        s.sendImage(MOM, ME, png())
        val activity = launch(MOM)
        screen.settle(30)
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
        screen.tapBar(0)
        screen.tap("发送图片")
        // The picker is drawn over the text reply: a finger reaches its system-picker tile.
        screen.touch("系统选择")
        val request = shadowOf(activity).nextStartedActivityForResult
        shadowOf(activity).receiveResult(request.intent, android.app.Activity.RESULT_OK, Intent().setData(uri))
        screen.settle()
        screen.tap("发送")
        screen.settle()
        val sent = s.messagesOf(MOM, ME).last()
        assertEquals(AlitaServer.TYPE_IMAGE, sent.msgType)
        assertEquals(png().size, sent.mediaLen)
    }

    @Test
    fun aReceivedEmojiIsSavedThenSentAndDeletedInThePicker() {
        chatWithMom()
        s.sendEmoji(MOM, ME, "0123456789abcdef0123456789abcdef")
        launch(MOM)
        screen.touch("[动态表情]")
        screen.tap("保存到表情包")
        screen.settle()
        screen.tapBar(1)
        screen.tap("表情 0123456789abcdef")
        val sent = s.messagesOf(MOM, ME).last()
        assertEquals(ME, sent.fromUsername)
        assertTrue(sent.content.contains("0123456789abcdef0123456789abcdef"))

        screen.tapBar(1)
        screen.tap("表情 0123456789abcdef", long = true)
        screen.tap("删除")
        screen.settle()
        assertTrue(AlitaKernel.listCustomEmojis().isEmpty())
    }

    @Test
    fun aReceivedImageIsSavedToTheAlbumFromItsSheet() {
        s.sendImage(MOM, ME, png())
        // the chats page, still drawn under the chat, then shows no other 图片
        s.sendText(MOM, ME, "look")
        launch()
        screen.swipeLeft()
        screen.tap("Mom")
        KidSession.until { screen.settle(1); "图片" in screen.texts() }
        screen.touch("图片", hold = 8)
        screen.tap("保存到相册")
        assertEquals("图片已保存至相册", org.robolectric.shadows.ShadowToast.getTextOfLatestToast())
        val album = File(android.os.Environment.getExternalStoragePublicDirectory(android.os.Environment.DIRECTORY_PICTURES), "WeChat")
        assertEquals(File(AlitaKernel.queryMessages(10, MOM).single { it.msgType == 3 }.imagePath).length(), album.listFiles()!!.single().length())
    }

    @Test
    fun theReplyEmojiPadShowsEmoji() {
        chatWithMom()
        launch(MOM)
        screen.tapBar(0)
        screen.tap("插入表情")
        assertTrue(screen.texts().toString(), "\u2764" in screen.texts())
    }

    @Test
    fun anIncomingCallIsAcceptedAndClosesWhenTheCallerHangsUp() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.RECORD_AUDIO)
        launch()
        assertTrue(s.call(MOM, ME, 1))
        screen.settle()
        screen.tap("接听")
        screen.settle()
        assertTrue("connected", s.speak(MOM, ByteArray(320)))
        s.hangupCall(MOM)
        screen.settle()
        assertFalse(screen.texts().toString(), screen.texts().any { it.contains("语音通话 ·") })

        // In the background a video call rings on the overlay; its 接听 opens the app anew, which accepts it.
        org.robolectric.shadows.ShadowSettings.setCanDrawOverlays(true)
        val first = KidSession.screens.removeAt(KidSession.screens.lastIndex).pause().stop()
        assertTrue(s.call(MOM, ME, 0))
        screen.settle()
        fun views(v: View): List<View> = listOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())
        val accept = views(app.core.AppUtils.overlayLayout!!).first { (it as? android.widget.TextView)?.text == "接听" }
        // A finger's tap at its place in the overlay's window.
        val at = IntArray(2).also { accept.getLocationInWindow(it) }
        val t = android.os.SystemClock.uptimeMillis()
        for ((action, dt) in listOf(android.view.MotionEvent.ACTION_DOWN to 0L, android.view.MotionEvent.ACTION_UP to 60L))
            accept.rootView.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + dt, action, at[0] + accept.width / 2f, at[1] + accept.height / 2f, 0))
        KidSession.settle()
        first.destroy()
        screen = KidScreen(shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity)
        screen.settle(30)
        assertTrue(screen.texts().toString(), "视频通话 · 通话中" in screen.texts())
        assertTrue("connected", s.speak(MOM, ByteArray(320)))
    }

    @Test
    fun rejectingOnTheScreenEndsTheCallOnTheServer() {
        launch()
        assertTrue(s.call(MOM, ME, 0))
        screen.settle()
        screen.tap("拒绝")
        screen.settle()
        assertFalse("call left on the server", s.hangupCall(MOM))
    }

    @Test
    fun theCallNotificationAnswersThroughItsReceiver() {
        launch()
        app.data.repo.NotificationHelper.foregroundState = false
        AlitaKernel.setAppForeground(false)
        assertTrue(s.call(MOM, ME, 1))
        screen.settle()
        val nm = shadowOf(RuntimeEnvironment.getApplication().getSystemService(android.app.NotificationManager::class.java))
        val answer = nm.allNotifications.flatMap { it.actions?.toList() ?: emptyList() }.single { it.title == "接听" }
        val intent = shadowOf(answer.actionIntent).savedIntent
        com.brinorex.wxkids.service.VoipActionReceiver().onReceive(RuntimeEnvironment.getApplication(), intent)
        screen.settle()
        assertTrue("connected", s.speak(MOM, ByteArray(320)))
    }
}
