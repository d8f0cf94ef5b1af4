package functions;

import kotlin.jvm.functions.Function1;

/** Maps one value to another; invoke(value) runs apply(value). */
public interface Transform extends Function1<Object, Object> {
    Object apply(Object value);

    @Override
    default Object invoke(Object value) {
        return apply(value);
    }
}
