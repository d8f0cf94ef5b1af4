package callback;

import kotlin.jvm.functions.Function0;

/**
 * Creates a value on first use, e.g. the initializer of a kotlin.Lazy: invoke() runs
 * createViewModel().
 */
public interface ViewModelCreator extends Function0<Object> {
    Object createViewModel();

    @Override
    default Object invoke() {
        return createViewModel();
    }
}
