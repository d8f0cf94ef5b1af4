package messaging;

import android.os.Message;

import app.support2.SerialHandler;

/**
 * A message of a SerialHandler handed to the Scheduler: when its time comes it is delivered to the
 * message's target handler on the scheduler's thread, unless it was cancelled before.
 */
public final class DelayedMessage implements Runnable {
    public final SerialHandler handler;
    public final Message message;
    /** What the message is, for reports: its callback's class, else the handler's dispatcher and what. */
    public final String key;
    public volatile boolean cancelled;

    public DelayedMessage(SerialHandler handler, Message message) {
        this.handler = handler;
        this.message = message;
        Runnable callback = message.getCallback();
        this.key = callback != null ? callback.getClass().getName()
                : handler.dispatcher.getClass().getName() + "#" + message.what;
    }

    /** The message is not delivered any more. */
    public void cancel() {
        cancelled = true;
    }

    @Override
    public void run() {
        if (cancelled) {
            return;
        }
        message.getTarget().dispatchMessage(message);
    }
}
