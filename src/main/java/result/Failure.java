package result;

/**
 * The failed outcome of a block run as a result value (as kotlin.Result stores a failure): the
 * block either returned its value or this wrapper around what it threw.
 */
public final class Failure implements java.io.Serializable {
    public final Throwable exception;

    public Failure(Throwable exception) {
        this.exception = exception;
    }

    @Override
    public String toString() {
        return "Failure(" + exception + ")";
    }
}
