/*
 * Glide bitmap transformation that center-crops to a square whose side is the smaller requested
 * dimension, capped at 640 px. transform turns Target.SIZE_ORIGINAL (Integer.MIN_VALUE) into the
 * bitmap's own width or height, stores the side in the shared size field and crops using the
 * app-wide bitmap pool. updateDiskCacheKey then writes that field into the cache key, so the key
 * reflects the most recent transform call.
 */
package app.media3;

import android.graphics.Bitmap;

import com.bumptech.glide.load.resource.bitmap.TransformationUtils;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;

import android.content.Context;
import com.bumptech.glide.Glide;

import com.bumptech.glide.load.Transformation;

import com.bumptech.glide.load.engine.Resource;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;

import com.bumptech.glide.util.Util;

import app.util2.AndroidUtils;

import java.security.MessageDigest;

public final class CropTransformation
implements Transformation<Bitmap> {
    public int size;

    /**
     * 使用默认 {@link Bitmap} 缓存池裁剪 {@link Bitmap} 为正方形的变换.
     * @param context 应用全局上下文.
     * @param toTransform 源位图资源.
     * @param outWidth 目标裁剪宽.
     * @param outHeight 目标裁剪高.
     * @return 变换结果.
     */
    @Override
    public final Resource<Bitmap> transform(final Context context,
                        Resource<Bitmap> toTransform,
                        final int outWidth,
                        final int outHeight) {
        // Glide's check passes when both sizes are positive or equal to SIZE_ORIGINAL; anything
        // else falls through to the exception below.
        if (Util.isValidDimensions(outWidth, outHeight)) {
            final BitmapPool pool = Glide.get(context).getBitmapPool();
            Bitmap bitmap = toTransform.get();
            final int width = bitmap.getWidth();
            final int height = bitmap.getHeight();
            int targetWidth = outWidth;
            if (outWidth == Integer.MIN_VALUE) {
                targetWidth = width;
            }
            int targetHeight = outHeight;
            if (outHeight == Integer.MIN_VALUE) {
                targetHeight = height;
            }
            AndroidUtils.requireNonNullNamed(context.getApplicationContext(), "context");
            AndroidUtils.requireNonNullNamed(pool, "pool");
            AndroidUtils.requireNonNullNamed(bitmap, "toTransform");
            com.tencent.mars.xlog.Log.f("MicroMsg.Kids.ImageUtil", "transform width " + targetWidth + " height " + targetHeight, null);
            // 边长取宽高中较小者, 且不超过 640
            size = Math.min(Math.min(targetWidth, targetHeight), 640);
            // Example: a 1080x1920 bitmap requested at 720x1280 gives min(720, 1280) = 720, which
            // is capped to 640, so the crop is 640x640; SIZE_ORIGINAL on both sides takes the
            // bitmap's 1080 and also caps it to 640.
            Bitmap cropped = TransformationUtils.centerCrop(pool, bitmap, size, size);
            // When centerCrop hands back the same bitmap, the incoming resource is returned
            // unchanged; otherwise the new bitmap is wrapped with the pool so Glide can recycle
            // it.
            if (!bitmap.equals(cropped)) {
                toTransform = BitmapResource.obtain(cropped, pool);
            }

            return toTransform;
        }

        final StringBuilder sb = new StringBuilder("Cannot apply transformation on width: ");
        sb.append(outWidth);
        sb.append(" or height: ");
        sb.append(outHeight);
        sb.append(" less than or equal to zero and not Target.SIZE_ORIGINAL");
        throw new IllegalArgumentException(sb.toString());
    }

    @Override
    public final void updateDiskCacheKey(final MessageDigest digest) {
        digest.update(("CropTransform-" + size).getBytes());
    }
}
