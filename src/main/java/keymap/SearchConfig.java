package keymap;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** Names the class whose fields are mapped by the annotated annotation type. */
@Retention(RetentionPolicy.RUNTIME)
public @interface SearchConfig {

    /**
     * Class containing the annotated fields.
     *
     * @return target class
     */
    Class<?> searchClass();

    /**
     * Field value type (e.g. {@code int.class}).
     *
     * @return value class
     */
    Class<?> valueClass();

    /**
     * Default value used when no mapping exists.
     *
     * @return default native id
     */
    long nativeDefValue();
}
