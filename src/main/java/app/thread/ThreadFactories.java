/*
 * Builds threads whose names carry a "[GT]" prefix, and holds the shared queue of thread ids that
 * RegisteredThread adds to and removes from.
 */
package app.thread;

import java.util.concurrent.ConcurrentLinkedQueue;

import app.login2.AppHelper;
import app.media.DispatchRunnable;

public abstract class ThreadFactories
{
    public static final ConcurrentLinkedQueue threadIds;


    public static LoggingHandlerThread createHandlerThread(final int threadPriority, final String label)
    {
        final LoggingHandlerThread thread = new LoggingHandlerThread(AppHelper.concatStrings("[GT]", label));
        int oldValue = threadPriority;
        int minValue = 1;

        // clamp to the valid thread priority range 1..10
        oldValue = oldValue >= 1 ? (oldValue <= 10 ?  oldValue : 10) : minValue;
        thread.setPriority(oldValue);
        return thread;
    }

    public static RegisteredThread createThread(final int priority, final Runnable runnable, final String label)
    {
        final RegisteredThread thread;
        (thread = new RegisteredThread(0, new DispatchRunnable(10, runnable), AppHelper.concatStrings("[GT]", label))).setPriority(priority);
        return thread;
    }

    static
    {
        threadIds = new ConcurrentLinkedQueue();
    }
}
