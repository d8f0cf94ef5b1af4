/*
 * Coroutine body that decodes the image file at the captured path into a Bitmap, shrinking large
 * images by a power-of-two sample size so that neither side exceeds 2048 pixels. It returns null
 * for a blank path, a missing or empty file, unreadable bounds, or any exception, and never
 * suspends.
 */
package app.ui.screen;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;

import kotlin.jvm.functions.Function2;
import kotlin.text.StringsKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CoroutineScope;

public final class DecodeBitmapFromPath extends SuspendLambda implements Function2<Object, Object, Object> {
    public final String $path;

    public DecodeBitmapFromPath(String path, Continuation continuation) {
        super(2, continuation);
        this.$path = path;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new DecodeBitmapFromPath(this.$path, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((DecodeBitmapFromPath) create((CoroutineScope) scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspendState = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        String filePath = this.$path;
        Object decoded = null;
        if (!StringsKt.isBlank(filePath)) {
            try {
                File file = new File(filePath);
                if (file.exists() && file.length() > 0) {
                    BitmapFactory.Options bounds = new BitmapFactory.Options();
                    // The bounds-only pass fills outWidth and outHeight without allocating pixels;
                    // a file the decoder cannot read leaves them at zero or below, which skips the
                    // decode.
                    bounds.inJustDecodeBounds = true;
                    BitmapFactory.decodeFile(filePath, bounds);
                    if (bounds.outWidth > 0 && bounds.outHeight > 0) {
                        // Downsample until neither side exceeds 2048 px.
                        int i = 1;
                        // Example: a 5000x3000 image tries i=1 (5000 > 2048), then i=2 (2500 >
                        // 2048), then i=4 (1250 and 750 both fit), so it decodes at about
                        // 1250x750.
                        while (bounds.outWidth / i > 2048 || bounds.outHeight / i > 2048) {
                            i *= 2;
                        }
                        BitmapFactory.Options decoderOpts = new BitmapFactory.Options();
                        decoderOpts.inSampleSize = i;
                        decoderOpts.inPreferredConfig = Bitmap.Config.ARGB_8888;
                        // The result is whatever decodeFile returns, which can itself be null if
                        // the full decode fails.
                        return BitmapFactory.decodeFile(filePath, decoderOpts);
                    }
                }
            } catch (Throwable ignored) {
            }
        }
        return decoded;
    }
}
