package result;

/** Reads result values that are either a plain value or a {@link Failure}. */
public final class Results {
    private Results() {
    }

    /** The exception of a Failure, or null for a plain value. */
    public static Throwable exceptionOrNull(Object result) {
        return result instanceof Failure ? ((Failure) result).exception : null;
    }
}
