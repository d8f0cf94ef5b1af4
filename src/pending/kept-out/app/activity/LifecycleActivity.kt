/*
 * An abstract Activity base that acts as a LifecycleOwner and routes key events itself. onCreate
 * injects ReportFragment, and onSaveInstanceState marks the registry CREATED before the platform
 * saves state. Key and shortcut events go first to AppUtils.dispatchKeyEventCompat on the decor
 * view. On API 28 and above, the rest is left to the platform. Below 28, the code tries the action
 * bar's menu-key handling, then the window, then views tracked through y_2, and finally the
 * activity's own key callbacks.
 */
package app.activity

import android.os.Build
import android.os.Bundle
import android.util.SparseArray
import android.view.KeyEvent
import android.view.View
import android.view.ViewParent
import androidx.core.view.y_2
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ReportFragment
import app.core.AppUtils
import com.brinorex.wxkids.R
import java.lang.ref.WeakReference
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method
import java.util.WeakHashMap

abstract class LifecycleActivity : android.app.Activity(), LifecycleOwner {
    /**
     * lateinit, so it must be assigned before onSaveInstanceState runs, or Kotlin throws
     * UninitializedPropertyAccessException.
     */
    lateinit var lifecycleRegistry: LifecycleRegistry

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ReportFragment.injectIfNeededIn(this)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        lifecycleRegistry.markState(Lifecycle.State.CREATED)
        super.onSaveInstanceState(outState)
    }

    final override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        val window = window
        val view = window.decorView
        // A true result from the compat hook consumes the event before any platform handling.
        if (view != null && AppUtils.dispatchKeyEventCompat(view, event)) {
            return true
        }
        return if (Build.VERSION.SDK_INT >= 28) {
            super.dispatchKeyEvent(event)
        } else {
            onUserInteraction()
            // Checks for the action bar window feature; key code 82 is KEYCODE_MENU.
            if (window.hasFeature(8)) {
                val actionBar = actionBar
                if (event.keyCode == 82 && actionBar != null) {
                    // Look up ActionBar.onMenuKeyEvent once and cache it
                    if (!AppUtils.menuKeyMethodFetched) {
                        try {
                            AppUtils.menuKeyMethod = actionBar.javaClass.getMethod("onMenuKeyEvent", KeyEvent::class.java)
                        } catch (e: NoSuchMethodException) {
                        }
                        // Set even when the lookup fails, so a missing method is not searched for
                        // on every key press.
                        AppUtils.menuKeyMethodFetched = true
                    }
                    val method: Method? = AppUtils.menuKeyMethod
                    // A null method, a null result, or a reflective failure all count as
                    // unhandled.
                    val handled = try {
                        (method?.invoke(actionBar, event) as Boolean?) ?: false
                    } catch (e: IllegalAccessException) {
                        false
                    } catch (e: InvocationTargetException) {
                        false
                    }
                    if (handled) {
                        return true
                    }
                }
            }
            if (window.superDispatchKeyEvent(event)) {
                return true
            }
            val decor = window.decorView
            // Before API 28, views with unhandled-key listeners get the event first
            if (Build.VERSION.SDK_INT < 28) {
                // The state lives in a tag on the decor view, so it is created once per window and
                // reused for later events.
                var state = decor.getTag(R.id.view_tree) as y_2?
                if (state == null) {
                    state = y_2()
                    state.a = null
                    state.b = null
                    state.c = null
                    decor.setTag(R.id.view_tree, state)
                }
                if (event.action == KeyEvent.ACTION_DOWN) {
                    state.a?.clear()
                    val listenerViews = y_2.d
                    if (!listenerViews.isEmpty()) {
                        synchronized(listenerViews) {
                            if (state.a == null) {
                                state.a = WeakHashMap()
                            }
                            // The loop walks backwards so that removeAt of a cleared weak
                            // reference does not shift entries that are still to be visited. Each
                            // live view and every View ancestor is marked true in the map.
                            for (index in listenerViews.size - 1 downTo 0) {
                                val listenerView = (listenerViews[index] as WeakReference<*>).get() as View?
                                if (listenerView == null) {
                                    listenerViews.removeAt(index)
                                } else {
                                    state.a.put(listenerView, true)
                                    var parent: ViewParent? = listenerView.parent
                                    while (parent is View) {
                                        state.a.put(parent, true)
                                        parent = parent.parent
                                    }
                                }
                            }
                        }
                    }
                }
                // Any non-null result counts as handled.
                val target = state.a(decor)
                if (event.action == KeyEvent.ACTION_DOWN) {
                    val keyCode = event.keyCode
                    if (target != null && !KeyEvent.isModifierKey(keyCode)) {
                        if (state.b == null) {
                            state.b = SparseArray()
                        }
                        // Only key-down events of non-modifier keys record the target, held weakly
                        // and keyed by key code.
                        state.b.put(keyCode, WeakReference(target))
                    }
                }
                if (target != null) {
                    return true
                }
            }
            // Last fallback: KeyEvent.dispatch calls this activity's key callbacks with the
            // decor's dispatcher state.
            event.dispatch(this, decor?.keyDispatcherState, this)
        }
    }

    final override fun dispatchKeyShortcutEvent(event: KeyEvent): Boolean {
        // Shortcut events get the same compat hook first and otherwise go to the platform
        // unchanged.
        val view = window.decorView
        if (view != null && AppUtils.dispatchKeyEventCompat(view, event)) {
            return true
        }
        return super.dispatchKeyShortcutEvent(event)
    }
}
