/*
 * Grants a permit while the counter in the holder's RateLimitState is at most maxCount; for
 * example, a maxCount of 3 allows counts 0 through 3 and refuses 4. waitFor returns -1 for every
 * holder and unit.
 */
package app.ratelimit;

import connectivity.ConnectivityHolder;

import app.permit.AbstractPermitHolder;

import java.util.concurrent.TimeUnit;

/**
 * 試行回数がmaxCount以下の間だけ許可するルール。
 *
 */
public final class FixedCountRule extends AbstractPermitHolder {

    public final int maxCount;

    public FixedCountRule(int maxCount) {
        this.maxCount = maxCount;
    }

    @Override
    public boolean tryAcquire(ConnectivityHolder holder) {
        // holder.state must be a RateLimitState, or the cast throws ClassCastException.
        final int count = ((RateLimitState) holder.state).counter.get();
        return maxCount >= count;
    }

    @Override
    public long waitFor(ConnectivityHolder holder, TimeUnit unit) {
        return -1;
    }
}
