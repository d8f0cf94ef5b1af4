/*
 * Coroutine body that writes the captured contact list to the Android log under the tag
 * ContactSort, but only when the list has entries. It completes without suspending and returns
 * Unit.
 */
package app.ui.compose;

import android.util.Log;

import java.util.List;

import app.util.AppHelper;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class ContactSortLogEffect extends SuspendLambda implements Function2 {
    /**
     * Kept by reference, so the list's contents when the body runs, not at construction, are what
     * get logged.
     */
    public final List $contacts;

    public ContactSortLogEffect(List contacts, Continuation continuation) {
        super(2, continuation);
        this.$contacts = contacts;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new ContactSortLogEffect(this.$contacts, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((ContactSortLogEffect) create(scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        AppHelper.throwOnFailure(result);
        List list = this.$contacts;
        // An empty list logs nothing. Otherwise the message is sorted= followed by text built from
        // the list with the "|" literal and ContactLogLambdas.sortedEntryLabel.
        if (!list.isEmpty()) {
            Log.i("ContactSort", "sorted=".concat(J2.w.r0(J2.w.F0(list, 12), "|", null, null, ContactLogLambdas.sortedEntryLabel, 30)));
        }
        return Unit.INSTANCE;
    }
}
