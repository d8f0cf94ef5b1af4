package keymap;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Key-map annotation scanned by {@code NativeKeyMap.buildKeyMapsFromClass}.
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface LegacyKeyMapping {

    /** Type code of the mapped value. */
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
