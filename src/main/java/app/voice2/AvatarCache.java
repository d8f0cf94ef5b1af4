/*
 * Avatar bitmap cache with an in-memory layer sized from the heap and files under the app's
 * avatar_cache directory. load picks a key and answers at once from memory when a live bitmap is
 * cached. Otherwise it hands the work to an AvatarLoadTask on a two-thread pool. avatarFile turns
 * a key into a file path, and decodeSampled reads an image file at reduced size.
 */
package app.voice2;

import app.ui.screen.BitmapSizeCache;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class AvatarCache {
    public static final ExecutorService IO_EXECUTOR;
    public static final Handler MAIN_HANDLER;
    public static final BitmapSizeCache memoryCache;
    public static final kotlin.text.Regex keySanitizer;
    public static final ConcurrentHashMap<String, String> avatarUrls;

    static {
        // 内存缓存占最大堆的 1/8（单位 KB）
        int maxMemory = (int) (Runtime.getRuntime().maxMemory() / 1024);
        // Size is in KB: with a 256 MB max heap, maxMemory is 262144 and the cache gets 32768.
        memoryCache = new BitmapSizeCache(maxMemory / 8, 1);
        avatarUrls = new ConcurrentHashMap<>();
        IO_EXECUTOR = Executors.newFixedThreadPool(2);
        MAIN_HANDLER = new Handler(Looper.getMainLooper());
        // Any character other than a letter, digit, underscore or hyphen becomes '_' in
        // avatarFile.
        keySanitizer = new kotlin.text.Regex("[^a-zA-Z0-9_-]");
    }

    public static File avatarFile(Context context, String key) {
        File file = new File(context.getFilesDir(), "avatar_cache");
        if (!file.exists())
            file.mkdirs();
        // Example: key "a b/c" maps to avatar_cache/a_b_c.jpg; the directory is created on first
        // use.
        return new File(file, keySanitizer.replace(key, "_").concat(".jpg"));
    }

    public static final void clear() {
        avatarUrls.clear();
        // Only the URL map and memory are cleared; files in avatar_cache stay on disk.
        memoryCache.evictAll();
    }

    public static Bitmap decodeSampled(String path) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            int sampleSize = 1;
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, options);
            int outHeight = options.outHeight;
            // Example: a 400x300 image gives halves 200 and 150; sampleSize 2 leaves 100 and 75,
            // which ends the loop, so the image decodes at 200x150. An image no larger than 96 on
            // both sides keeps sampleSize 1.
            if (outHeight > 96 || options.outWidth > 96) {
                int halfHeight = outHeight / 2;
                int halfWidth = options.outWidth / 2;
                while (halfHeight / sampleSize >= 96 && halfWidth / sampleSize >= 96) {
                    sampleSize *= 2;
                }
            }
            BitmapFactory.Options options2 = new BitmapFactory.Options();
            options2.inSampleSize = sampleSize;
            // RGB_565 drops alpha and uses two bytes per pixel.
            options2.inPreferredConfig = Bitmap.Config.RGB_565;
            return BitmapFactory.decodeFile(path, options2);
        } catch (Throwable unused) {
            return null;
        }
    }

    public static boolean hasFile(String path) {
        // True only for a non-empty path naming an existing file of at least one byte.
        if (path != null && path.length() != 0) {
            File file = new File(path);
            if (file.exists() && file.length() > 0) {
                return true;
            }
        }
        return false;
    }

    public static final void load(Context context, String primaryKey, String fallbackKey, kotlin.jvm.functions.Function1<? super Bitmap, kotlin.Unit> callback, int mode) {
        // When both keys are blank, the callback is never invoked.
        if (kotlin.text.StringsKt.isBlank(primaryKey) && kotlin.text.StringsKt.isBlank(fallbackKey))
            return;
        String cacheKey;
        if (!kotlin.text.StringsKt.isBlank(primaryKey))
            cacheKey = primaryKey;
        else
            cacheKey = fallbackKey;
        // A cached but recycled bitmap counts as a miss and is reloaded.
        Bitmap bitmap = (Bitmap) memoryCache.get(cacheKey);
        if (bitmap != null && !bitmap.isRecycled()) {
            // A memory hit calls back synchronously on the caller's thread; a miss runs the task
            // on IO_EXECUTOR instead.
            callback.invoke(bitmap);
        } else {
            IO_EXECUTOR.execute(new AvatarLoadTask(primaryKey, cacheKey, context, fallbackKey, mode, callback));
        }
    }
}
