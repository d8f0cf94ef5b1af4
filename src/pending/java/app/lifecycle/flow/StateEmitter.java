package app.lifecycle.flow;

import androidx.compose.runtime.ProduceStateScope;

public final class StateEmitter implements g3.g {
    public final int kind;
    public final ProduceStateScope scope;

    public StateEmitter(ProduceStateScope produceStateScope, int kind) {
        this.kind = kind;
        this.scope = produceStateScope;
    }

    @Override
    public final Object emit(Object value, L2.d_2 continuation) {
        switch (this.kind) {
            case 0:
                this.scope.setValue(value);
                return H2.q_2.a;
            default:
                this.scope.setValue(value);
                return H2.q_2.a;
        }
    }
}
