package ui;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.SpannableString;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import io.reactivex.Scheduler;
import io.reactivex.Single;
import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.Disposables;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

import kotlin.jvm.functions.Function1;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.util.concurrent.Executor;

import app.login.StartManager;
import app.permit.AbstractPermitHolder;
import app.threadctx.ThreadContext;
import tracing.TraceRecorder;
import app.network.DensityUtils;
import app.rx.RxRuntime;
import app.support.AppUtils;
import app.support2.Log2;

/**
 * The older layer's service locator and its small view, text and bitmap helpers: the start
 * manager (one lazily built instance, read under several names by its callers), nickname
 * shortening, click wiring and bitmap rotate/save/blur.
 */
public final class BitmapUtil {
    private static final String TAG = "MicroMsg.Kids.BitmapUtil";
    /** Taps closer together than this on one view count once. */
    private static final long CLICK_INTERVAL_MS = 500L;
    private static Handler mainHandler;

    /** The thread settings RxRuntime.initThreading installed. */
    public static ThreadContext threadContext;
    /** The permit rule that caps concurrent worker threads (chosen by RxRuntime from the config). */
    public static volatile AbstractPermitHolder rateLimiter;
    /** Records task timings while tracing is on; null when it is off. */
    public static volatile TraceRecorder tracer;

    private BitmapUtil() {
    }

    // ---- the start manager ----

    /** The process's StartManager (created on first use): login state, latest user, start-up. */
    public static StartManager getStartManager() {
        return (StartManager) StartManager.startLazy.getValue();
    }

    public static StartManager getStarter() {
        return getStartManager();
    }

    public static StartManager getLoginInfo() {
        return getStartManager();
    }

    public static StartManager getLoginState() {
        return getStartManager();
    }

    public static StartManager getLoginHolder() {
        return getStartManager();
    }

    public static StartManager currentAccount() {
        return getStartManager();
    }

    public static StartManager stateHolders() {
        return getStartManager();
    }

    public static StartManager getAlitaSession() {
        return getStartManager();
    }

    // ---- text ----

    /**
     * The first maxCodePoints code points of text; when it was longer and withEllipsis is set, "…"
     * is appended. Null stays null.
     */
    public static String ellipsize(String text, int maxCodePoints, boolean withEllipsis) {
        if (text == null) {
            return null;
        }
        int count = text.codePointCount(0, text.length());
        if (count <= maxCodePoints) {
            return text;
        }
        String head = text.substring(0, text.offsetByCodePoints(0, Math.max(0, maxCodePoints)));
        return withEllipsis ? head + "…" : head;
    }

    public static String formatText(String text, int maxCodePoints, boolean withEllipsis) {
        return ellipsize(text, maxCodePoints, withEllipsis);
    }

    public static String truncateCodePoints(String text, int maxCodePoints, boolean withEllipsis) {
        return ellipsize(text, maxCodePoints, withEllipsis);
    }

    /** The shortened text with its emoji drawn at textSizeDp. */
    public static SpannableString ellipsize(String text, int maxCodePoints, float textSizeDp, boolean withEllipsis) {
        return AppUtils.applyEmojiSpans(ellipsize(text, maxCodePoints, withEllipsis),
                DensityUtils.dpToPx(RxRuntime.getAppContext(), textSizeDp));
    }

    public static SpannableString formatNickname(String nickname, int maxCodePoints, float textSizeDp, boolean withEllipsis) {
        return ellipsize(nickname, maxCodePoints, textSizeDp, withEllipsis);
    }

    public static SpannableString buildSpannable(String nickname, int maxCodePoints, float textSizeDp, boolean withEllipsis) {
        return ellipsize(nickname, maxCodePoints, textSizeDp, withEllipsis);
    }

    public static SpannableString buildNickname(String nickname, int maxCodePoints, float textSizeDp, boolean withEllipsis) {
        return ellipsize(nickname, maxCodePoints, textSizeDp, withEllipsis);
    }

    // ---- views ----

    /** Sets a click listener that ignores a second tap within 500 ms. */
    public static void setClickListener(View view, View.OnClickListener listener) {
        view.setOnClickListener(new SingleClickListener(listener));
    }

    public static void setOnClick(View view, View.OnClickListener listener) {
        setClickListener(view, listener);
    }

    public static void setOnDebouncedClick(View view, View.OnClickListener listener) {
        setClickListener(view, listener);
    }

    /** RecyclerView keeps its fling limit in a private field; it is set through reflection. */
    public static void setMaxFlingVelocity(RecyclerView recyclerView, int velocity) {
        try {
            Field field = RecyclerView.class.getDeclaredField("mMaxFlingVelocity");
            field.setAccessible(true);
            field.setInt(recyclerView, velocity);
        } catch (ReflectiveOperationException e) {
            Log2.warning(TAG, "setMaxFlingVelocity failed " + e);
        }
    }

    public static Drawable getDrawable(Context context, int resId) {
        return ContextCompat.getDrawable(context, resId);
    }

    /** A menu icon; a row without an icon view is left alone. */
    public static void loadIcon(int resId, ImageView imageView) {
        if (imageView != null) {
            imageView.setImageResource(resId);
        }
    }

    public static void bindRecyclerView(RecyclerView recyclerView, RecyclerView.Adapter adapter) {
        recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
        recyclerView.setAdapter(adapter);
    }

    public static void attachAdapter(RecyclerView recyclerView, RecyclerView.Adapter adapter) {
        recyclerView.setAdapter(adapter);
    }

    public static void setImageResource(int resId, ImageView imageView) {
        imageView.setImageResource(resId);
    }

    public static void showImageResource(int resId, ImageView imageView) {
        imageView.setVisibility(View.VISIBLE);
        imageView.setImageResource(resId);
    }

    /** Tells the user this watch lacks what the tapped entry needs (a camera). */
    public static void showUnsupportedTip(Context context, View anchor) {
        Context ctx = context != null ? context : RxRuntime.getAppContext();
        Toast.makeText(ctx, ctx.getString(com.tencent.wechatkids.R.string.legacy_chat_device_unsupported), Toast.LENGTH_SHORT).show();
    }

    // ---- threads ----

    public static synchronized Handler getMainHandler() {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        return mainHandler;
    }

    /** The executor AsyncTask currently runs its pool work on. */
    public static Executor getExecutor() {
        return AsyncTask.THREAD_POOL_EXECUTOR;
    }

    /** Runs at once on the main thread, else posts there. */
    public static void runOnMain(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            getMainHandler().post(runnable);
        }
    }

    // ---- rx: a source is an io.reactivex.Single; callbacks are (onError, onSuccess) ----

    private static Scheduler mainScheduler;

    /** Runs posted work on the main looper. */
    public static synchronized Scheduler mainThread() {
        if (mainScheduler == null) {
            mainScheduler = Schedulers.from(runnable -> getMainHandler().post(runnable));
        }
        return mainScheduler;
    }

    /** Subscribes with onError first and onSuccess second; returns the subscription. */
    public static Disposable subscribe(Single source, Function1 onError, Function1 onSuccess) {
        return source.subscribe(value -> onSuccess.invoke(value), error -> onError.invoke(error));
    }

    public static Disposable subscribeWith(Single source, Function1 onError, Function1 onSuccess) {
        return subscribe(source, onError, onSuccess);
    }

    public static Disposable subscribeTask(Single source, Function1 onError, Function1 onSuccess) {
        return subscribe(source, onError, onSuccess);
    }

    public static Disposable subscribeWithScheduler(Single source, Function1 onError, Function1 onSuccess) {
        return subscribe(source, onError, onSuccess);
    }

    public static Disposable subscribeWithCallback(Single source, Function1 onError, Function1 onSuccess) {
        return subscribe(source, onError, onSuccess);
    }

    public static Disposable observe(Single source, Function1 onError, Function1 onSuccess) {
        return subscribe(source, onError, onSuccess);
    }

    public static Disposable execute(Single source, Function1 onError, Function1 onSuccess) {
        return subscribe(source, onError, onSuccess);
    }

    public static Disposable collect(Single source, Function1 onError, Function1 onSuccess) {
        return subscribe(source, onError, onSuccess);
    }

    /** Delivers the result on the main thread. */
    public static Disposable subscribeMain(Single source, Function1 onError, Function1 onSuccess) {
        return subscribe(source.observeOn(mainThread()), onError, onSuccess);
    }

    /** Works on the IO pool, delivers on the main thread. */
    public static Single wrap(Single source) {
        return source.subscribeOn(Schedulers.io()).observeOn(mainThread());
    }

    public static Single schedule(Single source) {
        return wrap(source);
    }

    public static Single observeOnMain(Single source) {
        return source.observeOn(mainThread());
    }

    /** Starts source after the delay (on the computation pool); the start can be dropped. */
    public static Disposable schedule(Single source, long delay, TimeUnit unit) {
        return source.delaySubscription(delay, unit).subscribe(value -> { }, error -> Log2.warning(TAG, "scheduled task failed " + error));
    }

    /**
     * Delivers on the main thread while owner lives: once the owner is destroyed (a lifecycle
     * owner reaching DESTROYED, a view leaving its window) the subscription is dropped and neither
     * callback runs. An owner of another kind only moves delivery to the main thread.
     */
    public static Single bindLifecycle(Single source, Object owner) {
        Single onMain = source.observeOn(mainThread());
        Lifecycle lifecycle = owner instanceof LifecycleOwner ? ((LifecycleOwner) owner).getLifecycle()
                : owner instanceof Lifecycle ? (Lifecycle) owner : null;
        if (lifecycle != null) {
            return Single.create(emitter -> {
                Disposable upstream = onMain.subscribe(value -> emitter.onSuccess(value), error -> emitter.tryOnError((Throwable) error));
                DefaultLifecycleObserver observer = new DefaultLifecycleObserver() {
                    @Override
                    public void onDestroy(LifecycleOwner destroyed) {
                        upstream.dispose();
                    }
                };
                runOnMain(() -> {
                    if (lifecycle.getCurrentState() == Lifecycle.State.DESTROYED) {
                        upstream.dispose();
                    } else {
                        lifecycle.addObserver(observer);
                    }
                });
                emitter.setDisposable(Disposables.fromAction(() -> {
                    upstream.dispose();
                    runOnMain(() -> lifecycle.removeObserver(observer));
                }));
            });
        }
        if (owner instanceof View) {
            View view = (View) owner;
            return Single.create(emitter -> {
                Disposable upstream = onMain.subscribe(value -> emitter.onSuccess(value), error -> emitter.tryOnError((Throwable) error));
                View.OnAttachStateChangeListener listener = new View.OnAttachStateChangeListener() {
                    @Override
                    public void onViewAttachedToWindow(View v) {
                    }

                    @Override
                    public void onViewDetachedFromWindow(View v) {
                        upstream.dispose();
                    }
                };
                runOnMain(() -> view.addOnAttachStateChangeListener(listener));
                emitter.setDisposable(Disposables.fromAction(() -> {
                    upstream.dispose();
                    runOnMain(() -> view.removeOnAttachStateChangeListener(listener));
                }));
            });
        }
        return onMain;
    }

    public static Single bindToLifecycle(Single source, Object owner) {
        return bindLifecycle(source, owner);
    }

    public static Single bindToFragment(Single source, Object fragment) {
        return bindLifecycle(source, fragment);
    }

    public static Single bindTo(Single source, Object owner) {
        return bindLifecycle(source, owner);
    }

    public static Single bindPresenter(Single source, Object scope) {
        return bindLifecycle(source, scope);
    }

    public static Single bindActivity(Single source, Object activity) {
        return bindLifecycle(source, activity);
    }

    public static Single bindTask(Single source, Object scope) {
        return bindLifecycle(source, scope);
    }

    public static Single attachToView(Single source, Object view) {
        return bindLifecycle(source, view);
    }

    public static Single timerFor(Single source, Object owner) {
        return bindLifecycle(source, owner);
    }

    public static Single requestPermissions(Single source, Object activity) {
        return bindLifecycle(source, activity);
    }

    /** Works on the IO pool and delivers on the main thread while owner lives. */
    public static Single createTask(Single source, Object owner) {
        return bindLifecycle(source.subscribeOn(Schedulers.io()), owner);
    }

    public static Single createTask(Single source) {
        return wrap(source);
    }

    public static Single runOn(Single source, Object scope) {
        return createTask(source, scope);
    }

    // ---- checks ----

    public static <T> T checkNotNull(T value) {
        if (value == null) {
            throw new NullPointerException("Argument must not be null");
        }
        return value;
    }

    public static <T> T requireNonNull(T value, String message) {
        if (value == null) {
            throw new NullPointerException(message);
        }
        return value;
    }

    // ---- files and bitmaps ----

    /** Deletes the file at path if there is one; a null or empty path does nothing. */
    public static boolean deleteFile(String path) {
        if (path == null || path.isEmpty()) {
            return false;
        }
        File file = new File(path);
        return file.exists() && file.delete();
    }

    /** A copy turned by degrees around its centre; 0 returns the bitmap itself. */
    public static Bitmap rotateBitmap(Bitmap bitmap, float degrees) {
        if (degrees % 360f == 0f) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.setRotate(degrees, bitmap.getWidth() / 2f, bitmap.getHeight() / 2f);
        Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        if (rotated != bitmap) {
            bitmap.recycle();
        }
        return rotated;
    }

    /** Compresses the bitmap into path (parent folders made); recycle frees it afterwards. */
    public static boolean saveBitmap(Bitmap bitmap, int quality, Bitmap.CompressFormat format, String path, boolean recycle) throws IOException {
        File file = new File(path);
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        boolean ok;
        try (OutputStream out = new FileOutputStream(file)) {
            ok = bitmap.compress(format, quality, out);
            out.flush();
        } finally {
            if (recycle) {
                bitmap.recycle();
            }
        }
        return ok;
    }

    /**
     * A blurred copy for a thumbnail background: scaled down to a quarter, box-blurred three times
     * with radius 8, then scaled back to the original size.
     */
    public static Bitmap blur(Context context, Bitmap source) {
        int width = Math.max(1, source.getWidth() / 4);
        int height = Math.max(1, source.getHeight() / 4);
        Bitmap small = Bitmap.createScaledBitmap(source, width, height, true).copy(Bitmap.Config.ARGB_8888, true);
        int[] pixels = new int[width * height];
        small.getPixels(pixels, 0, width, 0, 0, width, height);
        for (int pass = 0; pass < 3; pass++) {
            boxBlur(pixels, width, height, 8);
        }
        small.setPixels(pixels, 0, width, 0, 0, width, height);
        Bitmap result = Bitmap.createScaledBitmap(small, source.getWidth(), source.getHeight(), true);
        if (result != small) {
            small.recycle();
        }
        return result;
    }

    private static void boxBlur(int[] pixels, int width, int height, int radius) {
        int[] tmp = new int[pixels.length];
        blurLine(pixels, tmp, width, height, radius, true);
        blurLine(tmp, pixels, width, height, radius, false);
    }

    private static void blurLine(int[] in, int[] out, int width, int height, int radius, boolean horizontal) {
        int lines = horizontal ? height : width;
        int length = horizontal ? width : height;
        for (int line = 0; line < lines; line++) {
            int a = 0, r = 0, g = 0, b = 0;
            int window = 0;
            for (int i = -radius; i <= radius; i++) {
                int idx = Math.min(Math.max(i, 0), length - 1);
                int p = in[horizontal ? line * width + idx : idx * width + line];
                a += p >>> 24; r += (p >> 16) & 0xFF; g += (p >> 8) & 0xFF; b += p & 0xFF;
                window++;
            }
            for (int i = 0; i < length; i++) {
                out[horizontal ? line * width + i : i * width + line] =
                        ((a / window) << 24) | ((r / window) << 16) | ((g / window) << 8) | (b / window);
                int outIdx = Math.max(i - radius, 0);
                int inIdx = Math.min(i + radius + 1, length - 1);
                int po = in[horizontal ? line * width + outIdx : outIdx * width + line];
                int pi = in[horizontal ? line * width + inIdx : inIdx * width + line];
                a += (pi >>> 24) - (po >>> 24);
                r += ((pi >> 16) & 0xFF) - ((po >> 16) & 0xFF);
                g += ((pi >> 8) & 0xFF) - ((po >> 8) & 0xFF);
                b += (pi & 0xFF) - (po & 0xFF);
            }
        }
    }

    /**
     * Shows an image in imageView: the drawable resource given as resource, else the file at path,
     * started when it is animated. repeatCount is AnimatedImageDrawable's (-1 repeats for ever, 0
     * plays once). What the last argument meant did not survive; it is not used.
     */
    public static void loadImage(Context context, Object resource, String path, ImageView imageView, int repeatCount, int unused) {
        if (context == null || imageView == null) {
            return;
        }
        Drawable drawable = null;
        try {
            if (android.os.Build.VERSION.SDK_INT >= 28) {
                android.graphics.ImageDecoder.Source source = resource instanceof Integer
                        ? android.graphics.ImageDecoder.createSource(context.getResources(), (Integer) resource)
                        : path != null ? android.graphics.ImageDecoder.createSource(new File(path)) : null;
                if (source != null) {
                    drawable = android.graphics.ImageDecoder.decodeDrawable(source);
                }
            } else if (resource instanceof Integer) {
                drawable = ContextCompat.getDrawable(context, (Integer) resource);
            } else if (path != null) {
                drawable = Drawable.createFromPath(path);
            }
        } catch (IOException e) {
            com.tencent.mars.xlog.Log.c("MicroMsg.Kids.BitmapUtil", "loadImage " + path + ": " + e.getMessage(), null);
        }
        if (drawable == null) {
            return;
        }
        if (android.os.Build.VERSION.SDK_INT >= 28 && drawable instanceof android.graphics.drawable.AnimatedImageDrawable) {
            ((android.graphics.drawable.AnimatedImageDrawable) drawable).setRepeatCount(repeatCount);
        }
        imageView.setImageDrawable(drawable);
        if (drawable instanceof android.graphics.drawable.Animatable) {
            ((android.graphics.drawable.Animatable) drawable).start();
        }
    }

    /**
     * Loads the image at path (a URL or a file) into imageView with Glide. circleCrop crops it to a
     * circle (default off); downsample is Glide's strategy (default DownsampleStrategy.DEFAULT);
     * cacheMode 2 reads the source afresh, past both caches (a QR file rewritten under the same
     * name); placeholder shows while loading and error on failure (error defaults to the
     * placeholder). extra is never given by a caller, and defaultsMask is the caller's compiled
     * default-argument mask: a null argument takes its default.
     */
    public static void loadImage(String path, ImageView imageView, Boolean circleCrop, DownsampleStrategy downsample,
            Integer cacheMode, Integer placeholder, Integer error, Object extra, int defaultsMask) {
        if (imageView == null) {
            return;
        }
        RequestBuilder<Drawable> request = Glide.with(imageView).load(path)
                .downsample(downsample != null ? downsample : DownsampleStrategy.DEFAULT);
        if (circleCrop != null && circleCrop) {
            request = request.circleCrop();
        }
        if (cacheMode != null && cacheMode == 2) {
            request = request.skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE);
        }
        if (placeholder != null) {
            request = request.placeholder(placeholder);
        }
        Integer errorRes = error != null ? error : placeholder;
        if (errorRes != null) {
            request = request.error(errorRes.intValue());
        }
        request.into(imageView);
    }

    /** Logs that a screen finished setting up its views, under the screen's log tag. */
    public static void logEvent(String tag) {
        com.tencent.mars.xlog.Log.f(tag, "initViews done", null);
    }

    /** The same as logEvent (some screens call it so). */
    public static void attachLogTag(String tag) {
        logEvent(tag);
    }

    /** For logs: whether the file exists, its length and its decoded image size. */
    public static String describeFile(String path) {
        File file = new File(path);
        if (!file.exists()) {
            return "file not exists: " + path;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        return "file length: " + file.length() + " image: " + options.outWidth + "x" + options.outHeight;
    }

    /** Forwards a click unless the previous one on the same listener was under 500 ms ago. */
    private static final class SingleClickListener implements View.OnClickListener {
        private final View.OnClickListener listener;
        private long lastClick;

        SingleClickListener(View.OnClickListener listener) {
            this.listener = listener;
        }

        @Override
        public void onClick(View view) {
            long now = SystemClock.elapsedRealtime();
            if (now - lastClick < CLICK_INTERVAL_MS) {
                return;
            }
            lastClick = now;
            if (listener != null) {
                listener.onClick(view);
            }
        }
    }
}
