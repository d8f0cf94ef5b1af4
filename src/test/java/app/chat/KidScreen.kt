package app.chat

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.AccessibilityAction
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.SemanticsPropertyKey
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import com.brinorex.wxkids.MainActivity
import org.junit.Assert.assertNotNull

/**
 * Test support (not a test): MainActivity from the launcher (or started by [intent]), after
 * [KidSession.login], acted on by the texts on its screen as a user's taps would.
 */
class KidScreen(intent: android.content.Intent? = null) {
    val activity: MainActivity

    init {
        // The user confirmed the announcement of this version at an earlier start.
        com.brinorex.wxkids.data.model.AppSettings.confirmAnnouncement()
        activity = KidSession.launch(intent)
        settle()
    }

    /** Runs the kernel's worker and the main looper, drawing the screen once a round. */
    fun settle(rounds: Int = 20) = repeat(rounds) {
        Thread.sleep(20)
        KidSession.settle(100)
        val v = activity.window.decorView
        if (v.width > 0) v.draw(Canvas(Bitmap.createBitmap(v.width, v.height, Bitmap.Config.ARGB_8888)))
    }

    private fun nodes(merged: Boolean = true) = semanticNodes(activity.window.decorView, merged)

    private fun text(n: SemanticsNode) = (n.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } +
        n.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty()).joinToString(" ")

    fun texts(): List<String> = nodes(false).map { text(it) }.filter { it.isNotBlank() }

    private fun find(label: String, action: SemanticsPropertyKey<AccessibilityAction<() -> Boolean>>) =
        nodes().filter { it.config.contains(action) && text(it).contains(label) }.asReversed().minByOrNull { text(it).length }

    /**
     * Taps (or with [long] long-presses) the smallest clickable whose texts hold [label], the one
     * drawn on top of equals: waits for it a while (lists fill from the kernel's threads), then
     * scrolls the lists down to it.
     */
    fun tap(label: String, long: Boolean = false) {
        val action = if (long) SemanticsActions.OnLongClick else SemanticsActions.OnClick
        var n = find(label, action)
        var tries = 0
        while (n == null && tries++ < 45) {
            if (tries > 15) nodes().filter { it.config.contains(SemanticsActions.ScrollBy) }.forEach { it.config[SemanticsActions.ScrollBy].action!!.invoke(0f, 60f) }
            settle(2)
            n = find(label, action)
        }
        assertNotNull("no button '$label' among ${texts()}", n)
        n!!.config[action].action!!.invoke()
        settle()
    }

    /** Taps the [index]th (from the left) of the chat's input bar, unlabelled icons at the bottom that a swipe down shows. */
    fun tapBar(index: Int) {
        val v = activity.window.decorView
        fun bar() = nodes().filter {
            it.config.contains(SemanticsActions.OnClick) && text(it).isEmpty() && it.boundsInWindow.top > v.height * 0.6f && it.boundsInWindow.width < v.width * 0.3f
        }.sortedBy { it.boundsInWindow.left }
        if (bar().isEmpty()) swipe(0.5f, 0.3f, 0f, 0.06f)
        bar()[index].config[SemanticsActions.OnClick].action!!.invoke()
        settle()
    }

    /**
     * A finger's tap on the text [label] (for what handles touches itself rather than clicks), held
     * [hold] times 100 ms of real time (a long press's timeout runs on the clock).
     */
    fun touch(label: String, hold: Int = 0) {
        val n = nodes(false).firstOrNull { text(it).contains(label) }
        assertNotNull("no '$label' among ${texts()}", n)
        val at = n!!.boundsInWindow.center
        val t0 = android.os.SystemClock.uptimeMillis()
        fun ev(action: Int, t: Long) = android.view.MotionEvent.obtain(t0, t, action, at.x, at.y, 0).also { it.source = android.view.InputDevice.SOURCE_TOUCHSCREEN }
        activity.dispatchTouchEvent(ev(android.view.MotionEvent.ACTION_DOWN, t0))
        repeat(hold) { Thread.sleep(100); KidSession.settle(100) }
        activity.dispatchTouchEvent(ev(android.view.MotionEvent.ACTION_UP, maxOf(t0 + 50, android.os.SystemClock.uptimeMillis())))
        settle()
    }

    /** A finger's swipe from right to left across the screen. */
    fun swipeLeft() = swipe(0.85f, 0.5f, -0.06f, 0f)

    /** A finger's swipe from ([x], [y]) by ([dx], [dy]) a step, ten steps; all in parts of the screen. */
    fun swipe(x: Float, y: Float, dx: Float, dy: Float) {
        val v = activity.window.decorView
        val t0 = android.os.SystemClock.uptimeMillis()
        fun at(action: Int, i: Int) = android.view.MotionEvent.obtain(t0, t0 + i * 16, action, v.width * (x + i * dx), v.height * (y + i * dy), 0)
            .also { it.source = android.view.InputDevice.SOURCE_TOUCHSCREEN }
        activity.dispatchTouchEvent(at(android.view.MotionEvent.ACTION_DOWN, 0))
        for (i in 1..10) activity.dispatchTouchEvent(at(android.view.MotionEvent.ACTION_MOVE, i))
        activity.dispatchTouchEvent(at(android.view.MotionEvent.ACTION_UP, 10))
        settle()
    }

    /** Types [value] into the text field on the screen. */
    fun type(value: String) {
        nodes(false).last { it.config.contains(SemanticsActions.SetText) }.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(value))
        settle(5)
    }
}

/** Every semantics node of the Compose roots under [root], merged or not, parents first. */
fun semanticNodes(root: View, merged: Boolean = false): List<SemanticsNode> {
    val out = ArrayList<SemanticsNode>()
    fun walk(n: SemanticsNode) { out.add(n); n.children.forEach { walk(it) } }
    fun views(v: View) {
        if (v is RootForTest) walk(if (merged) v.semanticsOwner.rootSemanticsNode else v.semanticsOwner.unmergedRootSemanticsNode)
        if (v is ViewGroup) for (i in 0 until v.childCount) views(v.getChildAt(i))
    }
    views(root)
    return out
}
