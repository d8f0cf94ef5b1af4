package ui.base

import android.app.Activity
import android.os.Build
import android.os.Bundle
import android.util.SparseArray
import android.view.KeyEvent
import android.view.View
import android.view.ViewParent
import androidx.core.view.y_2
import androidx.lifecycle.C_2
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.W_2
import androidx.lifecycle.u_2
import app.util.AppHelpers
import java.lang.ref.WeakReference
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method
import java.util.WeakHashMap

/**
 * Activity that also serves as a LifecycleOwner. Key dispatch is final, so subclasses cannot skip
 * the unhandled-key steps below.
 */
abstract class LifecycleKeyActivity : Activity(), LifecycleOwner {
    lateinit var lifecycleRegistry: C_2
    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        W_2.k(this)
    }

    /**
     * The decor-view helper sees every event first. On API 28 and later the platform dispatch runs
     * unchanged. Below 28 the steps of Activity.dispatchKeyEvent are repeated by hand so the
     * listener fallback can run after the window declines the event.
     */
    final override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        val decorView = super.getWindow().decorView
        return if ((decorView?.run { AppHelpers.handleUnhandledKeyEvent(this, event) }) == true) {
            true
        } else if (Build.VERSION.SDK_INT >= 28) {
            super.dispatchKeyEvent(event)
        } else {
            onUserInteraction()
            val hasActionBar = super.getWindow().hasFeature(8)
            if (hasActionBar) {
                val actionBar = actionBar
                if (event.keyCode == KeyEvent.KEYCODE_MENU && actionBar != null) {
                    // ActionBar.onMenuKeyEvent is looked up once by reflection
                    if (!AppHelpers.menuKeyMethodFetched) {
                        try {
                            AppHelpers.menuKeyMethod =
                                actionBar.javaClass.getMethod("onMenuKeyEvent", KeyEvent::class.java)
                        } catch (e: NoSuchMethodException) {
                        }
                        // Set even when the lookup throws, so a missing method is not searched for
                        // again on later menu keys.
                        AppHelpers.menuKeyMethodFetched = true
                    }
                    val method: Method? = AppHelpers.menuKeyMethod
                    val handled = try {
                        // A null return from invoke counts as not handled.
                        if (method != null) {
                            (method.invoke(actionBar, event) as Boolean?) ?: false
                        } else {
                            false
                        }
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
            // The view hierarchy gets the event before the unhandled-key listeners and the
            // activity's own callbacks.
            if (super.getWindow().superDispatchKeyEvent(event)) {
                true
            } else {
                val currentDecorView = super.getWindow().decorView
                var handledByListener = false
                // Fallback dispatch to views with unhandled-key listeners before API 28
                if (Build.VERSION.SDK_INT < 28) {
                    // State is kept in a decor-view tag, created on first use and reused for later
                    // events in the same window.
                    val manager = currentDecorView.getTag(2131034221) as y_2? ?: y_2().also {
                        it.a = null
                        it.b = null
                        it.c = null
                        currentDecorView.setTag(2131034221, it)
                    }
                    if (event.action == KeyEvent.ACTION_DOWN) {
                        // Rebuilt on every key down, so only views registered at that moment and
                        // their ancestors are included.
                        manager.a?.clear()
                        val listenerViews = y_2.d
                        if (!listenerViews.isEmpty()) {
                            synchronized(listenerViews) {
                                if (manager.a == null) {
                                    manager.a = WeakHashMap()
                                }
                                // Iterating backwards lets removeAt drop cleared references
                                // without skipping the next entry.
                                for (index in listenerViews.size - 1 downTo 0) {
                                    val view = (listenerViews[index] as WeakReference<*>).get() as View?
                                    if (view == null) {
                                        listenerViews.removeAt(index)
                                    } else {
                                        // Each live registered view and every View ancestor up to
                                        // the root is recorded.
                                        manager.a.put(view, true)
                                        var parent: ViewParent? = view.parent
                                        while (parent is View) {
                                            manager.a.put(parent, true)
                                            parent = parent.parent
                                        }
                                    }
                                }
                            }
                        }
                    }
                    val view = manager.a(currentDecorView)
                    if (event.action == KeyEvent.ACTION_DOWN) {
                        val keyCode = event.keyCode
                        // For a non-modifier key down, the view that took the event is stored
                        // weakly under its key code.
                        if (view != null && !KeyEvent.isModifierKey(keyCode)) {
                            if (manager.b == null) {
                                manager.b = SparseArray()
                            }
                            manager.b.put(keyCode, WeakReference(view))
                        }
                    }
                    // Any non-null view counts as consumed, so KeyEvent.dispatch is skipped.
                    if (view != null) {
                        handledByListener = true
                    }
                }
                if (handledByListener) {
                    true
                } else {
                    // Last resort: routes to this activity's onKeyDown/onKeyUp, using the decor
                    // view's dispatcher state for key tracking.
                    event.dispatch(
                        this,
                        currentDecorView?.keyDispatcherState,
                        this
                    )
                }
            }
        }
    }

    /**
     * Shortcuts use the same helper first but have no pre-28 fallback.
     */
    final override fun dispatchKeyShortcutEvent(event: KeyEvent): Boolean {
        val decorView = super.getWindow().decorView
        return if (decorView?.run { AppHelpers.handleUnhandledKeyEvent(this, event) } == true) {
            true
        } else super.dispatchKeyShortcutEvent(event)
    }

    public override fun onSaveInstanceState(outState: Bundle) {
        // Runs before super, so the state change is recorded before the bundle is written.
        lifecycleRegistry.d("markState")
        lifecycleRegistry.g(u_2.CREATED)
        super.onSaveInstanceState(outState)
    }
}
