package app.kernel

import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.TextLayoutResult
import app.chat.KidSession
import app.chat.semanticNodes
import app.ui.screen.VoipCallScreen
import androidx.compose.runtime.mutableStateOf
import app.chat.ui.VoipCallStarter
import com.brinorex.wxkids.data.model.ActiveChat
import com.brinorex.wxkids.data.model.VoipCallStatus
import com.brinorex.wxkids.data.model.VoipCallType
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit
import stubs.alita.AlitaServer

/** VoIP calls out of and into the watch, through the kernel and its VoIP callback. */
@RunWith(RobolectricTestRunner::class)
class VoipCallTest {

    private val statuses = ArrayList<VoipCallStatus>()
    private val incoming = ArrayList<String>()
    private val listener = object : VoipCallListener() {
        override fun onCallStatusChanged(status: VoipCallStatus) { statuses.add(status) }
        override fun onIncomingCall(fromUser: String, callType: VoipCallType) { incoming.add("$fromUser/$callType") }
    }

    private fun session(): AlitaServer = KidSession.login().also {
        it.registerAccount("wxid_mum", "Mum", "mum")
        it.addFriendship("wxid_kid", "wxid_mum")
        AlitaKernel.addListener(listener)
        KidSession.settle()
    }

    @After
    fun tearDown() {
        AlitaKernel.removeListener(listener)
        AlitaKernel.endCallLocally("test_end", false)
        AlitaServer.callTimeoutMs = 60_000L
    }

    @Test
    fun callOutIsAnsweredTalkedAndHungUp() {
        val server = session()
        val state = mutableStateOf<Any?>(null)
        VoipCallStarter(ActiveChat("wxid_mum", "Mum"), state, 0).invoke(false)
        KidSession.settle()
        assertTrue(state.value != null)
        assertTrue(VoipCallStatus.RINGING_OUT in statuses)

        assertTrue(server.answerCall("wxid_mum"))
        KidSession.settle()
        assertEquals(VoipCallStatus.TALKING, statuses.last())
        assertTrue(AlitaKernel.callAnswered)

        AlitaKernel.cancelVoipCall()
        KidSession.settle()
        assertFalse(AlitaKernel.backgroundMode)
        assertFalse("the call ended on the server", server.hangupCall("wxid_mum"))
    }

    @Test
    fun unansweredCallsEndAfterAMinuteOnEachSide() {
        val server = session()
        AlitaServer.callTimeoutMs = 120_000L // the watch's own minute ends each call, not the server's
        server.call("wxid_mum", "wxid_kid", 0)
        KidSession.settle(61_000)
        assertEquals("the SDK's type 0 rings as a video call", listOf("wxid_mum/VIDEO"), incoming)
        assertFalse("the ringing watch rejects after 60 s", AlitaKernel.backgroundMode)
        assertFalse(server.hangupCall("wxid_mum"))

        AlitaKernel.startVoipCall("wxid_mum", true)
        KidSession.settle()
        AlitaKernel.startVoipCall("wxid_mum", false)
        assertTrue("a second call is ignored while one rings", AlitaKernel.callIsVideo)
        KidSession.settle(61_000)
        assertFalse(AlitaKernel.backgroundMode)
        assertFalse(server.hangupCall("wxid_mum"))
    }

    @Test
    fun aCallThatCannotStartEndsAndTheNextOneRings() {
        session()
        AlitaKernel.startVoipCall("wxid_ghost", false)
        KidSession.settle(4000)
        assertFalse(AlitaKernel.backgroundMode)
        AlitaKernel.startVoipCall("wxid_mum", false)
        KidSession.settle()
        assertEquals(VoipCallStatus.RINGING_OUT, statuses.last())
        AlitaKernel.cancelVoipCall()
        KidSession.settle()
        assertFalse(AlitaKernel.backgroundMode)
    }

    @Test
    fun theRunningTimerIsNoSmallerThanTheCallHeader() {
        ShadowChoreographer.setPaused(true) // the call screen's endless animations
        val c = Robolectric.buildActivity(ComponentActivity::class.java).setup()
        val a = c.get()
        a.setContent { VoipCallScreen("wxid_mum", "Mum", VoipCallType.AUDIO, VoipCallStatus.TALKING, {}, false) }
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
        fun size(text: String) = semanticNodes(a.window.decorView).first { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == text } }
            .let { n -> ArrayList<TextLayoutResult>().also { n.config[SemanticsActions.GetTextLayoutResult].action!!(it) }[0].layoutInput.style.fontSize.value }
        val timer = size("00:00")
        val header = size("语音通话 · 通话中")
        c.pause().stop().destroy() // its animations would run on in the next test
        assertTrue("$timer sp < $header sp", timer >= header)
    }
}
