/*
 * Sets a Compose Boolean state to true each time it runs. create binds a fresh instance to the
 * same state for the given completion, and invoke runs it at once and returns Unit.
 */
package app.ui.screen;

import androidx.compose.runtime.MutableState;

public final class StateSetter extends N2.i_2 implements U2.e_2 {
    public final MutableState state;

    public StateSetter(MutableState mutableState, L2.d_2 completion) {
        super(2, completion);
        this.state = mutableState;
    }

    @Override
    public final L2.d_2 create(Object value, L2.d_2 completion) {
        return new StateSetter(this.state, completion);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        H2.q_2 unit = H2.q_2.a;
        ((StateSetter) create((d3.z_2) scope, (L2.d_2) completion)).invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        q0.d_2.P(result);
        // The value is always TRUE, whatever the state held before, so running this twice has the
        // same effect as running it once.
        this.state.setValue(Boolean.TRUE);
        return H2.q_2.a;
    }
}
