package app.ui.screen

import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import app.kernel.AlitaKernel
import app.chat.KidSession
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeoutOrNull
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The pay code screen on an account whose pay service is not paid for (the stand-in's only answer). */
@RunWith(RobolectricTestRunner::class)
class PayCodeLoaderTest {

    @Test
    fun unpaidAccountShowsNoPayCode() {
        KidSession.login()
        val status = mutableStateOf("")
        val code = mutableStateOf("old")
        runBlocking { withTimeoutOrNull(300) { PayCodeLoader(PaymentMode.PAY, status, code, mutableLongStateOf(0)) } }
        assertTrue(status.value.startsWith("尚未绑定"))
        assertEquals("", code.value)
    }

    @Test
    fun unpaidBindingAbortsAndIsNotReportedBound() {
        val server = KidSession.login()
        server.registerAccount("wxid_mum", "Mum", "mum")
        val bindingCode = AlitaKernel.wxcodepayManager!!.bindingCode
        server.scanPayBindingCode(bindingCode, "wxid_mum")
        KidSession.settle()
        assertEquals(4, AlitaKernel.bindState)
        assertFalse(AlitaKernel.bindingPending)
        var bound: Boolean? = null
        AlitaKernel.checkBindState { bound = it }
        KidSession.settle()
        assertEquals(false, bound)
        assertEquals("", AlitaKernel.currentPayCode())
    }
}
