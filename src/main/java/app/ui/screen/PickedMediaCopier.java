/*
 * Coroutine body that copies the content behind a picked DeviceMedia's URI into the app cache
 * directory and returns the absolute path of the copy. It reads through the captured Context's
 * content resolver and streams the bytes with KeepAliveHelper.copyStream, passing 8192 as the
 * third argument. Both streams are closed through AppHelper.closeWithFailure. create rebuilds the
 * task from the same media and context, and invoke runs it straight through without suspending.
 */
package app.ui.screen;

import android.content.Context;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import app.keepalive.KeepAliveHelper;
import kotlin.jvm.functions.Function2;
import app.login2.AppHelper;
import kotlin.text.StringsKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CoroutineScope;

public final class PickedMediaCopier extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Context request;
    public final DeviceMedia this$0;

    public PickedMediaCopier(Continuation continuation, DeviceMedia picked, Context context) {
        super(2, continuation);
        this.this$0 = picked;
        this.request = context;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        Context ctx = this.request;
        return new PickedMediaCopier(continuation, this.this$0, ctx);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((PickedMediaCopier) create((CoroutineScope) scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    /**
     * Copies the picked media into the cache directory and returns the copy's path,
     * or null when nothing could be copied.
     */
    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspendState = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        Context context = this.request;
        DeviceMedia copyDeviceMediaToCache = this.this$0;
        Uri sourceUri = copyDeviceMediaToCache.getUri();
        String sourceName = copyDeviceMediaToCache.getName();
        try {
            // A blank display name falls back to picked.media, so the target file name is never
            // empty.
            String fileName = StringsKt.isBlank(sourceName) ? "picked.media" : sourceName;
            // The millisecond timestamp in the name, as in send_<millis>_photo.jpg, keeps apart
            // copies made at different moments from the same source name.
            File targetFile = new File(context.getCacheDir(), "send_" + System.currentTimeMillis() + "_" + fileName);
            InputStream inputStream = context.getContentResolver().openInputStream(sourceUri);
            // A null stream means the resolver could not open the URI; this return happens before
            // any output file is opened.
            if (inputStream == null) {
                return null;
            }
            try {
                FileOutputStream outputStream = new FileOutputStream(targetFile);
                try {
                    KeepAliveHelper.copyStream(inputStream, outputStream, 8192);
                } catch (Throwable copyError) {
                    // If the copy fails, the output stream is closed with the error attached and
                    // the error is rethrown, so the outer handler also closes the input stream.
                    AppHelper.closeWithFailure(outputStream, copyError);
                    throw copyError;
                }
                AppHelper.closeWithFailure(outputStream, null);
            } catch (Throwable writeError) {
                AppHelper.closeWithFailure(inputStream, writeError);
                throw writeError;
            }
            AppHelper.closeWithFailure(inputStream, null);
            // A zero-length copy yields null, the same as a failed one.
            return targetFile.length() > 0 ? targetFile.getAbsolutePath() : null;
        } catch (Throwable ignored) {
            // Any exception, including the ones rethrown above, ends in null.
            return null;
        }
    }
}
