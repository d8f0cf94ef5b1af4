package strings;

/**
 * String building helpers of the Kotlin string templates: the parts are joined in order.
 */
public final class StringHelpers {
    private StringHelpers() {
    }

    /** Logs prefix + value under tag. */
    public static void logJoined(String prefix, Object value, String tag) {
        com.tencent.mars.xlog.Log.f(tag, prefix + value, null);
    }

    /** Starts a builder holding prefix, value and suffix. */
    public static StringBuilder builderOf(int value, String prefix, String suffix) {
        StringBuilder sb = new StringBuilder();
        sb.append(prefix);
        sb.append(value);
        sb.append(suffix);
        return sb;
    }

    /** Takes a value that is not used further; a null is accepted. */
    public static void consume(Object value) {
        String.valueOf(value);
    }
}
