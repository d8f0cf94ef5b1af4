package app.system;

import java.lang.reflect.Method;

/**
 * Reflective access to android.os.SystemProperties (hidden from apps): getter is its static
 * get(String key), or null where the class or method can't be reached (callers catch the failure
 * of invoking it and treat the property as unknown).
 */
public final class SystemPropertiesAccess {
    public static final Method getter;

    private SystemPropertiesAccess() {
    }

    static {
        Method method = null;
        try {
            method = Class.forName("android.os.SystemProperties").getMethod("get", String.class);
        } catch (ReflectiveOperationException | RuntimeException e) {
            com.tencent.mars.xlog.Log.c("MicroMsg.Kids.SystemProperties", "no SystemProperties.get: " + e, null);
        }
        getter = method;
    }
}
