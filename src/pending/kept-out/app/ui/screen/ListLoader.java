/*
 * Loads the emoji list from the kernel and stores it in a Compose state when it runs. create binds
 * a fresh instance to the same state for the given completion, and invoke runs it at once and
 * returns Unit.
 */
package app.ui.screen;

import androidx.compose.runtime.MutableState;

import app.kernel.AlitaKernel;

import java.util.List;

public final class ListLoader extends N2.i_2 implements U2.e_2 {
    public final MutableState listState;

    public ListLoader(MutableState mutableState, L2.d_2 completion) {
        super(2, completion);
        this.listState = mutableState;
    }

    @Override
    public final L2.d_2 create(Object value, L2.d_2 completion) {
        return new ListLoader(this.listState, completion);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        H2.q_2 unit = H2.q_2.a;
        ((ListLoader) create((d3.z_2) scope, (L2.d_2) completion)).invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        q0.d_2.P(result);
        AlitaKernel alitaKernel = AlitaKernel.INSTANCE;
        List list = AlitaKernel.getEmojiList();
        // The fetched list replaces the state's value unchanged, so observers see exactly what
        // getEmojiList returned.
        this.listState.setValue(list);
        return H2.q_2.a;
    }
}
