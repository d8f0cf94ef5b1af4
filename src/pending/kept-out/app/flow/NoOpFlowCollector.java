/*
 * Shared collector that discards every value and returns H2.q_2.a at once, never suspending.
 */
package app.flow;

public final class NoOpFlowCollector implements g3.g {
    public static final NoOpFlowCollector INSTANCE;

    static {
        NoOpFlowCollector noOpFlowCollector = new NoOpFlowCollector();
        INSTANCE = noOpFlowCollector;
    }

    @Override
    public final Object emit(Object value, L2.d_2 continuation) {
        return H2.q_2.a;
    }
}
