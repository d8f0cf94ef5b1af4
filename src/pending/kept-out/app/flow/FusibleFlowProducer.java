/*
 * Flow that can produce a variant of itself for a given context, int and overflow policy.
 */
package app.flow;

public interface FusibleFlowProducer extends g3.f_2 {
    g3.f_2 fuse(L2.i_2 coroutineContext, int i, f3.a_2 bufferOverflow);
}
