package app.kernel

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
import org.robolectric.RobolectricTestRunner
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

    private fun session(): AlitaServer = KernelSession.login("wxid_kid", "Kid").also {
        it.registerAccount("wxid_mum", "Mum", "mum")
        it.addFriendship("wxid_kid", "wxid_mum")
        AlitaKernel.addListener(listener)
        KernelSession.settle()
    }

    @After
    fun tearDown() {
        AlitaKernel.removeListener(listener)
        AlitaKernel.endCallLocally("test_end", false)
    }

    private fun lastCallRecord(server: AlitaServer) =
        server.messagesOf("wxid_kid", "wxid_mum").last { it.msgType == AlitaServer.TYPE_VOIP }

    @Test
    fun callOutIsAnsweredTalkedAndHungUp() {
        val server = session()
        val state = mutableStateOf<Any?>(null)
        VoipCallStarter(ActiveChat("wxid_mum", "Mum"), state, 0).invoke(false)
        KernelSession.settle()
        assertTrue(state.value != null)
        assertTrue(VoipCallStatus.RINGING_OUT in statuses)

        assertTrue(server.answerCall("wxid_mum"))
        KernelSession.settle()
        assertEquals(VoipCallStatus.TALKING, statuses.last())
        assertTrue(AlitaKernel.callAnswered)

        AlitaKernel.cancelVoipCall()
        KernelSession.settle()
        assertFalse(AlitaKernel.backgroundMode)
        assertEquals(AlitaServer.TYPE_VOIP, lastCallRecord(server).msgType)
    }

    @Test
    fun callInRingsAndIsAccepted() {
        val server = session()
        assertTrue(server.call("wxid_mum", "wxid_kid", 0))
        KernelSession.settle()
        assertEquals(listOf("wxid_mum/VIDEO"), incoming)
        assertEquals(VoipCallStatus.RINGING_IN, statuses.last())

        AlitaKernel.acceptCall()
        KernelSession.settle()
        assertEquals(VoipCallStatus.TALKING, statuses.last())

        assertTrue(server.hangupCall("wxid_mum"))
        KernelSession.settle()
        assertFalse(AlitaKernel.backgroundMode)
    }

    @Test
    fun unansweredCallsEndAfterAMinuteOnEachSide() {
        val server = session()
        server.call("wxid_mum", "wxid_kid", 1)
        KernelSession.settle(61_000)
        assertFalse("the ringing watch rejects after 60 s", AlitaKernel.backgroundMode)
        assertEquals(AlitaServer.TYPE_VOIP, lastCallRecord(server).msgType)

        AlitaKernel.startVoipCall("wxid_mum", true)
        KernelSession.settle()
        AlitaKernel.startVoipCall("wxid_mum", false)
        assertTrue("a second call is ignored while one rings", AlitaKernel.callIsVideo)
        KernelSession.settle(61_000)
        assertFalse(AlitaKernel.backgroundMode)
    }

    @Test
    fun aCallThatCannotStartEndsAndTheNextOneRings() {
        session()
        AlitaKernel.startVoipCall("wxid_ghost", false)
        KernelSession.settle(4000)
        assertFalse(AlitaKernel.backgroundMode)
        AlitaKernel.startVoipCall("wxid_mum", false)
        KernelSession.settle()
        assertEquals(VoipCallStatus.RINGING_OUT, statuses.last())
        AlitaKernel.cancelVoipCall()
        KernelSession.settle()
        assertFalse(AlitaKernel.backgroundMode)
    }

    @Test
    fun callRecordText() {
        assertEquals("通话时长 01:05", AlitaKernel.buildCallStatusText(true, 1, 2, 65))
        assertEquals("已取消", AlitaKernel.buildCallStatusText(true, 1, 1, 0))
        assertEquals("对方已取消", AlitaKernel.buildCallStatusText(false, 1, 2, 0))
        assertEquals("已拒绝", AlitaKernel.buildCallStatusText(false, 1, 3, 0))
        assertEquals("对方无应答", AlitaKernel.buildCallStatusText(true, 1, 4, 0))
        assertEquals("视频通话已结束", AlitaKernel.buildCallStatusText(true, 2, 0, 0))
    }
}
