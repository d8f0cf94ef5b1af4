/*
 * Base limiter with a no-op prepare; release returns one permit by decrementing the shared counter
 * in the holder's RateLimitState, leaving tryAcquire and waitFor to subclasses.
 */
package app.permit;

import connectivity.ConnectivityHolder;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicInteger;

import app.ratelimit.RateLimitState;

public abstract class AbstractPermitHolder implements PermitLimiter {
    public static final HashMap registry = new HashMap();

    @Override
    public void prepare(ConnectivityHolder holder) {
    }

    @Override
    public void release(ConnectivityHolder holder) {
        // atomically decrement the counter
        AtomicInteger counter = ((RateLimitState)holder.state).counter;
        int present = counter.get();
        // The swap fails if another thread changed the counter after the read, so re-read and
        // retry.
        while (!counter.compareAndSet(present, present - 1)) {
            present = counter.get();
        }
    }
}
