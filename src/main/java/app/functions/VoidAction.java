package app.functions;

/**
 * No-argument action with an untyped result (click handlers, refresh and reset actions).
 */
public interface VoidAction extends kotlin.jvm.functions.Function0<Object> {
    @Override
    Object invoke();
}
