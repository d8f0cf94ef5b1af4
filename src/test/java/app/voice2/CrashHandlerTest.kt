package app.voice2

import android.app.Activity
import android.app.Application
import android.content.Intent
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import android.view.View
import android.view.ViewGroup
import com.brinorex.wxkids.MainActivity
import com.brinorex.wxkids.ui.screen.CrashActivity
import java.io.File
import java.security.Permission
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/** A25: an uncaught exception, with App started, leads to the crash screen, which restarts the app. */
@RunWith(RobolectricTestRunner::class)
class CrashHandlerTest {

    private val app: Application get() = RuntimeEnvironment.getApplication()

    private fun texts(v: View, out: MutableList<String> = ArrayList()): List<String> {
        fun walk(n: SemanticsNode) {
            n.config.getOrNull(SemanticsProperties.Text)?.forEach { out.add(it.text) }
            n.children.forEach { walk(it) }
        }
        if (v is RootForTest) walk(v.semanticsOwner.unmergedRootSemanticsNode)
        if (v is ViewGroup) for (i in 0 until v.childCount) texts(v.getChildAt(i), out)
        return out
    }

    /** Runs the handler with the process exit refused (the test's JVM must live on). */
    @Suppress("DEPRECATION", "removal")
    private fun crash(ex: Throwable) {
        val previous = System.getSecurityManager()
        System.setSecurityManager(object : SecurityManager() {
            override fun checkPermission(perm: Permission) {}
            override fun checkPermission(perm: Permission, context: Any?) {}
            override fun checkExit(status: Int) = throw SecurityException("exit $status")
        })
        try {
            Thread.getDefaultUncaughtExceptionHandler()!!.uncaughtException(Thread.currentThread(), ex)
        } finally {
            System.setSecurityManager(previous)
        }
    }

    @Test
    fun uncaughtExceptionShowsTheCrashScreenWhichRestartsTheApp() {
        assertSame(CrashHandler, Thread.getDefaultUncaughtExceptionHandler()) // installed by App
        CrashHandler.defaultHandler = Thread.UncaughtExceptionHandler { _, _ -> }
        crash(IllegalStateException("会话列表为空"))
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(CrashActivity::class.java.name, intent.component!!.className)
        assertTrue(File(app.filesDir, "crash").listFiles()!!.single().readText().contains("会话列表为空"))
        val screen = Robolectric.buildActivity(CrashActivity::class.java, intent).setup().get()
        ShadowLooper.idleMainLooper()
        assertTrue(texts(screen.window.decorView).any { it.contains("会话列表为空") })
        CrashActivity.restartApp(screen, screen, true)
        assertEquals(MainActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
        assertTrue(screen.isFinishing)
    }

    @Test
    fun withoutAContextTheExceptionGoesToThePreviousHandler() {
        val seen = ArrayList<Throwable>()
        CrashHandler.defaultHandler = Thread.UncaughtExceptionHandler { _, e -> seen.add(e) }
        val context = CrashHandler.appContext
        CrashHandler.appContext = null
        val ex = RuntimeException("early")
        try {
            CrashHandler.uncaughtException(Thread.currentThread(), ex)
        } finally {
            CrashHandler.appContext = context
        }
        assertEquals(listOf(ex), seen)
    }

    @Test
    fun crashLogKeepsTheNewestTen() {
        val dir = File(app.filesDir, "crash").apply { mkdirs() }
        repeat(12) { File(dir, "old-$it.txt").apply { writeText("$it"); setLastModified(1_000_000L * (it + 1)) } }
        CrashHandler.saveCrashLog(app, "new")
        val kept = dir.listFiles()!!.map { it.name }.toSet()
        assertEquals(10, kept.size)
        assertTrue(kept.any { it.startsWith("crash-") })
        assertTrue("old-0.txt" !in kept && "old-1.txt" !in kept && "old-2.txt" !in kept)
    }
}
