/*
 * Channel flow that passes its upstream along without changing it. d(...) builds a new instance
 * over the same inherited field d with the given context, int and overflow policy, and g() returns
 * that field. i(...) collects d into the given collector, returning COROUTINE_SUSPENDED when
 * collection suspends and H2.q_2.a otherwise.
 */
package app.flow;

import app.flow.i_2;

public final class ChannelFlowTransform extends i_2 {
    public ChannelFlowTransform(g3.f_2 flow, L2.i_2 coroutineContext, int i, f3.a_2 bufferOverflow) {
        super(flow, coroutineContext, i, bufferOverflow);
    }

    @Override
    public final h3.g d(L2.i_2 coroutineContext, int i, f3.a_2 bufferOverflow) {
        return new ChannelFlowTransform(d, coroutineContext, i, bufferOverflow);
    }

    @Override
    public final g3.f_2 g() {
        return d;
    }

    @Override
    public final Object i(g3.g flowCollector, L2.d_2 continuation) {
        Object collect = d.collect(flowCollector, continuation);
        if (collect == M2.a_2.COROUTINE_SUSPENDED) {
            return collect;
        }
        return H2.q_2.a;
    }
}
