/*
 * Thread that can record itself in ThreadFactories.threadIds and the shared thread monitor. Only
 * autoRegister 0 turns this on: start then goes through registerAndStart, and interrupt removes
 * the entry from both. Any other value behaves like a plain Thread.
 */
package app.thread;

import java.util.concurrent.ConcurrentLinkedQueue;

import task.scheduler.AbstractObservable;

public final class RegisteredThread extends Thread
{
    public final int autoRegister;



    public RegisteredThread(final int autoRegister, final Runnable target, final String name)
    {
        super(target, name);
        this.autoRegister = autoRegister;
    }

    private void registerAndStart()
    {
        synchronized (this)
        {
            // The thread is started first, so getId belongs to a live thread when it is recorded.
            super.start();
            final ConcurrentLinkedQueue localMeasureThreads = ThreadFactories.threadIds;
            // The contains check keeps the same id from being queued twice.
            if (!localMeasureThreads.contains(this.getId()))
            {
                localMeasureThreads.add(this.getId());
            }

            AbstractObservable.threadMonitor.register(this.getName(), this.getId());
        }
    }

    @Override
    public final void interrupt()
    {
        final int mode = this.autoRegister;
        super.interrupt();
        // Removal happens only for mode 0, which matches the registration done in start.
        if (mode == 0)
        {
            ThreadFactories.threadIds.remove(this.getId());
            AbstractObservable.threadMonitor.unregister(this.getName(), this.getId());
        }
    }

    @Override
    public final void start()
    {
        synchronized (this)
        {
            if (this.autoRegister == 0)
            {
                this.registerAndStart();
                return;
            }
            super.start();
        }
    }

}
