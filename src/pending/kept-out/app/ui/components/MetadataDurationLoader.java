/*
 * Coroutine body that reads metadata key 9 from the given data source, parses it as a long and
 * returns it boxed as an Integer. It returns 0 when the value is missing, unparsable or out of
 * range, or when any step throws. It never suspends; invoke builds a fresh instance through create
 * and runs it with Unit.
 */
package app.ui.components;

import android.media.MediaMetadataRetriever;

import app.functions.ComposableFunction2;
import app.util.AppHelper;
import core.Unit;
import coroutineimpl.SuspendLambda;
import coroutines.Continuation;
import events.AppEventHandler;
import intrinsics.CoroutineSingletons;
import text.StringParsing;

public final class MetadataDurationLoader extends SuspendLambda implements ComposableFunction2 {
    public final String $data;

    public MetadataDurationLoader(String str, Continuation continuation) {
        super(2, continuation);
        this.$data = str;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new MetadataDurationLoader(this.$data, continuation);
    }

    @Override // app.functions.ComposableFunction2
    public final Object invoke(Object obj, Object obj2) {
        // The first argument is cast to AppEventHandler but not otherwise used.
        return ((MetadataDurationLoader) create((AppEventHandler) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        AppHelper.throwOnFailure(obj);
        int iIntValue = 0;
        try {
            MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
            mediaMetadataRetriever.setDataSource(this.$data);
            String strExtractMetadata = mediaMetadataRetriever.extractMetadata(9);
            Long lM = strExtractMetadata != null ? StringParsing.parseLongOrNull(strExtractMetadata) : null;
            mediaMetadataRetriever.release();
            long jLongValue = lM != null ? lM.longValue() : 0L;
            boolean z = false;
            // Accept only durations between 1 ms and 24 h.
            if (1 <= jLongValue && jLongValue < 86400001) {
                z = true;
            }
            if (z) {
                iIntValue = (int) jLongValue;
            }
        } catch (Throwable unused) {
        }
        return new Integer(iIntValue);
    }
}
