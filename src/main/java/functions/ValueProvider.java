package functions;

import kotlin.jvm.functions.Function0;

/** Supplies a value on demand (e.g. a lazily found view); invoke() runs get(). */
public interface ValueProvider extends Function0<Object> {
    Object get();

    @Override
    default Object invoke() {
        return get();
    }
}
