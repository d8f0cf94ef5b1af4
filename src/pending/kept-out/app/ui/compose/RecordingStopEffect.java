/*
 * Coroutine body that stops an in-progress voice recording at most once per set flag. When
 * wasRecording is true, it clears the flag and passes the context plus the step, transcript, hint,
 * review-file and current-state holders to VoiceReplyScreenKt.stopRecording. It completes without
 * suspending.
 */
package app.ui.compose;

import android.content.Context;

import androidx.compose.runtime.MutableIntState;
import androidx.compose.runtime.MutableState;

import app.util.AppHelper;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class RecordingStopEffect extends SuspendLambda implements Function2 {
    /**
     * Every captured state is held by reference and passed on untouched. This class itself only
     * reads and writes $wasRecording.
     */
    public final MutableState $currentState;
    public final Context $context;
    public final MutableState $curveReviewFile$delegate;
    public final MutableIntState $currentStep$delegate;
    public final MutableState $submitTranscript;
    public final MutableState $voiceHintZh$delegate;
    public final MutableState<Boolean> $wasRecording;

    /**
     * The parameter order differs from the field order, with currentStep sixth and currentState
     * seventh. create must keep this same order when it copies the instance.
     */
    public RecordingStopEffect(MutableState<Boolean> wasRecording, Context context, MutableState submitTranscript, MutableState voiceHintZh, MutableState curveReviewFile, MutableIntState currentStep, MutableState currentState, Continuation continuation) {
        super(2, continuation);
        this.$wasRecording = wasRecording;
        this.$context = context;
        this.$submitTranscript = submitTranscript;
        this.$voiceHintZh$delegate = voiceHintZh;
        this.$curveReviewFile$delegate = curveReviewFile;
        this.$currentStep$delegate = currentStep;
        this.$currentState = currentState;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new RecordingStopEffect(this.$wasRecording, this.$context, this.$submitTranscript, this.$voiceHintZh$delegate, this.$curveReviewFile$delegate, this.$currentStep$delegate, this.$currentState, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((RecordingStopEffect) create(scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        AppHelper.throwOnFailure(result);
        if (this.$wasRecording.getValue().booleanValue()) {
            // The flag is cleared before stopRecording runs, so a later launch cannot call stop
            // again from this effect, even if stopRecording throws. With the flag false, the run
            // does nothing.
            this.$wasRecording.setValue(Boolean.FALSE);
            VoiceReplyScreenKt.stopRecording(this.$context, this.$currentStep$delegate, this.$submitTranscript, this.$voiceHintZh$delegate, this.$curveReviewFile$delegate, this.$currentState);
        }
        return Unit.INSTANCE;
    }
}
