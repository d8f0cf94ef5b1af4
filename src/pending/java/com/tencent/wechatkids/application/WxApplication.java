package com.tencent.wechatkids.application;

import defaults.LocalDefaultsHolder;

import eventbus.EventBus;
import eventbus.EventBusBuilder;
import eventbus.EventBusException;

import java.util.ArrayList;

import camera2.AlitaHolder;

import user.UserManager2;

import app.event.EventSubscriberIndex;

public class WxApplication extends BaseApplication {
    /**
     * Builds the default event bus with both subscriber indexes, and exceptions thrown by
     * subscribers are not rethrown. It throws EventBusException if a default instance already
     * exists, so this must run once, before anything reads EventBus.defaultInstance.
     */
    @Override
    public final void initApplication2() {
        super.initApplication2();

        EventBus current = EventBus.defaultInstance;
        EventBusBuilder builder = new EventBusBuilder();
        builder.throwSubscriberException = false;
        builder.logger = new AlitaHolder();
        LocalDefaultsHolder defaultsIndex = new LocalDefaultsHolder();
        if (builder.indexes == null) {
            builder.indexes = new ArrayList<>();
        }
        builder.indexes.add(defaultsIndex);
        EventSubscriberIndex subscriberIndex = new EventSubscriberIndex();
        if (builder.indexes == null) {
            builder.indexes = new ArrayList<>();
        }
        builder.indexes.add(subscriberIndex);
        // The default instance may only be installed once.
        synchronized (EventBus.class) {
            if (EventBus.defaultInstance != null) {
                throw new EventBusException("Default instance already exists. It may be only set once before it's used the first time to ensure consistent behavior.");
            }
            EventBus.defaultInstance = new EventBus(builder);
        }
        AlitaHolder.install(new UserManager2());
    }
}
