package app.log;

import android.util.Log;

/**
 * Small logcat helpers: each builds one line from a prefix and a value and logs it under tag.
 */
public final class LogHelper {
    private LogHelper() {
    }

    /** prefix + message at warn level. */
    public static void warn(String prefix, String message, String tag) {
        Log.w(tag, prefix + message);
    }

    public static void logWarning(String prefix, String message, String tag) {
        warn(prefix, message, tag);
    }

    /** prefix + value at info level. */
    public static void logWithValue(int value, String prefix, String tag) {
        Log.i(tag, prefix + value);
    }

    public static void logWithCode(int code, String prefix, String tag) {
        logWithValue(code, prefix, tag);
    }

    public static void logConcat(String prefix, String value, String tag) {
        Log.i(tag, prefix + value);
    }

    public static void log(String tag, String message) {
        Log.i(tag, message);
    }

    /** isError picks error level over info. */
    public static void log(String tag, String message, boolean isError) {
        if (isError) {
            Log.e(tag, message);
        } else {
            Log.i(tag, message);
        }
    }

    public static String join(String first, String second) {
        return first + second;
    }

    public static String build(int value, String text) {
        return text + value;
    }
}
