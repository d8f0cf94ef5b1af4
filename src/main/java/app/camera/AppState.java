package app.camera;

/**
 * LOCATOR gives implementers and callers access to the ServiceLocator singleton.
 */
public interface AppState {
    ServiceLocator LOCATOR = ServiceLocator.INSTANCE;

    String getTag();

    void reset();

    boolean isActive();

    /** The id of the camera in use, "" while none is open. */
    String getCurrentCameraId();
}
