/*
 * Coroutine body that starts voice recording by passing the captured Context and eight Compose
 * state holders to VoiceReplyScreenKt.startRecording. The holders cover the recording and recorded
 * flags, the recorded file, the saved and transcribing flags, the elapsed seconds, an error and a
 * result. The constructor, create and the startRecording call all use the same argument order,
 * which differs from the field declaration order; keep the three in step when adding a state.
 * invoke always returns Unit.
 */
package app.ui.screen;

import android.content.Context;

import androidx.compose.runtime.MutableIntState;
import androidx.compose.runtime.MutableState;

import kotlin.jvm.functions.Function2;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CoroutineScope;

public final class ScreenStateSync extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Context $context;
    /**
     * Elapsed seconds uses MutableIntState, the only holder here that is not a plain MutableState.
     */
    public final MutableIntState $elapsedSeconds$delegate;
    public final MutableState $isRecording$delegate;
    public final MutableState $isRecorded$delegate;
    public final MutableState $isSaved$delegate;
    public final MutableState $isTranscribing$delegate;
    public final MutableState $error$delegate;
    public final MutableState $recordedFile$delegate;
    public final MutableState $result$delegate;

    public ScreenStateSync(Context context, MutableState isRecording$delegate, MutableState isRecorded$delegate, MutableState recordedFile$delegate, MutableState isSaved$delegate, MutableState isTranscribing$delegate, MutableIntState elapsedSeconds$delegate, MutableState error$delegate, MutableState result$delegate, Continuation continuation) {
        super(2, continuation);
        this.$context = context;
        this.$isRecording$delegate = isRecording$delegate;
        this.$isRecorded$delegate = isRecorded$delegate;
        this.$recordedFile$delegate = recordedFile$delegate;
        this.$isSaved$delegate = isSaved$delegate;
        this.$isTranscribing$delegate = isTranscribing$delegate;
        this.$elapsedSeconds$delegate = elapsedSeconds$delegate;
        this.$error$delegate = error$delegate;
        this.$result$delegate = result$delegate;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        // Arguments follow constructor order, not field order: recordedFile comes third, after the
        // two recording flags, and elapsedSeconds sits between isTranscribing and error.
        return new ScreenStateSync(this.$context, this.$isRecording$delegate, this.$isRecorded$delegate, this.$recordedFile$delegate, this.$isSaved$delegate, this.$isTranscribing$delegate, this.$elapsedSeconds$delegate, this.$error$delegate, this.$result$delegate, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        ScreenStateSync task = (ScreenStateSync) create((CoroutineScope) scope, (Continuation) completion);
        Unit unit = Unit.INSTANCE;
        task.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutine_suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        // The task does no work of its own; the return value of startRecording is ignored, and
        // Unit is returned right after the call.
        VoiceReplyScreenKt.startRecording(this.$context, this.$isRecording$delegate, this.$isRecorded$delegate, this.$recordedFile$delegate, this.$isSaved$delegate, this.$isTranscribing$delegate, this.$elapsedSeconds$delegate, this.$error$delegate, this.$result$delegate);
        return Unit.INSTANCE;
    }
}
