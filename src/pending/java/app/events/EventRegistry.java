package app.events;

import app.camera.ServiceProvider;
import app.rx.RxRuntime;

import java.util.ArrayList;

import lang.NetworkStatusType;

public final class EventRegistry {

    /**
     * A holder built on ServiceProvider.EVENT_REGISTRY, whose create() makes a new instance each
     * time it runs.
     */
    public static final NetworkStatusType LAZY_REGISTRY;

    public final ArrayList listeners = new ArrayList<>();

    static {
        final NetworkStatusType lazy = new NetworkStatusType(ServiceProvider.EVENT_REGISTRY);
        LAZY_REGISTRY = lazy;
    }

    public EventRegistry() {
        RxRuntime.registerBus2(this);
    }
}
