package cleanup

import io.reactivex.disposables.Disposable

/** Disposes a pending task (a timer or subscription) unless it is already disposed. */
object Disposer {
    @JvmStatic
    fun dispose(disposable: Disposable) {
        if (!disposable.isDisposed) {
            disposable.dispose()
        }
    }
}
