/*
 * Loads an image from a URL through Glide at the given size, crops and scales it to the
 * width:height ratio held in the task, blurs the result and delivers it to a single-value emitter.
 * subscribe blocks on the Glide future, then sleeps in 300 ms steps, up to ten times, unless both
 * ratio parts are nonzero. It then builds a center-cropped thumbnail and passes it to
 * BitmapUtil.blur. A null bitmap, a zero-sized target, an interrupt or an exception from blur each
 * ends in onError, and every path calls the emitter exactly once.
 */
package app.chat2;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.FutureTarget;
import app.support2.Log2;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;
import text.TextUtil;
import ui.BitmapUtil;

import java.util.concurrent.ExecutionException;

public final class BlurThumbnailTask implements SingleOnSubscribe {
    public final String $avatarUrl;
    public final Context $context;
    public final int $height;
    public final int $ratioHeight;
    public final int $ratioWidth;
    public final int $width;

    public BlurThumbnailTask(int width, int height, int ratioWidth, int ratioHeight, Context context, String avatarUrl) {
        this.$context = context;
        this.$avatarUrl = avatarUrl;
        this.$width = width;
        this.$height = height;
        this.$ratioWidth = ratioWidth;
        this.$ratioHeight = ratioHeight;
    }

    @Override
    public final void subscribe(SingleEmitter continuation) {
        int width = this.$width;
        int height = this.$height;
        Context context = this.$context;
        String avatarUrl = this.$avatarUrl;
        Bitmap bitmap;
        try {
            // Blocks the subscribing thread until Glide finishes loading at width x height; a
            // failed load surfaces as ExecutionException.
            FutureTarget<Bitmap> target = Glide.with(context).asBitmap().load(avatarUrl).submit(width, height);
            bitmap = (Bitmap) target.get();
        } catch (InterruptedException e) {
            e.printStackTrace();
            // The interrupt is printed and then reported; the load is not retried.
            continuation.onError(e);
            return;
        } catch (ExecutionException e) {
            continuation.onError(e);
            return;
        }
        if (bitmap != null) {
            int attempts = 0;
            // retry up to ten times while the target ratio is not set
            while (true) {
                int ratioWidth = this.$ratioWidth;
                int ratioHeight = this.$ratioHeight;
                // Proceeds once both ratio parts are nonzero, or after ten 300 ms sleeps whatever
                // their values; a zero part then gives a zero target width and reaches the failure
                // branch below.
                if (ratioWidth != 0 && ratioHeight != 0 || attempts >= 10) {
                    // Landscape or square images, whose height is not above their width, are cut
                    // down first; both crop sides use 0.6 of the height. For 1000 x 500 the crop
                    // starts at (200, 100) and is 300 x 300. Portrait images skip this step.
                    if (bitmap.getHeight() <= bitmap.getWidth()) {
                        int cropX = bitmap.getWidth() / 5;
                        int cropY = bitmap.getHeight() / 5;
                        double cropWidthBase = bitmap.getHeight();
                        int cropWidth = (int) (cropWidthBase * 0.6);
                        double cropHeightBase = bitmap.getHeight();
                        bitmap = Bitmap.createBitmap(bitmap, cropX, cropY, cropWidth,
                                (int) (cropHeightBase * 0.6), null, false);
                    }
                    // This is float division, so a zero ratioHeight yields Infinity or NaN instead
                    // of throwing; the guard that computes thumbWidth turns that case into width
                    // 0.
                    float ratio = ratioWidth * 1.0F / ratioHeight;
                    // Width is derived from the height, e.g. ratio 9:16 gives 0.5625, so a 400 px
                    // tall bitmap yields a 225 x 400 target.
                    int thumbWidth = ratioHeight == 0 ? 0 : (int) (bitmap.getHeight() * ratio);
                    int thumbHeight = bitmap.getHeight();
                    Bitmap thumbnail;
                    if (thumbHeight > 0 && thumbWidth > 0) {
                        BitmapFactory.Options options = new BitmapFactory.Options();
                        options.outHeight = bitmap.getHeight();
                        options.outWidth = bitmap.getWidth();
                        Log2.info("MicroMsg.Kids.BitmapUtil",
                                "extractThumbNail: round=" + thumbWidth + "x"
                                        + thumbHeight + ", crop=true, recycle=false", null);
                        double origHeight = options.outHeight;
                        double targetHeight = thumbHeight;
                        double scaleY = origHeight * 1.0 / targetHeight;
                        double origWidth = options.outWidth;
                        double targetWidth = thumbWidth;
                        double scaleX = origWidth * 1.0 / targetWidth;
                        Log2.debug("MicroMsg.Kids.BitmapUtil",
                                "extractThumbNail: extract beX = " + scaleX + ", beY = " + scaleY, null);
                        // Because thumbHeight is the bitmap's own height, scaleY is 1, so the
                        // starting sample size truncates to at most 1 and the clamp makes it 1.
                        options.inSampleSize = (int) Math.min(scaleY, scaleX);
                        if (options.inSampleSize <= 1) {
                            options.inSampleSize = 1;
                        }
                        int outHeight;
                        int outWidth;
                        // grow the sample size until the pixel count fits the limit
                        while (true) {
                            outHeight = options.outHeight;
                            outWidth = options.outWidth;
                            int sampleSize = options.inSampleSize;
                            // Each pass raises the sample size by one until width*height/sample²
                            // is at most 2,764,800. A 2000 x 2000 source fails at 1 (4,000,000
                            // pixels) and stops at 2 (1,000,000).
                            if (outHeight * outWidth / sampleSize / sampleSize <= 2764800) {
                                break;
                            }
                            sampleSize++;
                            options.inSampleSize = sampleSize;
                        }
                        int scaledHeight;
                        int scaledWidth;
                        // If the bitmap is narrower than the target (scaleX below 1), it is
                        // widened to thumbWidth with its height scaled to match, so 400 x 800 at
                        // 9:16 becomes 450 x 900. Otherwise the height already matches and the
                        // width stays proportional, so 600 x 800 stays 600 x 800.
                        if (scaleY > scaleX) {
                            scaledHeight = (int) Math.ceil(targetWidth * 1.0 * outHeight / outWidth);
                            scaledWidth = thumbWidth;
                        } else {
                            scaledWidth = (int) Math.ceil(targetHeight * 1.0 * outWidth / outHeight);
                            scaledHeight = thumbHeight;
                        }
                        options.inJustDecodeBounds = false;
                        Log2.info("MicroMsg.Kids.BitmapUtil",
                                TextUtil.newBuilder("bitmap required size=", scaledWidth, "x", scaledHeight, ", orig=")
                                        .append(options.outWidth).append("x").append(options.outHeight)
                                        .append(", sample=").append(options.inSampleSize).toString(), null);
                        Bitmap scaled = Bitmap.createScaledBitmap(bitmap, scaledWidth, scaledHeight, true);
                        if (scaled != null) {
                            bitmap = scaled;
                        }
                        // Clamping keeps the crop rectangle inside the scaled bitmap, since
                        // Bitmap.createBitmap throws IllegalArgumentException when the region runs
                        // past its edges.
                        if (bitmap.getWidth() < thumbWidth) {
                            Log2.warn("MicroMsg.Kids.BitmapUtil", "bmw < width %d %d", bitmap.getWidth(), thumbWidth);
                            thumbWidth = bitmap.getWidth();
                        }
                        if (bitmap.getHeight() < thumbHeight) {
                            Log2.warn("MicroMsg.Kids.BitmapUtil", "bmh < height %d %d", bitmap.getHeight(), thumbHeight);
                            thumbHeight = bitmap.getHeight();
                        }
                        // center crop to the thumbnail size
                        thumbnail = Bitmap.createBitmap(bitmap, bitmap.getWidth() - thumbWidth >> 1,
                                bitmap.getHeight() - thumbHeight >> 1, thumbWidth, thumbHeight);
                        // The crop just above offsets each axis by half the leftover, because
                        // subtraction binds tighter than >>; 600 x 800 cut to 450 x 800 starts at
                        // (75, 0). A null result falls back to the scaled bitmap.
                        if (thumbnail == null) {
                            thumbnail = bitmap;
                        } else {
                            Log2.debug("MicroMsg.Kids.BitmapUtil",
                                    "bitmap croped size=" + thumbnail.getWidth() + "x" + thumbnail.getHeight(), null);
                        }
                    } else {
                        // Reached when either target side is zero or less, for example a zero
                        // ratio part after the retries.
                        Log2.warn("MicroMsg.Kids.BitmapUtil",
                                TextUtil.join("extractThumbNail height:", thumbHeight, thumbWidth, " width:"), null);
                        thumbnail = null;
                    }
                    // This path logs and reports an error to the continuation.
                    if (thumbnail == null) {
                        com.tencent.mars.xlog.Log.c("MicroMsg.Kids.VoipSource",
                                "extract Thumb Nail for blur background failed", null);
                        continuation.onError(new Exception("extract Thumb Nail for blur background failed"));
                        return;
                    }
                    Bitmap blurred;
                    try {
                        // The blur runs on the cropped thumbnail, not the loaded bitmap, and any
                        // exception it throws goes to onError.
                        blurred = BitmapUtil.blur(context, thumbnail);
                    } catch (Exception e) {
                        continuation.onError(e);
                        return;
                    }
                    continuation.onSuccess(blurred);
                    return;
                }
                // Each 300 ms sleep counts toward the ten-attempt limit checked at the top of the
                // loop; an interrupt during the wait ends the task with an error rather than
                // retrying.
                try {
                    Thread.sleep(300L);
                    attempts++;
                } catch (InterruptedException e) {
                    com.tencent.mars.xlog.Log.c("MicroMsg.Kids.VoipSource", "wait voip initialize interrupted", null);
                    continuation.onError(e);
                    return;
                }
            }
        }
        // Only reached when Glide returned a null bitmap, since every branch inside the loop
        // returns.
        continuation.onError(new Exception("cannot get bitmap"));
    }
}
