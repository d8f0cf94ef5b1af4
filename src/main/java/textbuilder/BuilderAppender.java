package textbuilder;

/** Appends several values to a StringBuilder in order (String.valueOf of each). */
public final class BuilderAppender {
    private BuilderAppender() {
    }

    public static StringBuilder appendAll(StringBuilder builder, Object... values) {
        for (Object value : values) {
            builder.append(value);
        }
        return builder;
    }
}
