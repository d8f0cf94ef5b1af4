package d3;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.DelayKt;

/**
 * Calls into kotlinx.coroutines for hand-written suspend lambdas that pass their own
 * continuation.
 */
public final class CoroutineLauncher {
    private CoroutineLauncher() {
    }

    /** kotlinx.coroutines.delay; returns COROUTINE_SUSPENDED while the delay is pending. */
    public static Object delay(long timeMillis, Continuation continuation) {
        return DelayKt.delay(timeMillis, continuation);
    }
}
