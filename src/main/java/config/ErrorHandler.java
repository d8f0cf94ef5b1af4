package config;

import app.support2.Log2;
import io.reactivex.functions.Consumer;

/**
 * The process-wide handler of reactive errors that no subscriber took: they are logged instead of
 * ending the process.
 */
public final class ErrorHandler implements Consumer<Throwable> {
    @Override
    public void accept(Throwable error) {
        Log2.errorWithThrowable("MicroMsg.Kids.RxError", error, "undeliverable error");
    }
}
