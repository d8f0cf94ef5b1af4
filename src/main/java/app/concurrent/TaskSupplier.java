package app.concurrent;

import kotlin.jvm.functions.Function0;

/**
 * Produces a value on demand, e.g. the initializer of a kotlin.Lazy
 * (`LazyKt.lazy(new ActivityTask(...))`): invoke() runs execute().
 */
public interface TaskSupplier extends Function0<Object> {
    Object execute();

    @Override
    default Object invoke() {
        return execute();
    }
}
