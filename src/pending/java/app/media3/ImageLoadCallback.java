package app.media3;

import android.graphics.Bitmap;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import kotlin.jvm.functions.Function1;



/**
 * 图片加载成功与否的回调.
 */
public final class ImageLoadCallback
implements RequestListener<Bitmap> {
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
    public final boolean onResourceReady(final Bitmap o, final Object model, final Target<Bitmap> request,
            final DataSource dataSource, final boolean isFirstResource) {
        // Success only logs; target is called only on failure.
        final Bitmap it = o;
        com.tencent.mars.xlog.c_2.f("MicroMsg.Kids.ImageUtil", "onResourceReady", null);
        // false lets the request deliver the bitmap to its target as usual.
        return false;
    }

    /**
     * 加载失败, 以 null 回调.
     * @param e 失败原因
     */
    @Override
    public final boolean onLoadFailed(final GlideException e, final Object model, final Target<Bitmap> request,
            final boolean isFirstResource) {
        com.tencent.mars.xlog.c_2.j("MicroMsg.Kids.ImageUtil", "onLoadFailed " + e, null);
        // Failure reports null, so the target must accept a null result.
        this.target.invoke(null);
        return false;
    }
}
