package holder;

import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.Map;

/**
 * Holds the Java wrapper of each native SDK interface for one Context, keyed by the wrapper's
 * class name. The first request for a class builds its wrapper through the wrapper's
 * (long nativeHandle) constructor; later requests return that same wrapper, so callbacks set on
 * it stay in place.
 */
public class LocalDefaultsHolder {

    private final Map<String, Object> interfaces = new HashMap<>();

    /**
     * Returns the wrapper kept under className, building it from nativeHandle if there is none
     * yet. A class without a public (long) constructor throws IllegalStateException.
     */
    public synchronized Object get(long nativeHandle, String className) {
        Object wrapper = interfaces.get(className);
        if (wrapper == null) {
            try {
                Constructor<?> constructor = Class.forName(className).getConstructor(long.class);
                wrapper = constructor.newInstance(nativeHandle);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("cannot wrap native interface " + className, e);
            }
            interfaces.put(className, wrapper);
        }
        return wrapper;
    }
}
