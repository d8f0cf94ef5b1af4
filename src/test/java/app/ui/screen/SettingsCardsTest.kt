package app.ui.screen

import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import app.chat.semanticNodes
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

/** The settings pages show the storage card of the first commit. */
@RunWith(RobolectricTestRunner::class)
class SettingsCardsTest {

    @Test
    fun storageBreakdownShowsTheStorageCard() {
        val a = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        a.setContent { StorageBreakdownSubScreen {} }
        ShadowLooper.idleMainLooper()
        val shown = semanticNodes(a.window.decorView).flatMap { it.config.getOrNull(SemanticsProperties.Text).orEmpty().map { t -> t.text } }
        assertTrue(shown.toString(), shown.containsAll(listOf("应用已用空间", "语音", "图片", "视频", "表情", "其它")))
    }
}
