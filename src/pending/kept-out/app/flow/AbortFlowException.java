/*
 * Cancellation carrying the collector that stopped a flow early. fillInStackTrace installs an
 * empty trace instead of walking the stack, so creating one is cheap. The collector is transient,
 * so it is not serialized.
 */
package app.flow;

import flow.g;

import java.util.concurrent.CancellationException;

public final class AbortFlowException extends CancellationException {
    public final transient g collector;

    public AbortFlowException(g flowCollector) {
        super("Flow was aborted, no more elements needed");
        this.collector = flowCollector;
    }

    @Override
    public final Throwable fillInStackTrace() {
        setStackTrace(new StackTraceElement[0]);
        return this;
    }
}
