/*
 * Plays a GIF by loading one decoded frame at a time through a bitmap request. loadNextFrame
 * advances the decoder's frame pointer and requests that frame into a FrameTarget due after the
 * current frame's delay. onFrameReady makes the frame current, invalidates each registered
 * AnimatedDrawable, counts completed loops, hands the replaced frame to the main-looper handler,
 * and asks for the next frame. isLoadPending keeps one load in flight, and pendingFrame holds a
 * frame that arrived while stopped. firstFrame is shown until the first decoded frame replaces it.
 */
package app.gif;

import app.engine.DiskCacheStrategies;
import app.gifdecoder.GifDecoder;
import app.gifdecoder.GifFrame;
import app.gifdecoder.GifHeader;
import app.glide.Lock2;
import app.glide.RegistryHost;
import app.glide.RequestBuilder;
import app.image.Transformation;
import app.imageutil.CallbackExecutors;
import app.imageutil.GlideUtil;
import app.pool.BitmapPool;
import app.request.RequestOptions;
import app.signature.ObjectKey;
import app.transform.UnitTransformation;
import ui.BitmapUtil;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.util.ArrayList;

public final class GifFrameLoader {
    public final GifDecoder gifDecoder;
    public final Handler handler;
    public final ArrayList callbacks;
    public final Lock2 requestManager;
    public final BitmapPool bitmapPool;
    /**
     * This stays true from the request until onFrameReady, so loadNextFrame never starts a second
     * load.
     */
    public boolean isLoadPending;
    public RequestBuilder requestBuilder;
    public boolean isRunning;
    public boolean isCleared;
    /**
     * nextFrame is the target being loaded, currentFrame is the one on screen, and pendingFrame is
     * one parked while stopped.
     */
    public FrameTarget nextFrame;
    public FrameTarget currentFrame;
    public int byteSize;
    public Bitmap firstFrame;
    public int width;
    public int height;
    public FrameTarget pendingFrame;

    public GifFrameLoader(RegistryHost registryHost, GifDecoder gifDecoder, int i, int j,
            Bitmap firstFrame) {
        UnitTransformation transformation = UnitTransformation.INSTANCE;
        Handler handler = new Handler(Looper.getMainLooper(), new FrameLoaderCallback(this));
        BitmapPool pool = registryHost.bitmapPool;
        Lock2 requestManager = RegistryHost.getRequestManager(registryHost.context.getBaseContext());
        // Frame bitmaps skip the disk and memory caches, come from the animation pool, and are
        // decoded at the i-by-j override size.
        RequestBuilder build = RegistryHost.getRequestManager(registryHost.context.getBaseContext()).asBitmap().
                applyRequestOptions(((RequestOptions) ((RequestOptions) ((RequestOptions) new RequestOptions(0).
                        diskCacheStrategy(DiskCacheStrategies.NONE)).useAnimationPool()).skipMemoryCache()).override(i, j));
        this.callbacks = new ArrayList();
        this.requestManager = requestManager;
        this.bitmapPool = pool;
        this.handler = handler;
        this.requestBuilder = build;
        this.gifDecoder = gifDecoder;
        // The loader starts with the unit transformation, which also records the first frame and
        // its size.
        setFrameTransformation(transformation, firstFrame);
    }

    public final void loadNextFrame() {
        if (this.isRunning && !this.isLoadPending) {
            // A frame parked while stopped is delivered at once instead of loading a new one.
            FrameTarget next = this.pendingFrame;
            if (next != null) {
                this.pendingFrame = null;
                onFrameReady(next);
                return;
            }
            this.isLoadPending = true;
            GifDecoder gifDecoder = this.gifDecoder;
            GifHeader header = gifDecoder.header;
            int frameCount = header.frameCount;
            int framePointer;
            int delay;
            // Delay of the frame currently shown; -1 for an out-of-range pointer
            if (frameCount > 0 && (framePointer = gifDecoder.framePointer) >= 0) {
                delay = framePointer >= 0 && framePointer < frameCount
                        ? ((GifFrame) header.frames.get(framePointer)).delay : -1;
            } else {
                delay = 0;
            }
            long uptimeMillis = SystemClock.uptimeMillis();
            // The pointer wraps: with 4 frames, pointer 3 becomes 0.
            int frameIndex = gifDecoder.framePointer = (gifDecoder.framePointer + 1) % gifDecoder.header.frameCount;
            this.nextFrame = new FrameTarget(this.handler, frameIndex, uptimeMillis + delay);
            RequestBuilder request = this.requestBuilder;
            // A random signature gives each frame request a new key, so it never matches an
            // earlier request even though the decoder model is the same object.
            ObjectKey random = new ObjectKey(Math.random());
            RequestBuilder build = request.applyRequestOptions((RequestOptions) new RequestOptions(0).
                    signature(random)).load(gifDecoder);
            build.into(nextFrame, null, build, CallbackExecutors.DIRECT);
        }
    }

    public final void onFrameReady(FrameTarget frame) {
        this.isLoadPending = false;
        if (this.isCleared) {
            // After clear, the frame is handed to the handler as message 2, as a replaced frame
            // is, and no further frame is loaded.
            this.handler.obtainMessage(2, frame).sendToTarget();
            return;
        }
        if (!this.isRunning) {
            // The frame is parked, and the next loadNextFrame delivers it directly once the loader
            // is running.
            this.pendingFrame = frame;
            return;
        }
        // A frame with no resource leaves the current frame in place, but loading continues.
        if (frame.resource != null) {
            Bitmap bitmap = this.firstFrame;
            if (bitmap != null) {
                // The first frame goes back to the pool once a decoded frame replaces it.
                this.bitmapPool.put(bitmap);
                this.firstFrame = null;
            }
            FrameTarget previous = this.currentFrame;
            this.currentFrame = frame;
            ArrayList arrayList = this.callbacks;
            for (int size = arrayList.size() - 1; size >= 0; size--) {
                AnimatedDrawable drawable = (AnimatedDrawable) arrayList.get(size);
                Drawable.Callback parent = drawable.getCallback();
                // The loop climbs nested drawables to find the real host. A null host means the
                // drawable is not attached, so it is stopped.
                while (parent instanceof Drawable) {
                    parent = ((Drawable) parent).getCallback();
                }
                if (parent == null) {
                    drawable.stop();
                    drawable.invalidateSelf();
                } else {
                    drawable.invalidateSelf();
                    GifFrameLoader gifFrameLoader = (GifFrameLoader) drawable.state.frameLoader;
                    FrameTarget current = gifFrameLoader.currentFrame;
                    int frameIndex = current != null ? current.index : -1;

                    // Showing the last frame completes a loop; for example, with 4 frames, index 3
                    // adds one to loopCount.
                    if (frameIndex == gifFrameLoader.gifDecoder.header.frameCount - 1) {
                        drawable.loopCount = drawable.loopCount + 1;
                    }
                    // A maxLoopCount of -1 means the drawable loops without limit.
                    if (drawable.maxLoopCount != -1 && drawable.loopCount >= drawable.maxLoopCount) {
                        drawable.stop();
                    }
                }
            }
            if (previous != null) {
                // The old frame is handed off only after every drawable has switched to the new
                // one.
                this.handler.obtainMessage(2, previous).sendToTarget();
            }
        }
        // Each ready frame chains the next load, which is gated only by isRunning and
        // isLoadPending.
        loadNextFrame();
    }

    /**
     * Both arguments must be non-null. The transformation is added to every later frame request,
     * and byteSize, width and height describe the given bitmap.
     */
    public final void setFrameTransformation(Transformation transformation, Bitmap bitmap) {
        BitmapUtil.checkNotNull(transformation);
        BitmapUtil.checkNotNull(bitmap);
        this.firstFrame = bitmap;
        this.requestBuilder = this.requestBuilder.applyRequestOptions(new RequestOptions(0).
                transform(transformation, true));
        this.byteSize = GlideUtil.getBitmapByteSize(bitmap);
        this.width = bitmap.getWidth();
        this.height = bitmap.getHeight();
    }
}
