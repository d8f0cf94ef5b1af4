package app.network;

/** String helpers of the older screens: a value, or a fallback where it is missing. */
public final class Strings {
    private Strings() {
    }

    public static String orDefault(String value, String fallback) {
        return value != null ? value : fallback;
    }
}
