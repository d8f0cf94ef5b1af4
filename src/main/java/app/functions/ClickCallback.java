package app.functions;

/**
 * One-argument callback with an untyped argument and result (draw blocks, taps, rotary events,
 * list item matchers); callers cast the argument to what they expect.
 */
public interface ClickCallback extends kotlin.jvm.functions.Function1<Object, Object> {
    @Override
    Object invoke(Object p1);
}
