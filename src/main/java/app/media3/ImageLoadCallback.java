/*
 * Glide load callback that only logs on success, and on failure logs the error and calls target
 * with null.
 */
package app.media3;

import android.graphics.Bitmap;

import kotlin.jvm.functions.Function1;

import com.bumptech.glide.load.engine.GlideException;

import app.target.DrawableCallback;

/**
 * 图片加载成功与否的回调.
 */
public final class ImageLoadCallback
implements DrawableCallback {
    public final Function1 target;

    /**
     *
     * @param target 回调.
     */
    public ImageLoadCallback(final Function1 target) {
        this.target = target;
    }

    /**
     * 加载成功.
     * @param o 位图
     */
    @Override
    public final void onResourceReady(final Object o) {
        // The result must be a Bitmap, or this cast throws ClassCastException; the bitmap is not
        // passed on to target here.
        final Bitmap it = (Bitmap) o;
        com.tencent.mars.xlog.Log.f("MicroMsg.Kids.ImageUtil", "onResourceReady", null);
    }

    /**
     * 加载失败, 以 null 回调.
     * @param e 失败原因
     */
    @Override
    public final void onLoadFailed(final GlideException e) {
        com.tencent.mars.xlog.Log.j("MicroMsg.Kids.ImageUtil", "onLoadFailed " + e, null);
        this.target.invoke(null);
    }
}
