package app.kernel.functions;

/**
 * Three-argument function type (a scoped composable body: receiver scope, Composer, changed
 * flags): Kotlin's Function3 under the name its callers implement.
 */
public interface ModifierMaterializer<P1, P2, P3, R> extends kotlin.jvm.functions.Function3<P1, P2, P3, R> {
}
