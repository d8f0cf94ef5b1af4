package text;

/** String building for log lines of the older layer. */
public final class TextUtil {
    private TextUtil() {
    }

    /** prefix + first + separator + second, e.g. ("initContact ", 3, 5, ",") gives "initContact 3,5". */
    public static String joinCounts(String prefix, int first, int second, String separator) {
        return prefix + first + separator + second;
    }

    public static String join(String prefix, int first, int second, String separator) {
        return joinCounts(prefix, first, second, separator);
    }

    public static String concat(String first, String second, String third) {
        return first + second + third;
    }

    public static boolean isNullOrEmpty(String text) {
        return text == null || text.length() == 0;
    }

    /** prefix + first + separator + second + suffix, for the caller to append to. */
    public static StringBuilder newBuilder(String prefix, int first, String separator, int second, String suffix) {
        return new StringBuilder(prefix).append(first).append(separator).append(second).append(suffix);
    }

    /** prefix + text + label + value + suffix, for the caller to append to. */
    public static StringBuilder withInt(int value, String prefix, String text, String label, String suffix) {
        return new StringBuilder(prefix).append(text).append(label).append(value).append(suffix);
    }
}
