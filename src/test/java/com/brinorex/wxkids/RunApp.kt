package com.brinorex.wxkids

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import java.io.File
import java.io.FileOutputStream
import java.util.concurrent.TimeUnit
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper

/**
 * Starts the program as its users do: App, then MainActivity from the launcher intent, on the
 * stand-ins of stubs/. Prints the texts of the first screen and saves a screenshot to
 * target/RunApp.png, then taps the first button and does the same for the next screen
 * (target/RunApp-login.png). A watch without a licence stops there, at the iLink certificate
 * prompt, as it must. Run with `mvn test -Dtest=RunApp`.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w227dp-h227dp-small-notlong-round-watch-xhdpi-keyshidden-nonav")
class RunApp {

    @Test
    fun start() {
        val launch = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
        val activity = Robolectric.buildActivity(MainActivity::class.java, launch).setup().get()
        val root = activity.window.decorView
        settle(root)
        println("== First screen of the program ==")
        texts(root).forEach { println(it) }
        save(root, File("target/RunApp.png"))
        // The welcome screen leads on to the login screen: tap its button.
        val button = clickable(root)
        if (button != null) {
            button.config[SemanticsActions.OnClick].action?.invoke()
            settle(root)
            println("== After tapping the first button ==")
            texts(root).forEach { println(it) }
            save(root, File("target/RunApp-login.png"))
        }
    }

    companion object {
        /**
         * Lets the screen settle: coroutine delays run on real time, frames on the looper's clock.
         * Robolectric's window has no valid surface, so nothing draws the views by itself, and
         * Compose lays out changed content while drawing: each round draws the screen once.
         */
        fun settle(view: View) = repeat(40) {
            Thread.sleep(50)
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
            view.draw(Canvas(Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)))
        }

        fun texts(view: View): List<String> {
            val out = ArrayList<String>()
            fun walk(v: View) {
                if (v is RootForTest) collect(v.semanticsOwner.unmergedRootSemanticsNode, out)
                if (v is android.widget.TextView && v.text.isNotEmpty()) out.add(v.text.toString())
                if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
            }
            walk(view)
            return out
        }

        private fun clickable(view: View): SemanticsNode? {
            fun find(n: SemanticsNode): SemanticsNode? =
                if (n.config.contains(SemanticsActions.OnClick)) n else n.children.firstNotNullOfOrNull { find(it) }
            if (view is RootForTest) return find(view.semanticsOwner.rootSemanticsNode)
            if (view is ViewGroup) for (i in 0 until view.childCount) clickable(view.getChildAt(i))?.let { return it }
            return null
        }

        private fun collect(node: SemanticsNode, out: MutableList<String>) {
            node.config.getOrNull(SemanticsProperties.Text)?.forEach { out.add(it.text) }
            node.config.getOrNull(SemanticsProperties.ContentDescription)?.forEach { out.add("[$it]") }
            node.children.forEach { collect(it, out) }
        }

        fun save(view: View, file: File) {
            val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
            view.draw(Canvas(bitmap))
            file.parentFile?.mkdirs()
            FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            println("Screenshot: ${file.path}")
        }
    }
}
