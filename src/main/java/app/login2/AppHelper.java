package app.login2;

import android.content.Context;

import com.tencent.wechat.alita.proto.entity.AlitaContactEntity;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import kotlin.jvm.functions.Function1;

/**
 * Static helpers of the older layer (log text, streams, update download). The log buffer, the
 * recent xlog bytes and the contact-verify screen are those of app.util.AppHelper.
 */
public abstract class AppHelper {
    /** The in-memory log of the last xlog read (shared with app.util.AppHelper). */
    public static final StringBuilder logBuffer = app.util.AppHelper.INSTANCE.getLogBuffer();

    /** prefix + text + label + value + suffix; callers append the rest. */
    public static StringBuilder buildLogMessage(long value, String prefix, String text, String label, String suffix) {
        StringBuilder sb = new StringBuilder(prefix);
        sb.append(text);
        sb.append(label);
        sb.append(value);
        sb.append(suffix);
        return sb;
    }

    public static String concatStrings(String first, String second) {
        return first + second;
    }

    /**
     * Closes the stream; when cause is set, a failure of close is added to it as suppressed
     * instead of replacing it.
     */
    public static void closeWithFailure(Closeable closeable, Throwable cause) {
        app.util.AppHelper.INSTANCE.closeFinally(closeable, cause);
    }

    public static void gotoContactVerify(Context context, AlitaContactEntity.VerifyContact verifyContact) {
        app.util.AppHelper.INSTANCE.gotoContactVerifyView(context, verifyContact);
    }

    /** Today's xlog (or its last frames), or null when there is none. */
    public static byte[] readRecentXlogBytes() throws Exception {
        return app.util.AppHelper.INSTANCE.loadStringBuffer();
    }

    public static boolean isValidHttpUrl(String url) {
        if (url == null) {
            return false;
        }
        String lower = url.trim().toLowerCase(java.util.Locale.ROOT);
        return (lower.startsWith("http://") || lower.startsWith("https://")) && lower.length() > lower.indexOf("://") + 3;
    }

    /**
     * Downloads url into file, reporting 0..99 percent to onProgress while the length is known.
     * Returns false on an HTTP error status.
     */
    public static boolean downloadToFile(String url, File file, Function1<Object, ?> onProgress) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(15000);
        connection.setReadTimeout(30000);
        connection.setInstanceFollowRedirects(true);
        try {
            int code = connection.getResponseCode();
            if (code < 200 || code >= 300) {
                return false;
            }
            long total = connection.getContentLengthLong();
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                long done = 0;
                int lastPercent = -1;
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                    done += read;
                    if (total > 0) {
                        int percent = (int) Math.min(99, done * 100 / total);
                        if (percent != lastPercent) {
                            lastPercent = percent;
                            onProgress.invoke(percent);
                        }
                    }
                }
                out.flush();
            }
            return true;
        } finally {
            connection.disconnect();
        }
    }
}
