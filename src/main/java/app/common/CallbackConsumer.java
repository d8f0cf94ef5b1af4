package app.common;

import io.reactivex.functions.Consumer;
import kotlin.jvm.functions.Function1;

/**
 * Hands an rx value (kind 0, onNext) or error (kind 1, onError) to a Kotlin callback, as
 * subscribe(onNext, onError) does with plain functions.
 */
public final class CallbackConsumer implements Consumer<Object> {
    public final Function1 callback;
    public final int kind;

    public CallbackConsumer(Function1 callback, int kind) {
        this.callback = callback;
        this.kind = kind;
    }

    @Override
    public void accept(Object value) {
        callback.invoke(value);
    }
}
