/*
 * Context wrapper that keeps a Throwable alongside a delegate context, answering fold, get,
 * minusKey and plus from the delegate. None of these methods reads the stored exception.
 */
package app.flow;

public final class FailedContext implements L2.i_2 {
    public final Throwable exception;
    public final L2.i_2 delegate;

    public FailedContext(L2.i_2 coroutineContext, Throwable exception) {
        this.exception = exception;
        this.delegate = coroutineContext;
    }

    @Override
    public final Object fold(Object initial, U2.e_2 operation) {
        return this.delegate.fold(initial, operation);
    }

    @Override
    public final L2.g get(L2.h_2 key) {
        return this.delegate.get(key);
    }

    @Override
    public final L2.i_2 minusKey(L2.h_2 key) {
        return this.delegate.minusKey(key);
    }

    /**
     * Both plus and minusKey return the delegate's result, so the returned context no longer
     * carries the exception.
     */
    @Override
    public final L2.i_2 plus(L2.i_2 coroutineContext) {
        return this.delegate.plus(coroutineContext);
    }
}
