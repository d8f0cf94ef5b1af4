/*
 * Collects a flow by writing each emitted value into a Compose ProduceStateScope, so the produced
 * state always holds the latest emission.
 */
package app.lifecycle.flow;

import androidx.compose.runtime.ProduceStateScope;

public final class StateEmitter implements kotlinx.coroutines.flow.FlowCollector<Object> {
    public final int kind;
    public final ProduceStateScope scope;

    public StateEmitter(ProduceStateScope produceStateScope, int kind) {
        this.kind = kind;
        this.scope = produceStateScope;
    }

    @Override
    public final Object emit(Object value, kotlin.coroutines.Continuation<? super kotlin.Unit> continuation) {
        // Each branch does the same work whatever kind is: it sets the value and returns Unit
        // right away, never suspending.
        switch (this.kind) {
            case 0:
                this.scope.setValue(value);
                return kotlin.Unit.INSTANCE;
            default:
                this.scope.setValue(value);
                return kotlin.Unit.INSTANCE;
        }
    }
}
