package app.ui

import app.ui.screen.ILinkCert
import com.brinorex.wxkids.MainActivity
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The certificate prompt is the watch's licence check: a typed certificate unlocks no QR code. */
@RunWith(RobolectricTestRunner::class)
class IlinkCertTest {

    @Test
    fun aSavedCertificateLeavesTheQrCodeLocked() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        var applied = false
        LoginActivityLambda(activity).applyCert(ILinkCert("any-signature", "any-device")) { ok, _ -> applied = ok }
        assertTrue(applied)
        val next = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        assertFalse(next.mainViewModel.pendingSyncsFlow.value)
    }
}
