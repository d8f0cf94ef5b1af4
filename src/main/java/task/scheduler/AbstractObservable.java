package task.scheduler;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;

import androidx.core.graphics.TypefaceCompatUtil;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import app.bridge.AppCallbackHub;
import app.support2.Log2;
import kotlin.io.CloseableKt;

/**
 * Shared static helpers of the older app layer: file copies for font loading, the thread
 * registry, CPU info, the cached random identify, QR bitmaps and the thread-module hubs.
 * The reactive operators (timer, just, observeOn) are io.reactivex.Observable's.
 */
public abstract class AbstractObservable {
    private static final String TAG = "MicroMsg.Kids.Runtime";

    /** Reports messages that could not be scheduled because the thread pool is stopping. */
    public static final DropReporter instance = new DropReporter();

    /** Threads of the pool, by id. */
    public static final ThreadMonitor threadMonitor = new ThreadMonitor();

    /** Hubs of the thread module, set up by RxRuntime.initThreading. */
    public static AppCallbackHub mainHub;
    public static AppCallbackHub auxHub;
    public static AppCallbackHub extraHub;

    /** /proc/cpuinfo as key-value pairs, read once by readCpuInfo. */
    public static Map<String, String> cpuInfo;

    /** The random identify and the elapsedRealtime at which it was made. */
    public static byte[] randomIdentify = new byte[0];
    public static long lastRandomTime;

    public static final class DropReporter {
        public void dispatch(String key, String section) {
            Log2.warning(TAG, "drop message %s of %s: the thread pool is stopping", key, section);
        }
    }

    public static final class ThreadMonitor {
        private final ConcurrentHashMap<Long, String> threads = new ConcurrentHashMap<>();

        public void register(String name, long id) {
            threads.put(id, name);
        }

        public void unregister(String name, long id) {
            threads.remove(id);
        }

        public Map<Long, String> snapshot() {
            return new HashMap<>(threads);
        }
    }

    public static void closeQuietly(Closeable closeable) {
        TypefaceCompatUtil.closeQuietly(closeable);
    }

    /** Closes closeable; a failure while closing is added to cause when there is one. */
    public static void closeFinally(Closeable closeable, Throwable cause) {
        CloseableKt.closeFinally(closeable, cause);
    }

    /** A new file in the cache folder to copy a font into; null when none can be made. */
    public static File createTempFile(Context context) {
        return TypefaceCompatUtil.getTempFile(context);
    }

    public static boolean writeResourceToFile(File file, Resources resources, int id) {
        return TypefaceCompatUtil.copyToFile(file, resources, id);
    }

    public static boolean writeStreamToFile(File file, InputStream inputStream) {
        return TypefaceCompatUtil.copyToFile(file, inputStream);
    }

    /** Reads the "key : value" lines of /proc/cpuinfo; an unreadable file gives an empty map. */
    public static Map<String, String> readCpuInfo() {
        HashMap<String, String> info = new HashMap<>();
        try (BufferedReader reader = new BufferedReader(new FileReader("/proc/cpuinfo"))) {
            String line;
            while ((line = reader.readLine()) != null) {
                int colon = line.indexOf(':');
                if (colon > 0) {
                    String key = line.substring(0, colon).trim();
                    // The first occurrence wins (per-core blocks repeat the keys).
                    if (!info.containsKey(key)) {
                        info.put(key, line.substring(colon + 1).trim());
                    }
                }
            }
        } catch (IOException e) {
            Log2.warning(TAG, "read cpuinfo failed: %s", e.getMessage());
        }
        return info;
    }

    /** The value of key in cpuInfo, or "" when it is missing. */
    public static String getCpuValue(String key, Map<String, String> cpuInfo) {
        String value = cpuInfo != null ? cpuInfo.get(key) : null;
        return value != null ? value : "";
    }

    /**
     * A black-on-white QR code of text in the given QR version, width x height pixels, with no
     * quiet zone (callers size it to a multiple of the version's module count).
     */
    public static Bitmap createQrBitmap(int width, int height, int version, String text) {
        EnumMap<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        hints.put(EncodeHintType.QR_VERSION, version);
        hints.put(EncodeHintType.MARGIN, 0);
        try {
            BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, width, height, hints);
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    pixels[y * width + x] = matrix.get(x, y) ? 0xFF000000 : 0xFFFFFFFF;
                }
            }
            return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
        } catch (WriterException e) {
            Log2.errorWithThrowable(TAG, e, "createQrBitmap failed");
            return null;
        }
    }
}
