/*
 * Abstract Executor that adds a release() hook for subclasses to implement.
 */
package app.dialog;

import java.util.concurrent.Executor;

public abstract class CleanupExecutor implements Executor {
    public abstract void release();
}
