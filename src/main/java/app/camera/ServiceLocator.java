/*
 * Holds one lazily computed AppState. The first getService call computes it from SESSION_HOLDER,
 * and later calls return that same cached value.
 */
package app.camera;

import kotlin.Lazy;
import kotlin.LazyKt;
public final class ServiceLocator {

    public static final ServiceLocator INSTANCE = new ServiceLocator();
    public static final Lazy LAZY_PROVIDER = LazyKt.lazy(ServiceProvider.SESSION_HOLDER);

    public static AppState getService() {
        Object value = LAZY_PROVIDER.getValue();
        return (AppState) value;
    }
}
