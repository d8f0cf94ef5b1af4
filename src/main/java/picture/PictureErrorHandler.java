package picture;

import java.util.concurrent.atomic.AtomicReference;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.disposables.DisposableHelper;
import io.reactivex.plugins.RxJavaPlugins;

import observer.PictureObserver;

/**
 * The emitter of one subscription to a camera control's pictures: the control queues it and, per
 * capture, calls observer.onNext (unless get() is DISPOSED) or onError.
 */
public final class PictureErrorHandler extends AtomicReference<Disposable> implements PictureObserver, Disposable {
    public final Observer<Object> observer;

    public PictureErrorHandler(Observer<Object> observer) {
        this.observer = observer;
    }

    @Override
    public void onError(Throwable error) {
        if (error == null) {
            error = new NullPointerException("onError called with null");
        }
        if (!isDisposed()) {
            try {
                observer.onError(error);
            } finally {
                dispose();
            }
        } else {
            RxJavaPlugins.onError(error);
        }
    }

    @Override
    public void dispose() {
        DisposableHelper.dispose(this);
    }

    @Override
    public boolean isDisposed() {
        return DisposableHelper.isDisposed(get());
    }
}
