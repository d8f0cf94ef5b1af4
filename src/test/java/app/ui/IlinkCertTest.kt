package app.ui

import app.chat.KidSession
import app.ui.screen.ILinkCert
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The certificate prompt is the watch's licence check: a typed certificate unlocks no QR code. */
@RunWith(RobolectricTestRunner::class)
class IlinkCertTest {

    @Test
    fun aSavedCertificateLeavesTheQrCodeLocked() {
        val activity = KidSession.launch()
        var applied = false
        LoginActivityLambda(activity).applyCert(ILinkCert("any-signature", "any-device")) { ok, _ -> applied = ok }
        assertTrue(applied)
        val next = KidSession.launch()
        assertFalse(next.mainViewModel.pendingSyncsFlow.value)
    }
}
