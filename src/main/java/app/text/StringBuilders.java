package app.text;

/**
 * Starts a StringBuilder with the given parts in order (as a Kotlin string template does).
 */
public final class StringBuilders {
    private StringBuilders() {
    }

    public static StringBuilder create(String part1, Object part2, String part3, Object part4, String part5) {
        StringBuilder sb = new StringBuilder();
        sb.append(part1);
        sb.append(part2);
        sb.append(part3);
        sb.append(part4);
        sb.append(part5);
        return sb;
    }
}
