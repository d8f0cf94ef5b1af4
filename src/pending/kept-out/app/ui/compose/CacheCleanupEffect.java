/*
 * Coroutine body for a cache clean action. It reads the current size, clears the last-clean text,
 * launches PostCleanupTask with the captured scope and then shows a short toast. The toast text
 * depends on the size it read. There are no suspension points, and it returns Unit once the toast
 * is shown.
 */
package app.ui.compose;

import android.content.Context;
import android.widget.Toast;

import androidx.compose.runtime.MutableState;

import app.data.repo.NotificationHelper;

import app.util.AppHelper;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

public final class CacheCleanupEffect extends SuspendLambda implements Function2 {
    public final MutableState<Boolean> $cleaning$delegate;
    public final MutableState<String> $lastClean$delegate;
    public final Context $context;
    public final String $label;
    public final CoroutineScope $scope;
    public final Function0 $sizeProvider;
    /**
     * This state and $cleaning$delegate are only passed on to PostCleanupTask. This body never
     * reads or writes either of them itself.
     */
    public final MutableState<Boolean> $cleaning;

    public CacheCleanupEffect(Function0 sizeProvider, Context context, String label, MutableState<String> lastClean, CoroutineScope scope, MutableState<Boolean> cleaningDelegate, MutableState<Boolean> cleaning, Continuation continuation) {
        super(2, continuation);
        this.$sizeProvider = sizeProvider;
        this.$context = context;
        this.$label = label;
        this.$lastClean$delegate = lastClean;
        this.$scope = scope;
        this.$cleaning$delegate = cleaningDelegate;
        this.$cleaning = cleaning;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new CacheCleanupEffect(this.$sizeProvider, this.$context, this.$label, this.$lastClean$delegate, this.$scope, this.$cleaning$delegate, this.$cleaning, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((CacheCleanupEffect) create(scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        AppHelper.throwOnFailure(result);
        // The size is read first, before the task is created or launched, and the toast below uses
        // this value.
        long longValue = ((Number) this.$sizeProvider.invoke()).longValue();
        // Set to an empty string on every run, whatever the size turns out to be.
        this.$lastClean$delegate.setValue("");
        Context context = this.$context;
        PostCleanupTask postCleanupTask = new PostCleanupTask(context, this.$cleaning$delegate, this.$cleaning, null);
        e3.C_2.r(this.$scope, null, null, postCleanupTask, 3);
        String label = this.$label;
        // A size of 0 or below takes the second message: the label followed by a fixed suffix. A
        // positive size such as 2048 takes the first message, which holds the label and
        // NotificationHelper.formatSize(2048). Duration 0 is Toast.LENGTH_SHORT.
        Toast.makeText(context,
                longValue > 0L ? androidx.compose.runtime.b_2.l("\u5df2\u6e05\u7406 ", label, " ", NotificationHelper.formatSize(longValue))
                : label + " \u6682\u65e0\u53ef\u6e05\u7406\u6587\u4ef6", 0).show();
        return Unit.INSTANCE;
    }
}
