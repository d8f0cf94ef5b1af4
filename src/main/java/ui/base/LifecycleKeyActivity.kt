/*
 * A plain Activity base class that acts as a LifecycleOwner and routes key events through
 * androidx's KeyEventDispatcher. onCreate injects ReportFragment. On API 28 and above key events
 * use the platform path. Below that, androidx runs the same steps through superDispatchKeyEvent.
 * lifecycleRegistry is lateinit and must be assigned before onSaveInstanceState runs.
 */
package ui.base

import android.app.Activity
import android.os.Build
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import androidx.core.view.KeyEventDispatcher
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ReportFragment

abstract class LifecycleKeyActivity : Activity(), LifecycleOwner, KeyEventDispatcher.Component {
    lateinit var lifecycleRegistry: LifecycleRegistry
    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ReportFragment.injectIfNeededIn(this)
    }

    final override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        val decorView = super.getWindow().decorView
        // The pre-hierarchy hook gets the event first. A true result consumes it before the window
        // sees it.
        return if ((decorView?.run { KeyEventDispatcher.dispatchBeforeHierarchy(this, event) }) == true) {
            true
        } else if (Build.VERSION.SDK_INT >= 28) {
            super.dispatchKeyEvent(event)
        } else {
            // Below 28 the steps of Activity.dispatchKeyEvent (menu key to the action bar, the
            // view hierarchy, the unhandled-key listeners, then this activity's onKeyDown/onKeyUp)
            // are run by androidx's KeyEventDispatcher.
            KeyEventDispatcher.dispatchKeyEvent(this, decorView, this, event)
        }
    }

    /**
     * KeyEventDispatcher calls back into this for the platform dispatch, so there is no recursion
     * through the final override.
     */
    override fun superDispatchKeyEvent(event: KeyEvent): Boolean = super.dispatchKeyEvent(event)

    final override fun dispatchKeyShortcutEvent(event: KeyEvent): Boolean {
        val decorView = super.getWindow().decorView
        return if (decorView?.run { KeyEventDispatcher.dispatchBeforeHierarchy(this, event) } == true) {
            true
        } else super.dispatchKeyShortcutEvent(event)
    }

    public override fun onSaveInstanceState(outState: Bundle) {
        // The registry drops to CREATED before the state is saved, so observers stop treating the
        // activity as started from this point.
        lifecycleRegistry.currentState = Lifecycle.State.CREATED
        super.onSaveInstanceState(outState)
    }
}
