package app.kernel.functions;

/**
 * One-argument function type (a value-change callback or a scoped list builder): Kotlin's
 * Function1 under the name its callers implement.
 */
public interface ValueCallback<P1, R> extends kotlin.jvm.functions.Function1<P1, R> {
}
