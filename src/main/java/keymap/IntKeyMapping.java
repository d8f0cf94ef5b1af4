package keymap;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Marks an {@code int} field whose value maps to a {@code NativeValue}.
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface IntKeyMapping {

    /** Type code of the mapped value (see {@code NativeValue}). */
    int type();

    /**
     * Mapped native value.
     *
     * @return native value id, or {@code -1} when not mapped
     */
    int value();

    /**
     * Key name returned by {@code NativeKeyMap.getKeyName}.
     *
     * @return key name
     */
    String keyName();
}
