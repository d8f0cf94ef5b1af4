/*
 * Holds a lock object chosen by mode. Mode 1 uses a plain Object and creates a four-thread fixed
 * pool that uses ClickAdapter as its thread factory. Any other mode builds a mode-1 ExecutorHolder
 * and uses it as the lock.
 */
package app.executor;

import app.keepalive.KeepAliveHelper;

import java.util.concurrent.Executors;

public final class ExecutorHolder extends KeepAliveHelper {

    public static volatile ExecutorHolder instance;

    public final Object lock;

    public ExecutorHolder(int mode) {
        switch (mode){
            case 1: {
                lock = new Object();
                Executors.newFixedThreadPool(4,new ClickAdapter());
                break;
            }
            default:{
                lock = new ExecutorHolder(1);
            }
        }
    }
}
