package observer;

/** One waiting take-picture request of a camera control; told of a failed capture. */
public interface PictureObserver {
    void onError(Throwable error);
}
