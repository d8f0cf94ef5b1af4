/*
 * Applies a Compose speakerphone flag to the voice engine when it runs. It stores the flag in the
 * engine's atomic speakerOn, then switches the AudioManager speakerphone if one is present and
 * logs the result. create binds a fresh instance to the same state for the given completion, and
 * invoke runs it at once and returns Unit.
 */
package app.ui.screen;

import android.media.AudioManager;
import android.util.Log;

import androidx.compose.runtime.MutableState;

import app.kernel.AlitaKernel;
import app.ui.ComposeUtils;
import app.voice2.VoipAudioEngine;

public final class SpeakerphoneToggler extends N2.i_2 implements U2.e_2 {
    public final MutableState speakerState;

    public SpeakerphoneToggler(MutableState mutableState, L2.d_2 completion) {
        super(2, completion);
        this.speakerState = mutableState;
    }

    @Override
    public final L2.d_2 create(Object value, L2.d_2 completion) {
        return new SpeakerphoneToggler(this.speakerState, completion);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        H2.q_2 unit = H2.q_2.a;
        ((SpeakerphoneToggler) create((d3.z_2) scope, (L2.d_2) completion)).invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        q0.d_2.P(result);
        AlitaKernel alitaKernel = AlitaKernel.INSTANCE;
        // The state must hold a non-null Boolean, or unboxing throws before anything is changed.
        boolean enabled = ((Boolean) this.speakerState.getValue()).booleanValue();
        // The atomic flag is set first and outside the try, so it follows the UI even when no
        // AudioManager exists or the switch throws.
        VoipAudioEngine.speakerOn.set(enabled);
        try {
            AudioManager audioManager = VoipAudioEngine.audioManager;
            if (audioManager != null) {
                audioManager.setSpeakerphoneOn(enabled);
            }
            Log.i("VoipAudioEngine", "扬声器: " + enabled);
        } catch (Throwable th) {
            ComposeUtils.logWarning("切换扬声器失败: ", th.getMessage(), "VoipAudioEngine");
        }
        return H2.q_2.a;
    }
}
