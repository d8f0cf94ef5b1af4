package app.ui.screen

import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.wear.compose.foundation.lazy.ScalingLazyColumn
import app.chat.KidSession
import com.brinorex.wxkids.data.model.HISTORY_CHANGELOG
import java.io.File
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

/** The settings pages show the storage card and the change log card of the first commit. */
@RunWith(RobolectricTestRunner::class)
class SettingsCardsTest {

    private fun nodes(v: View, out: MutableList<SemanticsNode> = ArrayList()): List<SemanticsNode> {
        fun walk(n: SemanticsNode) { out.add(n); n.children.forEach { walk(it) } }
        if (v is RootForTest) walk(v.semanticsOwner.unmergedRootSemanticsNode)
        if (v is ViewGroup) for (i in 0 until v.childCount) nodes(v.getChildAt(i), out)
        return out
    }

    private fun texts(a: ComponentActivity) =
        nodes(a.window.decorView).flatMap { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } }

    @Test
    fun storageBreakdownShowsTheCountedFilesInTheStorageCard() {
        val a = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        File(a.filesDir, "photo.jpg").writeBytes(ByteArray(2048))
        a.setContent { StorageBreakdownSubScreen {} }
        KidSession.until { texts(a).any { it.startsWith("共 ") && it.contains(" 个文件 · 设备可用 ") } }
        val shown = texts(a)
        assertTrue(shown.toString(), "应用已用空间" in shown && shown.any { it.startsWith("共 ") && !it.startsWith("共 0 ") })
    }

    @Test
    fun aboutPageChangelogCardOpensTheHistory() {
        val a = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        // The about page's list item (its author row above it draws a resource this build lacks).
        a.setContent { ScalingLazyColumn { item { SettingsChevronItem(this) } } }
        ShadowLooper.idleMainLooper()
        assertTrue(texts(a).toString(), "更新日志" in texts(a) && "${HISTORY_CHANGELOG.size} 个版本" in texts(a))
        val label = nodes(a.window.decorView).first { n -> "历史更新日志" in n.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } }
        val click = generateSequence(label) { it.parent }.first { it.config.getOrNull(SemanticsActions.OnClick) != null }
        click.config[SemanticsActions.OnClick].action!!.invoke()
        KidSession.settle(600)
        assertTrue(texts(a).toString(), "收起" in texts(a))
    }
}
