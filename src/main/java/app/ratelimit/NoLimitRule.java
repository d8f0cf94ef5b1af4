/*
 * Permit rule with no limit: tryAcquire grants every request, and waitFor returns 0 for any holder
 * and unit.
 */
package app.ratelimit;

import connectivity.ConnectivityHolder;

import app.permit.AbstractPermitHolder;

import java.util.concurrent.TimeUnit;

/** 常に許可を返す実装。 */
public final class NoLimitRule extends AbstractPermitHolder {

    @Override
    public boolean tryAcquire(ConnectivityHolder holder) {
        return true;
    }

    @Override
    public long waitFor(ConnectivityHolder holder, TimeUnit unit) {
        return 0;
    }
}
