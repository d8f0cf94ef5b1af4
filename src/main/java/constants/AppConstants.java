package constants;

import app.camera.ServiceProvider;

import kotlin.Lazy;
import kotlin.LazyKt;

/**
 * Values the start screens share: the permissions asked for before the app starts (built once,
 * from the app's permission list).
 */
public final class AppConstants {
    public static final Lazy requiredPermissions = LazyKt.lazy(() -> ServiceProvider.PERMISSIONS.create());

    private AppConstants() {
    }
}
