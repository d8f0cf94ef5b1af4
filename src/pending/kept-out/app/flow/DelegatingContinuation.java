/*
 * Continuation that reports its own context while passing results straight to the wrapped
 * continuation. resumeWith forwards the result unchanged. getCallerFrame returns the delegate as a
 * frame only when it implements N2.d_2, and null otherwise.
 */
package app.flow;

public final class DelegatingContinuation implements L2.d_2, N2.d_2 {
    public final L2.d_2 delegate;
    public final L2.i_2 context;

    public DelegatingContinuation(L2.i_2 coroutineContext, L2.d_2 continuation) {
        this.delegate = continuation;
        this.context = coroutineContext;
    }

    @Override
    public final N2.d_2 getCallerFrame() {
        L2.d_2 continuation = this.delegate;
        if (continuation instanceof N2.d_2) {
            return (N2.d_2) continuation;
        }
        return null;
    }

    @Override
    public final L2.i_2 getContext() {
        return this.context;
    }

    @Override
    public final void resumeWith(Object result) {
        this.delegate.resumeWith(result);
    }
}
