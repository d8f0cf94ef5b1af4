package app.kernel.functions;

/**
 * Two-argument function type (a composable body taking Composer and the changed flags, or a
 * coroutine body taking its scope and continuation): Kotlin's Function2 under the name its callers
 * implement.
 */
public interface ComposableFunction2<P1, P2, R> extends kotlin.jvm.functions.Function2<P1, P2, R> {
}
