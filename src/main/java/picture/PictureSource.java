package picture;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.exceptions.Exceptions;

import app.bridge.PictureObservable;

/**
 * The pictures of a camera control (CameraControl.getFrames): each subscription queues one
 * take-picture request with the control, which then delivers the capture or its failure.
 */
public final class PictureSource extends Observable<Object> {
    public final PictureObservable source;

    public PictureSource(PictureObservable source) {
        this.source = source;
    }

    @Override
    protected void subscribeActual(Observer<? super Object> observer) {
        @SuppressWarnings("unchecked")
        PictureErrorHandler handler = new PictureErrorHandler((Observer<Object>) observer);
        observer.onSubscribe(handler);
        try {
            source.subscribe(handler);
        } catch (Throwable e) {
            Exceptions.throwIfFatal(e);
            handler.onError(e);
        }
    }
}
