/*
 * Collector that sends each emitted value to its channel through g(continuation, value); a
 * suspended send returns COROUTINE_SUSPENDED so the caller suspends too, otherwise it returns
 * H2.q_2.a.
 */
package app.flow;

public final class ChannelSendingCollector implements g3.g {
    public final f3.r_2 sendChannel;

    public ChannelSendingCollector(f3.r_2 channel) {
        this.sendChannel = channel;
    }

    @Override
    public final Object emit(Object value, L2.d_2 continuation) {
        Object result = this.sendChannel.g(continuation, value);
        if (result == M2.a_2.COROUTINE_SUSPENDED) {
            return result;
        }
        return H2.q_2.a;
    }
}
