/*
 * Marker Future type; ScheduledTask implements it, and run() casts flush chains to it.
 */
package app.tasks;

import java.util.concurrent.Future;

public interface TrackedFuture extends Future {
}
