package threading;

import java.util.concurrent.Executor;

/**
 * A named section of the worker pool that a SerialHandler serves: its name (in logs and as the
 * scheduler key of its messages) and the executor its queue work runs on. current() is the section
 * whose executor runs the calling thread's task, or null off the pool; a handler that sends from its
 * own section schedules without its key.
 */
public final class ThreadUtil {
    private static final ThreadLocal<ThreadUtil> CURRENT = new ThreadLocal<>();

    public final String name;
    public final Executor executor;

    public ThreadUtil(String name, Executor base) {
        this.name = name;
        this.executor = command -> base.execute(() -> {
            ThreadUtil previous = CURRENT.get();
            CURRENT.set(this);
            try {
                command.run();
            } finally {
                CURRENT.set(previous);
            }
        });
    }

    public static ThreadUtil current() {
        return CURRENT.get();
    }
}
