/*
 * Starts one background handler thread named "TP#Internal" at priority 8 when the class loads, and
 * keeps its looper. createHandler builds each MultiModeHandler on that single looper. Because
 * every handler is keyed by the same looper, each call replaces the map's previous entry, so the
 * map only ever holds a weak reference to the latest handler.
 */
package task;

import android.os.Handler;
import android.os.Looper;

import java.lang.ref.WeakReference;
import java.util.concurrent.ConcurrentHashMap;

import app.dialog.MultiModeHandler;
import app.thread.LoggingHandlerThread;
import app.thread.ThreadFactories;

/**
 * 持有内部 HandlerThread 的 Looper，并基于它创建 Handler
 */
public final class TaskExecutor {

    public static final TaskExecutor INSTANCE = new TaskExecutor();
    public static final ConcurrentHashMap<Looper, WeakReference<MultiModeHandler>> handlerRefs = new ConcurrentHashMap<>();

    public final Looper looper;

    public TaskExecutor() {

        LoggingHandlerThread handlerThread = ThreadFactories.createHandlerThread(5, "TP#Internal");
        handlerThread.setPriority(8);
        handlerThread.start();

        // Read after start so the thread has begun running before its looper is requested.
        looper = handlerThread.getLooper();
    }

    public static MultiModeHandler createHandler(String key, Handler.Callback callback) {
        MultiModeHandler multiModeHandler = new MultiModeHandler(key, INSTANCE.looper, callback);
        // The key is always INSTANCE.looper, so this put overwrites the earlier handler's
        // reference.
        handlerRefs.put(INSTANCE.looper, new WeakReference<>(multiModeHandler));
        return multiModeHandler;
    }

}
