/*
 * A function type that takes four untyped arguments and returns an untyped result.
 */
package app.kernel.functions;

public interface QuadFunction extends kotlin.Function {
   Object invoke(Object p1, Object p2, Object p3, Object p4);
}
