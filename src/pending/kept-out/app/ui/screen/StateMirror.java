/*
 * Copies a Boolean from a read-only State into a MutableState once each time it runs. create binds
 * a fresh instance to the same pair for the given completion, and invoke runs it at once and
 * returns Unit.
 */
package app.ui.screen;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;

public final class StateMirror extends N2.i_2 implements U2.e_2 {
    public final State source;
    public final MutableState target;

    public StateMirror(State state, MutableState mutableState, L2.d_2 completion) {
        super(2, completion);
        this.source = state;
        this.target = mutableState;
    }

    @Override
    public final L2.d_2 create(Object value, L2.d_2 completion) {
        return new StateMirror(this.source, this.target, completion);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        H2.q_2 unit = H2.q_2.a;
        ((StateMirror) create((d3.z_2) scope, (L2.d_2) completion)).invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        q0.d_2.P(result);
        // Unboxing and reboxing means the source must hold a non-null Boolean; a null throws
        // before the target changes.
        this.target.setValue(Boolean.valueOf(((Boolean) this.source.getValue()).booleanValue()));
        return H2.q_2.a;
    }
}
