/*
 * Coroutine body that produces a small preview Bitmap for a DeviceMedia through the captured
 * Context's content resolver. For a video, it tries the platform thumbnail loader at 200x200 on
 * API 29 and later, then falls back to a frame at time zero from MediaMetadataRetriever. An image
 * is decoded twice, once for its bounds and once at a power-of-two sample size in RGB_565. Every
 * failure is swallowed and yields null.
 */
package app.ui.screen;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.util.Size;

import java.io.InputStream;

import kotlin.jvm.functions.Function2;
import app.login2.AppHelper;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CoroutineScope;

public final class ThumbnailLoader extends SuspendLambda implements Function2<Object, Object, Object> {
    public final DeviceMedia this$0;
    public final Context $context;

    public ThumbnailLoader(Continuation continuation, DeviceMedia deviceMedia, Context context) {
        super(2, continuation);
        this.this$0 = deviceMedia;
        this.$context = context;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new ThumbnailLoader(continuation, this.this$0, this.$context);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((ThumbnailLoader) create((CoroutineScope) scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        Object contentResolver;
        CoroutineSingletons suspendState = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        boolean isVideo = this.this$0.isVideo();
        Uri uri = this.this$0.getUri();
        Context context = this.$context;
        if (isVideo) {
            try {
                // loadThumbnail exists only from API 29, so older devices go straight to the
                // retriever fallback.
                if (Build.VERSION.SDK_INT >= 29) {
                    contentResolver = context.getContentResolver().loadThumbnail(uri, new Size(200, 200), null);
                    // A null result or any exception from loadThumbnail falls through to the
                    // retriever.
                    if (contentResolver != null) {
                        return contentResolver;
                    }
                }
            } catch (Throwable ignored) {
            }
            contentResolver = null;
            try {
                MediaMetadataRetriever metadataRetriever = new MediaMetadataRetriever();
                metadataRetriever.setDataSource(context, uri);
                // Grabs the frame at time zero; any exception from setDataSource or getFrameAtTime
                // returns null through the catch below.
                Bitmap videoBitmap = metadataRetriever.getFrameAtTime(0L, 2);
                metadataRetriever.release();
                return videoBitmap;
            } catch (Throwable ignored) {
                return contentResolver;
            }
        }
        try {
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            int sampleSize = 1;
            bounds.inJustDecodeBounds = true;
            // The first stream is read with inJustDecodeBounds, which fills only outWidth and
            // outHeight; a null stream leaves both at 0, so sampleSize stays 1.
            InputStream inputStream = context.getContentResolver().openInputStream(uri);
            if (inputStream != null) {
                try {
                    BitmapFactory.decodeStream(inputStream, null, bounds);
                } catch (Throwable decodeError) {
                    // The stream is closed with the error attached before the error is rethrown;
                    // the outer catch then returns null.
                    AppHelper.closeWithFailure(inputStream, decodeError);
                    throw decodeError;
                }
                AppHelper.closeWithFailure(inputStream, null);
            }
            if (bounds.outWidth > 0 && bounds.outHeight > 0) {
                // Halve the image while both sides stay at least 200 px.
                while (bounds.outWidth / (sampleSize * 2) >= 200 && bounds.outHeight / (sampleSize * 2) >= 200) {
                    // Example: 1600x1200 goes from 1 to 2 (800x600), then to 4 (400x300), then
                    // stops because dividing by 8 gives a height of 150, which is under 200.
                    sampleSize *= 2;
                }
            }
            BitmapFactory.Options thumbOpts = new BitmapFactory.Options();
            thumbOpts.inSampleSize = sampleSize;
            // RGB_565 uses two bytes per pixel instead of four, halving thumbnail memory but
            // dropping alpha.
            thumbOpts.inPreferredConfig = Bitmap.Config.RGB_565;
            // A second stream is opened because the bounds pass has already consumed and closed
            // the first one.
            InputStream inputStream2 = context.getContentResolver().openInputStream(uri);
            if (inputStream2 == null) {
                return null;
            }
            Bitmap thumbnail;
            try {
                thumbnail = BitmapFactory.decodeStream(inputStream2, null, thumbOpts);
            } catch (Throwable decodeError) {
                AppHelper.closeWithFailure(inputStream2, decodeError);
                throw decodeError;
            }
            AppHelper.closeWithFailure(inputStream2, null);
            return thumbnail;
        } catch (Throwable ignored) {
            return null;
        }
    }
}
