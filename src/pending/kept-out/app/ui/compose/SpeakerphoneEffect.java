/*
 * Coroutine body that applies the Compose speaker flag. It records the value in
 * CallHelper.speakerState, switches the AudioManager speakerphone when one is available, and logs
 * the outcome under the tag VoipAudioEngine. It completes without suspending.
 */
package app.ui.compose;

import android.media.AudioManager;
import android.util.Log;

import androidx.compose.runtime.MutableState;

import app.chat.ui.ComposeUtils;

import app.data.repo.CallHelper;

import app.kernel.AlitaKernel;

import app.util.AppHelper;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class SpeakerphoneEffect extends SuspendLambda implements Function2 {
    public final MutableState<Boolean> $speakerOn;

    public SpeakerphoneEffect(MutableState<Boolean> speakerOn, Continuation continuation) {
        super(2, continuation);
        this.$speakerOn = speakerOn;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new SpeakerphoneEffect(this.$speakerOn, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((SpeakerphoneEffect) create(scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        AppHelper.throwOnFailure(result);
        AlitaKernel alitaKernel = AlitaKernel.INSTANCE;
        boolean booleanValue = this.$speakerOn.getValue().booleanValue();
        // Stored before any audio call, so speakerState holds the requested value even when the
        // AudioManager is missing or the switch throws.
        CallHelper.speakerState.set(booleanValue);
        try {
            AudioManager audioManager = CallHelper.audioManager;
            // With no AudioManager, the speakerphone switch is skipped but the info log line is
            // still written.
            if (audioManager != null) {
                audioManager.setSpeakerphoneOn(booleanValue);
            }
            Log.i("VoipAudioEngine", "扬声器: " + booleanValue);
        } catch (Throwable th) {
            ComposeUtils.logWarning("切换扬声器失败: ", th.getMessage(), "VoipAudioEngine");
        }
        return Unit.INSTANCE;
    }
}
