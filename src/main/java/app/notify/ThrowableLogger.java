/*
 * Callback that receives a Throwable, passes it to requireNonNullNamed under the name "it", and
 * then either prints its stack trace or drops it. Only kind 2 drops it; kinds 0, 1, 3 and any
 * other value print. Four shared instances, one per kind, are created when the class loads.
 */
package app.notify;

import kotlin.jvm.functions.Function1;

import app.util2.AndroidUtils;
import collections.BaseCallback;
import kotlin.Unit;
public final class ThrowableLogger extends BaseCallback implements Function1
{
    public static final ThrowableLogger PRINT_TRACE;
    public static final ThrowableLogger PRINT_TRACE_ALT;
    public static final ThrowableLogger IGNORE_ERROR;
    public static final ThrowableLogger PRINT_TRACE_DEFAULT;
    public final int kind;
    
    @Override
    public Object invoke(final Object p1) {
        switch (kind) {
            // Kind 3, used by PRINT_TRACE_DEFAULT, reaches this branch along with any unlisted
            // kind.
            default: {
                final Throwable value = (Throwable)p1;
                AndroidUtils.requireNonNullNamed(value, "it");
                value.printStackTrace();
                // Every kind returns Unit.INSTANCE.
                return Unit.INSTANCE;
            }
            case 1: {
                final Throwable value2 = (Throwable)p1;
                AndroidUtils.requireNonNullNamed(value2, "it");
                value2.printStackTrace();
                return Unit.INSTANCE;
            }
            case 2: {
                final Throwable value3 = (Throwable)p1;
                // Kind 2 only checks the argument and then discards it.
                AndroidUtils.requireNonNullNamed(value3, "it");
                return Unit.INSTANCE;
            }
            case 0: {
                final Throwable value4 = (Throwable)p1;
                AndroidUtils.requireNonNullNamed(value4, "it");
                value4.printStackTrace();
                return Unit.INSTANCE;
            }
        }
    }
    
    public ThrowableLogger(final int kind) {
        super();
        this.kind = kind;
    }
    
    static {
        // The kinds are assigned in declaration order, 0 to 3, and the instance names describe the
        // branches in invoke.
        PRINT_TRACE = new ThrowableLogger(0);
        PRINT_TRACE_ALT = new ThrowableLogger(1);
        IGNORE_ERROR = new ThrowableLogger(2);
        PRINT_TRACE_DEFAULT = new ThrowableLogger(3);
    }
}
