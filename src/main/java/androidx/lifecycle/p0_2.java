package androidx.lifecycle;

import io.reactivex.exceptions.OnErrorNotImplementedException;
import io.reactivex.plugins.RxJavaPlugins;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Shared one-argument lambdas of the older app layer, picked by kind:
 * A is the default error handler of a subscription that gives none (the error goes to the global
 * reactive error handler as "not implemented"), B the default value handler (does nothing), and
 * x renders a byte as two lower-case hex digits (for joinToString).
 * Subscriptions compare against A and B by identity to use the library's own stubs.
 */
public final class p0_2 implements Function1<Object, Object> {
    public static final p0_2 A = new p0_2(0);
    public static final p0_2 B = new p0_2(1);
    public static final p0_2 x = new p0_2(2);

    public final int kind;

    private p0_2(int kind) {
        this.kind = kind;
    }

    @Override
    public Object invoke(Object value) {
        switch (kind) {
            case 0:
                RxJavaPlugins.onError(new OnErrorNotImplementedException((Throwable) value));
                return Unit.INSTANCE;
            case 1:
                return Unit.INSTANCE;
            default:
                return b(value);
        }
    }

    /** Kind x: the byte as two lower-case hex digits, e.g. 10 gives "0a". */
    public CharSequence b(Object value) {
        return String.format("%02x", (Byte) value);
    }
}
