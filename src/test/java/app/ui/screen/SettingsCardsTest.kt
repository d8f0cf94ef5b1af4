package app.ui.screen

import androidx.activity.ComponentActivity
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.compose.setContent
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberCoroutineScope
import androidx.wear.compose.foundation.lazy.ScalingLazyColumn
import app.chat.KidSession
import app.chat.ui.ActionLambda
import com.brinorex.wxkids.data.model.UserInfo
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import app.chat.semanticNodes
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast

/** The settings pages show the storage card of the first commit, the account card and the log export. */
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

    @Test
    fun accountDetailCardShowsTheNickname() {
        val a = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        a.setContent { ScalingLazyColumn { item { AccountDetailItem(UserInfo("wxid_kid", "Kiddo"))(this) } } }
        ShadowLooper.idleMainLooper()
        val shown = semanticNodes(a.window.decorView).flatMap { it.config.getOrNull(SemanticsProperties.Text).orEmpty().map { t -> t.text } }
        assertTrue(shown.toString(), shown.containsAll(listOf("昵称", "Kiddo")))
    }

    @Test
    fun theExportActionSavesTheLog() {
        KidSession.login()
        val a = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        val busy = mutableStateOf<Any?>(false)
        var export: ActionLambda? = null
        a.setContent { export = ActionLambda(a, busy, mutableStateOf<Any?>(""), rememberCoroutineScope(), rememberLauncherForActivityResult(ActivityResultContracts.RequestPermission()) {}) }
        ShadowLooper.idleMainLooper()
        export!!()
        KidSession.until { busy.value == false }
        assertEquals(false, busy.value)
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().contains("日志已保存"))
    }
}
