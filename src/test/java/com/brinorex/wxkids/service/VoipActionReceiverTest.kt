package com.brinorex.wxkids.service

import android.content.Intent
import app.kernel.AlitaKernel
import app.chat.KidSession
import app.chat.KidSession.DAD
import app.chat.KidSession.settle
import com.brinorex.wxkids.data.model.LoginMode
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stubs.alita.AlitaServer

/** The reject button of the incoming-call notification, with the watch logged in. */
@RunWith(RobolectricTestRunner::class)
class VoipActionReceiverTest {

    private val server get() = AlitaServer.get()

    @Before
    fun loggedInAndRinging() {
        KidSession.fresh(LoginMode.WATCH_BIND)
        KidSession.start()
        KidSession.scanIn(DAD, "爸爸")
        assertTrue(server.call(DAD, AlitaKernel.currentUser.username, 0))
        settle()
    }

    private fun press(action: String) {
        VoipActionReceiver().onReceive(RuntimeEnvironment.getApplication(), Intent(action))
        settle(500)
    }

    @Test
    fun rejectEndsTheCall() {
        press("com.brinorex.wxkids.voip.REJECT")
        assertFalse(server.hangupCall(DAD))
        assertFalse(AlitaKernel.backgroundMode)
    }
}
