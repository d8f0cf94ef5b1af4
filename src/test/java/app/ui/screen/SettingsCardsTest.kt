package app.ui.screen

import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.wear.compose.foundation.lazy.ScalingLazyColumn
import com.brinorex.wxkids.data.model.HISTORY_CHANGELOG
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

/** The settings pages show the storage card and the change log card of the first commit. */
@RunWith(RobolectricTestRunner::class)
class SettingsCardsTest {

    private fun texts(v: View, out: MutableList<String> = ArrayList()): List<String> {
        fun walk(n: SemanticsNode) {
            n.config.getOrNull(SemanticsProperties.Text)?.forEach { out.add(it.text) }
            n.children.forEach { walk(it) }
        }
        if (v is RootForTest) walk(v.semanticsOwner.unmergedRootSemanticsNode)
        if (v is ViewGroup) for (i in 0 until v.childCount) texts(v.getChildAt(i), out)
        return out
    }

    @Test
    fun storageBreakdownShowsTheStorageCard() {
        val a = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        a.setContent { StorageBreakdownSubScreen {} }
        ShadowLooper.idleMainLooper()
        val shown = texts(a.window.decorView)
        assertTrue(shown.toString(), shown.containsAll(listOf("应用已用空间", "语音", "图片", "视频", "表情", "其它")))
    }

    @Test
    fun aboutPageShowsTheChangelogCard() {
        val a = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        // The about page's list item (its author row above it draws a resource this build lacks).
        a.setContent { ScalingLazyColumn { item { SettingsChevronItem(this) } } }
        ShadowLooper.idleMainLooper()
        val shown = texts(a.window.decorView)
        assertTrue(shown.toString(), shown.containsAll(listOf("更新日志", "历史更新日志", "${HISTORY_CHANGELOG.size} 个版本")))
    }
}
