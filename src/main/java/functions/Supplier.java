package functions;

import kotlin.jvm.functions.Function0;

/** A factory that builds its value on demand; as a Function0 it can be handed to kotlin.LazyKt.lazy. */
public interface Supplier extends Function0<Object> {
    Object create();

    @Override
    default Object invoke() {
        return create();
    }
}
