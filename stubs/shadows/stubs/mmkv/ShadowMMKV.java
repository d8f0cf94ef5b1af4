/*
 * STAND-IN for the MMKV library's native store (libmmkv, not on the test JVM): Robolectric shadow
 * of the natives of com.tencent.mmkv.MMKV that app.support2.MultiProcessPrefs reaches. The
 * library's own Java runs as on a device (initialize's System.loadLibrary is Robolectric's no-op,
 * commit/apply's sync is the no-op of an unshadowed native: memory has nothing to flush). Values
 * live in memory, one map per store id, so two stores opened with the same id share them; each
 * test's Application starts with empty stores, as its SharedPreferences do.
 */
package stubs.mmkv;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

@Implements(className = "com.tencent.mmkv.MMKV", isInAndroidSdk = false)
public class ShadowMMKV {

    /** Store id -> handle; kept for the JVM, as the program keeps its MMKV objects in statics. */
    private static final Map<String, Long> handles = new HashMap<>();
    private static final ArrayList<Map<String, Object>> stores = new ArrayList<>();
    private static Object application;

    @RealObject
    private Object realMMKV;

    private static synchronized Map<String, Object> store(long handle) {
        Object app = RuntimeEnvironment.getApplication();
        if (app != application) {
            application = app;
            for (Map<String, Object> s : stores) s.clear();
        }
        return stores.get((int) handle - 1);
    }

    private static synchronized boolean encode(long handle, String key, Object value) {
        if (value == null) store(handle).remove(key);
        else store(handle).put(key, value);
        return true;
    }

    private static synchronized <T> T decode(long handle, String key, Class<T> type, T defaultValue) {
        Object value = store(handle).get(key);
        return type.isInstance(value) ? type.cast(value) : defaultValue;
    }

    @Implementation
    protected static synchronized long getMMKVWithID(String mmapID, int mode, String cryptKey, String rootPath, long expectedCapacity) {
        Long handle = handles.get(mmapID);
        if (handle == null) {
            stores.add(new HashMap<>());
            handle = (long) stores.size();
            handles.put(mmapID, handle);
        }
        return handle;
    }

    /** A test JVM is one process: a store's mode always agrees with itself. */
    @Implementation
    protected static boolean checkProcessMode(long handle) {
        return true;
    }

    @Implementation
    protected boolean encodeBool(long handle, String key, boolean value) {
        return encode(handle, key, value);
    }

    @Implementation
    protected boolean decodeBool(long handle, String key, boolean defaultValue) {
        return decode(handle, key, Boolean.class, defaultValue);
    }

    @Implementation
    protected boolean encodeInt(long handle, String key, int value) {
        return encode(handle, key, value);
    }

    @Implementation
    protected int decodeInt(long handle, String key, int defaultValue) {
        return decode(handle, key, Integer.class, defaultValue);
    }

    @Implementation
    protected boolean encodeLong(long handle, String key, long value) {
        return encode(handle, key, value);
    }

    @Implementation
    protected long decodeLong(long handle, String key, long defaultValue) {
        return decode(handle, key, Long.class, defaultValue);
    }

    @Implementation
    protected boolean encodeFloat(long handle, String key, float value) {
        return encode(handle, key, value);
    }

    @Implementation
    protected float decodeFloat(long handle, String key, float defaultValue) {
        return decode(handle, key, Float.class, defaultValue);
    }

    @Implementation
    protected boolean encodeString(long handle, String key, String value) {
        return encode(handle, key, value);
    }

    @Implementation
    protected String decodeString(long handle, String key, String defaultValue) {
        return decode(handle, key, String.class, defaultValue);
    }

    @Implementation
    protected boolean encodeSet(long handle, String key, String[] value) {
        return encode(handle, key, value);
    }

    @Implementation
    protected String[] decodeStringSet(long handle, String key) {
        return decode(handle, key, String[].class, null);
    }

    @Implementation
    protected boolean containsKey(long handle, String key) {
        synchronized (ShadowMMKV.class) {
            return store(handle).containsKey(key);
        }
    }

    @Implementation
    protected void removeValueForKey(long handle, String key) {
        encode(handle, key, null);
    }

    @Implementation
    protected void clearAll() {
        synchronized (ShadowMMKV.class) {
            store(ReflectionHelpers.<Long>getField(realMMKV, "nativeHandle")).clear();
        }
    }
}
