package threading;

import app.audio.MessageBuffer;
import app.support2.SerialHandler;

/**
 * SerialHandler's queue work, run on its section's executor: mode 0 posts the runnable to the
 * handler; mode 1 (clearMessages) drops every message and callback still waiting, both those held
 * back in its buffer and those queued on its looper.
 */
public final class ContactMapper implements Runnable {
    public final SerialHandler handler;
    public final int mode;
    public final Runnable runnable;

    public ContactMapper(SerialHandler handler, int mode, Runnable runnable) {
        this.handler = handler;
        this.mode = mode;
        this.runnable = runnable;
    }

    @Override
    public void run() {
        if (mode == 0) {
            handler.handler.post(runnable);
            return;
        }
        MessageBuffer queue = handler.queue;
        synchronized (queue) {
            queue.clear();
        }
        handler.handler.removeCallbacksAndMessages(null);
    }
}
