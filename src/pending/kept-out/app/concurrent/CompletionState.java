/*
 * Records a future's completion, keeping only a cancellation cause; the cancelled flag is accepted
 * but not stored.
 */
package app.concurrent;

import java.util.concurrent.CancellationException;

public final class CompletionState {

    public static CompletionState CANCELLED;

    public static CompletionState EMPTY;

    public final Throwable cause;

    static {
        // With cancellation tracing on, both shared constants stay null; otherwise they are shared
        // instances without a cause.
        if (FutureState.TRACE_CANCELLATION) {
            CANCELLED = null;
            EMPTY = null;
        } else {
            CANCELLED = new CompletionState(false, null);
            EMPTY = new CompletionState(true, null);
        }
    }

    public CompletionState(boolean cancelled, CancellationException failure) {
        this.cause = failure;
    }
}
