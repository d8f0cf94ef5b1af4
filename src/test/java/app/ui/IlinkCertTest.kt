package app.ui

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.text.AnnotatedString
import app.cache.LocalCache
import app.chat.KidScreen
import app.chat.KidSession
import app.chat.semanticNodes
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The certificate prompt is the watch's licence check: a typed certificate unlocks no QR code. */
@RunWith(RobolectricTestRunner::class)
class IlinkCertTest {

    @Test
    fun aSavedCertificateLeavesTheQrCodeLocked() {
        KidSession.fresh() // a first start: no account on the watch
        val screen = KidScreen()
        screen.tap("去扫码登录")
        screen.tap("配置证书")
        val deviceId = semanticNodes(screen.activity.window.decorView).first { it.config.contains(SemanticsActions.SetText) }
        deviceId.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString("dev-123"))
        screen.type("sig-456")
        screen.tap("保存并生效")
        val saved = LocalCache.loadIlinkConfig()!!
        assertEquals("dev-123" to "sig-456", saved.deviceId to saved.signature)
        val next = KidSession.launch()
        assertFalse(next.mainViewModel.pendingSyncsFlow.value)
    }
}
