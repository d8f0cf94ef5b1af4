package app.ui.screen;

import android.util.Log;

import androidx.compose.runtime.MutableState;

import app.kernel.AlitaKernel;
import app.voice2.VoipAudioEngine;

/**
 * Pushes the muted flag from UI state into the audio engine.
 */
public final class MicMuteApplier extends N2.i_2 implements U2.e_2 {
    public final MutableState mutedState;

    public MicMuteApplier(MutableState mutableState, L2.d_2 completion) {
        super(2, completion);
        this.mutedState = mutableState;
    }

    @Override
    public final L2.d_2 create(Object value, L2.d_2 completion) {
        return new MicMuteApplier(this.mutedState, completion);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        H2.q_2 unit = H2.q_2.a;
        ((MicMuteApplier) create((d3.z_2) scope, (L2.d_2) completion)).invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        q0.d_2.P(result);
        AlitaKernel alitaKernel = AlitaKernel.INSTANCE;
        boolean muted = ((Boolean) this.mutedState.getValue()).booleanValue();
        // Swaps only when the engine holds the opposite value, so setting the same value again
        // does nothing and logs nothing.
        if (VoipAudioEngine.micMuted.compareAndSet(!muted, muted)) {
            Log.i("VoipAudioEngine", "麦克风静音: " + muted);
        }
        return H2.q_2.a;
    }
}
