/*
 * Runs an optional callback, but only when both captured flags are true. create copies the flags
 * and callback into a fresh instance for the given completion, and invoke builds one, runs its
 * invokeSuspend at once and returns Unit.
 */
package app.ui.screen;

public final class ConditionalCallbackAction extends N2.i_2 implements U2.e_2 {
    public final boolean enabled;
    public final boolean active;
    public final U2.a_2 callback;

    public ConditionalCallbackAction(boolean enabled, boolean active, U2.a_2 callback, L2.d_2 completion) {
        super(2, completion);
        this.enabled = enabled;
        this.active = active;
        this.callback = callback;
    }

    @Override
    public final L2.d_2 create(Object value, L2.d_2 completion) {
        return new ConditionalCallbackAction(this.enabled, this.active, this.callback, completion);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        H2.q_2 unit = H2.q_2.a;
        ((ConditionalCallbackAction) create((d3.z_2) scope, (L2.d_2) completion)).invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        q0.d_2.P(result);
        // Both flags must be true and the callback non-null. With enabled=true and active=false
        // the call is skipped, and a null callback is silently skipped as well.
        if (this.enabled && this.active) {
            U2.a_2 callback = this.callback;
            if (callback != null) {
                callback.invoke();
            }
        }
        return H2.q_2.a;
    }
}
