/*
 * Holds a listeners list and registers each new instance on the bus through RxRuntime.registerBus2
 * in its constructor. LAZY_REGISTRY builds one instance through ServiceProvider.EVENT_REGISTRY on
 * first use.
 */
package app.events;

import app.camera.ServiceProvider;
import app.rx.RxRuntime;

import java.util.ArrayList;

import kotlin.Lazy;
import kotlin.LazyKt;
public final class EventRegistry {

    public static final Lazy LAZY_REGISTRY;

    public final ArrayList listeners = new ArrayList<>();

    static {
        final Lazy lazy = LazyKt.lazy(ServiceProvider.EVENT_REGISTRY);
        LAZY_REGISTRY = lazy;
    }

    public EventRegistry() {
        RxRuntime.registerBus2(this);
    }
}
