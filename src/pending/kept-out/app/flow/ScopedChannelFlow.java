/*
 * Channel flow that carries a transform function along with its upstream. d(...) rebuilds it with
 * the same transform and the inherited field d under new settings. i(...) passes an h3.n_2 built
 * from this flow and the collector to C_2.d, returning COROUTINE_SUSPENDED when that suspends and
 * H2.q_2.a otherwise.
 */
package app.flow;

import d3.C_2;

import app.flow.i_2;

public final class ScopedChannelFlow extends i_2 {
    public final U2.f_2 transform;

    public ScopedChannelFlow(U2.f_2 function2, g3.f_2 flow, L2.i_2 coroutineContext, int i, f3.a_2 bufferOverflow) {
        super(flow, coroutineContext, i, bufferOverflow);
        this.transform = function2;
    }

    @Override
    public final h3.g d(L2.i_2 coroutineContext, int i, f3.a_2 bufferOverflow) {
        return new ScopedChannelFlow(this.transform, d, coroutineContext, i, bufferOverflow);
    }

    @Override
    public final Object i(g3.g flowCollector, L2.d_2 continuation) {
        Object result = C_2.d(new h3.n_2(this, flowCollector, null), continuation);
        if (result == M2.a_2.COROUTINE_SUSPENDED) {
            return result;
        }
        return H2.q_2.a;
    }
}
