/*
 * Permit contract per connectivity holder: try to acquire, get a wait time in a unit, prepare, and
 * release.
 */
package app.permit;

import connectivity.ConnectivityHolder;

import java.util.concurrent.TimeUnit;

public interface PermitLimiter {
    boolean tryAcquire(ConnectivityHolder holder);

    void prepare(ConnectivityHolder holder);

    long waitFor(ConnectivityHolder holder, TimeUnit unit);

    void release(ConnectivityHolder holder);
}
