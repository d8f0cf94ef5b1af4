/*
 * Extends the base application's second init step: it builds the process-wide default EventBus
 * with a logger and two generated subscriber indexes, then installs a UserManager2 into
 * AlitaHolder.
 */
package com.tencent.wechatkids.application;

import defaults.LocalDefaultsHolder;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.EventBusBuilder;

import camera2.AlitaHolder;

import user.UserManager2;

import app.event.EventSubscriberIndex;

public class WxApplication extends BaseApplication {
    @Override
    public final void initApplication2() {
        super.initApplication2();

        EventBusBuilder builder = EventBus.builder();
        // Exceptions thrown inside subscribers are not rethrown to whoever posted the event.
        builder.throwSubscriberException(false);
        builder.logger(new AlitaHolder());
        LocalDefaultsHolder defaultsIndex = new LocalDefaultsHolder();
        builder.addIndex(defaultsIndex);
        EventSubscriberIndex subscriberIndex = new EventSubscriberIndex();
        builder.addIndex(subscriberIndex);
        // The default instance may only be installed once.
        builder.installDefaultEventBus();
        AlitaHolder.install(new UserManager2());
    }
}
