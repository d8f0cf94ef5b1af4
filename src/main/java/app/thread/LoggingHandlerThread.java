/*
 * HandlerThread that reports its name and id to the shared thread monitor. start registers it
 * after the thread is running, and interrupt, quit and quitSafely each unregister it.
 */
package app.thread;

import android.os.HandlerThread;

import task.scheduler.AbstractObservable;

public final class LoggingHandlerThread extends HandlerThread
{

    public LoggingHandlerThread(final String name)
    {
        super(name);
    }

    @Override
    public final void interrupt()
    {
        super.interrupt();
        AbstractObservable.threadMonitor.unregister(this.getName(), this.getId());
    }

    @Override
    public final boolean quit()
    {
        AbstractObservable.threadMonitor.unregister(this.getName(), this.getId());
        return super.quit();
    }

    @Override
    public final boolean quitSafely()
    {
        AbstractObservable.threadMonitor.unregister(this.getName(), this.getId());
        return super.quitSafely();
    }

    @Override
    public final void start()
    {
        // The start and the registration happen under the thread's own lock. A second start throws
        // IllegalThreadStateException from super.start before the registration is reached.
        synchronized (this)
        {
            super.start();
            AbstractObservable.threadMonitor.register(this.getName(), this.getId());

        }
    }

}
