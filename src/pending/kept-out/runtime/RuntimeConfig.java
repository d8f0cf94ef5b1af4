/*
 * Holds the constant ZERO. Loading the class calls availableProcessors once in its static
 * initializer.
 */
package runtime;

public abstract class RuntimeConfig {
    public static final int ZERO = 0;

    static {
        Runtime.getRuntime().availableProcessors();
    }
}
