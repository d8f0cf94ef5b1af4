package app.rxlifecycle

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import io.reactivex.Completable
import ui.BitmapUtil

/** The end of a lifecycle scope as a signal, for subscriptions that must stop with their screen. */
object LifecycleScopeFactory {
    /**
     * Completes when [lifecycle] dispatches [untilEvent], or at once when the lifecycle is already
     * DESTROYED. The observer is added and removed on the main thread, as Lifecycle requires.
     */
    @JvmStatic
    fun from(lifecycle: Lifecycle, untilEvent: Lifecycle.Event): Completable = Completable.create { emitter ->
        val observer = LifecycleEventObserver { _, event ->
            if (event == untilEvent) {
                emitter.onComplete()
            }
        }
        BitmapUtil.runOnMain {
            if (lifecycle.currentState == Lifecycle.State.DESTROYED) {
                emitter.onComplete()
            } else if (!emitter.isDisposed) {
                lifecycle.addObserver(observer)
            }
        }
        emitter.setCancellable { BitmapUtil.runOnMain { lifecycle.removeObserver(observer) } }
    }
}
