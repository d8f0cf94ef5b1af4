// Members cut out of app/core/AppUtils.kt (first commit), kept verbatim; nothing compiles this folder.
// None has a caller or a subclass in the tree. They are decompiled library internals: the
// cas*/put* members are androidx.concurrent's ResolvableFuture atomic helper; getRootWindowInsets is
// androidx.core's WindowInsetsCompat.getRootWindowInsets; findNext is kotlin.text's Regex match
// lookup; addSuppressedCompat is the Kotlin stdlib's Throwable.addSuppressed; preDispatchUnhandledKey
// is androidx.core's ViewCompat unhandled-key manager.

import androidx.compose.runtime.b_2
import androidx.core.view.p_2
import androidx.core.view.y_2
import app.activity.ActivityPermissionContext
import app.activity.ActivityPermissions
import app.build.BuildChecks
import app.camera.ProfileRefreshRunnable
import app.compat.ContextFactory
import app.compat.InsetsSnapshot
import app.future.FutureListener
import app.future.FutureWaiter
import app.future.ResolvableFuture
import app.notification.NotificationAccess
import app.ordering.SizeComparator
import app.platform.ApiVersion
import app.reflection.SuppressedAccess
import app.state.StateUpdate
import app.text.RegexMatch

    abstract fun onUpdate(update: StateUpdate)

    abstract fun putNext(waiter: FutureWaiter, next: FutureWaiter?)

    abstract fun putThread(waiter: FutureWaiter, thread: Thread?)


    abstract fun casListener(future: ResolvableFuture, listener: FutureListener?): Boolean

    abstract fun casValue(future: ResolvableFuture, expect: Any?, update: Any?): Boolean

    abstract fun casWaiters(future: ResolvableFuture, expect: FutureWaiter?, update: FutureWaiter?): Boolean


        @JvmStatic
        fun getRootWindowInsets(view: View): InsetsSnapshot? {
            val rootWindowInsets = view.rootWindowInsets ?: return null
            val snapshot = InsetsSnapshot.from(null, rootWindowInsets)
            snapshot.impl.copyRootViewBounds(view.rootView)
            return snapshot
        }


        @JvmStatic
        fun findNext(matcher: Matcher, from: Int, input: CharSequence): RegexMatch? {
            return if (!matcher.find(from)) null else RegexMatch(matcher, input)
        }

        @JvmStatic
        fun addSuppressedCompat(target: Throwable, exception: Throwable) {
            if (target !== exception) {
                val apiVersion = ApiVersion.value
                if (apiVersion != null && apiVersion < 19) {
                    SuppressedAccess.method?.invoke(target, exception)
                } else {
                    target.addSuppressed(exception)
                }
            }
        }


        /** Before API 28, routes a key event to the view that captured its key code. */
        @JvmStatic
        fun preDispatchUnhandledKey(view: View, event: KeyEvent): Boolean {
            var handled = false
            if (Build.VERSION.SDK_INT < 28) {
                var manager = view.getTag(2131034221) as y_2?
                if (manager == null) {
                    manager = y_2()
                    view.setTag(2131034221, manager)
                }
                val lastEvent = manager.c
                if (lastEvent == null || lastEvent.get() !== event) {
                    manager.c = WeakReference(event)
                    if (manager.b == null) {
                        manager.b = SparseArray()
                    }
                    val capturedKeys = manager.b
                    var receiver: WeakReference<View>? = null
                    if (event.action == KeyEvent.ACTION_UP) {
                        val index = capturedKeys.indexOfKey(event.keyCode)
                        if (index >= 0) {
                            receiver = capturedKeys.valueAt(index)
                            capturedKeys.removeAt(index)
                        }
                    }
                    if (receiver == null) {
                        receiver = capturedKeys.get(event.keyCode)
                    }
                    if (receiver != null) {
                        val target = receiver.get()
                        if (target != null && p_2.b(target)) {
                            val listeners = target.getTag(2131034222) as ArrayList<*>?
                            if (listeners != null) {
                                val lastIndex = listeners.size - 1
                                if (lastIndex >= 0) {
                                    b_2.A(listeners[lastIndex])
                                    throw NullPointerException()
                                }
                            }
                        }
                        handled = true
                    }
                }
            }
            return handled
        }

