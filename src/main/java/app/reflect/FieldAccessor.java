package app.reflect;

import java.lang.reflect.Field;

/**
 * Reads and writes one declared field by reflection, accessible even when it is private.
 */
public final class FieldAccessor {
    public final Field field;

    public FieldAccessor(Class cls, String name) throws NoSuchFieldException {
        this.field = cls.getDeclaredField(name);
        this.field.setAccessible(true);
    }

    /** target is null for a static field. */
    public void set(Object target, Object value) throws IllegalAccessException {
        field.set(target, value);
    }

    public Object get(Object target) throws IllegalAccessException {
        return field.get(target);
    }
}
