package keymap;

import logging.MathUtils;

import android.text.TextUtils;
import android.util.SparseArray;

import app.playback.NativeValue;

import java.lang.annotation.Annotation;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Maps Java-side key values to native values.
 *
 * <p>The lookup tables are built lazily from annotated fields found by
 * reflection.</p>
 */
public abstract class NativeKeyMap {

    public static final AtomicBoolean initialized = new AtomicBoolean(false);

    /** Canonical class name → forward map, canonical class name + ".reverseMap" → reverse map. */
    public static final ConcurrentHashMap<String, Object> classMapCache = new ConcurrentHashMap<>();

    /** Per-class init flag to prevent re-init races. */
    public static final ConcurrentHashMap<Class<?>, AtomicBoolean> initFlags = new ConcurrentHashMap<>();

    /**
     * Key value → NativeValue.
     * Populated from IntKeyMapping and LegacyKeyMapping annotations.
     */
    public static final SparseArray<NativeValue> valueInfos = new SparseArray<>();

    /**
     * Key value → key name from the same annotations.
     */
    public static final SparseArray<String> keyNames = new SparseArray<>();

    /**
     * Look up a NativeValue for an int key (builds the key maps when empty).
     */
    public static NativeValue getValueInfo(int key) {
        // A build is entered until the initialized flag is set, and also while the tables are
        // empty. If a build produced no entries, every later call re-enters ensureInitialized and throws.
        if (!initialized.get() || valueInfos.size() == 0) {
            ensureInitialized();
        }
        // An unmapped key yields a new default NativeValue on each call rather than null.
        return valueInfos.get(key, new NativeValue());
    }

    /**
     * Look up the key name by key value (builds the key maps when not yet done).
     */
    public static String getKeyName(int key) {
        // This uses the flag rather than emptiness, and an unmapped key yields "".
        if (!initialized.get()) {
            ensureInitialized();
        }
        return keyNames.get(key, "");
    }

    /**
     * Scan the @IntKeyMapping int fields and fill the valueInfos/keyNames lookup tables.
     */
    public static void buildKeyMaps() {
        try {
            Class<?> stub = Class.forName(MathUtils.class.getName());
            Field[] fields = stub.getDeclaredFields();
            for (Field field : fields) {
                // int.class prints as "int", so only primitive int fields pass; Integer fields are
                // skipped.
                if (!field.getType().toString().equals("int")) continue;
                IntKeyMapping intKey = field.getAnnotation(IntKeyMapping.class);
                if (intKey == null) continue;

                // Passing the Class as the target works only for static fields, because the object
                // argument is ignored for them.
                int key = field.getInt(stub);
                // If two fields share a value, the later field overwrites both the name and the
                // NativeValue.
                keyNames.put(key, intKey.keyName());
                NativeValue valueInfo;
                // A value of -1 still records the key name but stores a default NativeValue.
                if (intKey.value() == -1) {
                    valueInfo = new NativeValue();
                } else {
                    field.setAccessible(true);
                    valueInfo = new NativeValue(intKey.type(), intKey.value());
                }
                valueInfos.put(key, valueInfo);
            }
        } catch (ClassNotFoundException e) {
            MathUtils.y("TPNativeKeyMapUtil", e);
        } catch (IllegalAccessException e) {
            // An access failure ends the whole scan; entries put before it stay in the tables.
            MathUtils.y("TPNativeKeyMapUtil", e);
        }
    }

    /**
     * Scan the @LegacyKeyMapping int fields of the given class into the same lookup tables.
     */
    public static void buildKeyMapsFromClass(Class<?> clazz) {
        try {
            Field[] fields = clazz.getDeclaredFields();
            for (Field field : fields) {
                if (!field.getType().toString().equals("int")) continue;
                LegacyKeyMapping intKey = field.getAnnotation(LegacyKeyMapping.class);
                if (intKey == null) continue;

                int key = field.getInt(clazz);
                keyNames.put(key, intKey.keyName());
                NativeValue valueInfo;
                if (intKey.value() == -1) {
                    valueInfo = new NativeValue();
                } else {
                    field.setAccessible(true);
                    valueInfo = new NativeValue(intKey.type(), intKey.value());
                }
                valueInfos.put(key, valueInfo);
            }
        } catch (IllegalAccessException e) {
            MathUtils.y("TPNativeKeyMapUtil", e);
        }
    }

    public static void ensureInitialized() {
        synchronized (initialized) {
            // This check runs under the lock so only one thread builds. Once initialized is set, a
            // still-empty table means the scan found nothing, and that becomes an exception
            // instead of a rescan.
            if (valueInfos.size() == 0) {
                if (initialized.get()) {
                    throw new IllegalStateException(
                            "构建Map错误，请查看【--keep class com.tencent.thumbplayer.api.** { *; }】"
                                    + "是否加入反混淆");
                }
                buildKeyMaps();
                try {
                    Class<?> videoProfileClass = Class.forName(MathUtils.class.getName());
                    buildKeyMapsFromClass(videoProfileClass);
                } catch (ClassNotFoundException e) {
                    MathUtils.y("TPNativeKeyMapUtil", e);
                }

                try {
                    Class<?> videoProfileClass = Class.forName(MathUtils.class.getName());
                    buildKeyMapsFromClass(videoProfileClass);
                } catch (ClassNotFoundException e) {
                    MathUtils.y("TPNativeKeyMapUtil", e);
                }
                // This is set even when the tables stayed empty, which makes later lookups throw.
                initialized.set(true);
            }
        }
    }

    /**
     * Throws when the field value or the annotation value is already mapped.
     *
     * @param enumClass   annotation type, used in the error message
     */
    public static void checkDuplicate(Class<?> enumClass, Map<Number, Number> forwardMap, Map<Number, Number> reverseMap, Class<?> searchClass, Number annotationValue, Number fieldValue) {
        // The forward map is keyed by field value and the reverse map by annotation value, so both
        // must be unique for the mapping to be one-to-one. For example, fields A=1 and B=2 both
        // annotated with value 10 fail on the reverse check at B.
        if (forwardMap.containsKey(fieldValue)) {
            throw new IllegalStateException(searchClass.getName() + " 配置了重复的成员变量，注解=" + enumClass.getName() + " 成员变量值=" + String.valueOf(fieldValue) + " 请查找一下使用这个注解@" + enumClass.getName() + "的哪两个成员变量值相等");
        } else if (reverseMap.containsKey(annotationValue)) {
            throw new IllegalStateException(searchClass.getName() + " 配置了重复的注解值，注解=" + enumClass.getName() + " 成员变量值=" + String.valueOf(fieldValue) + " 请查找一下@" + enumClass.getName() + "(这个值)在哪里重复了");
        }
    }

    public static void buildBiDirectionMap(Class<?> enumClass) {
        String enumClassName = enumClass.getCanonicalName();
        Map<Number, Number> biDirectionMap = (Map<Number, Number>) classMapCache.get(enumClassName);
        Map<Number, Number> reverseBiDirectionMap = (Map<Number, Number>) classMapCache.get(enumClass.getCanonicalName() + ".reverseMap");
        // If either map is missing, both are replaced with new ones, stored in the cache after the
        // scan, so the pair stays consistent. Existing maps are reused, so scanning the same class
        // twice hits checkDuplicate on its first field; toNativeValue prevents that with initFlags.
        if (biDirectionMap == null || reverseBiDirectionMap == null) {
            biDirectionMap = new HashMap();
            reverseBiDirectionMap = new HashMap();
        }

        try {
            SearchConfig searchConfig = (SearchConfig) enumClass.getAnnotation(SearchConfig.class);
            if (searchConfig == null) {
                throw new IllegalArgumentException(enumClass.getCanonicalName() + "has not SearchConfig annotation");
            }
            Class<?> searchClass = searchConfig.searchClass();
            Field[] fields = searchClass.getDeclaredFields();
            int count = fields.length;

            for (int i = 0; i < count; ++i) {
                Field tpMessageTypeField = fields[i];
                // The value class is validated only inside the loop, so a search class with no
                // fields accepts an unsupported value class silently.
                Class type_class = searchConfig.valueClass();
                String jni_class_type;
                if (type_class == Integer.TYPE) {
                    jni_class_type = "int";
                } else if (searchConfig.valueClass() == Long.TYPE) {
                    jni_class_type = "long";
                } else {
                    jni_class_type = "";
                }

                if (TextUtils.isEmpty(jni_class_type)) {
                    throw new IllegalArgumentException("代码还没实现对" + searchConfig.valueClass().getName() + "的支持");
                }

                if (tpMessageTypeField.getType().toString().equals(jni_class_type)) {
                    Annotation mapNativeInt = tpMessageTypeField.getAnnotation((Class<? extends Annotation>) enumClass);
                    if (mapNativeInt != null) {
                        tpMessageTypeField.setAccessible(true);
                        // Every annotation type passed here must declare value(); without it the
                        // lookup fails and is rethrown as IllegalStateException.
                        Method method = enumClass.getDeclaredMethod("value");
                        method.setAccessible(true);
                        Number mapValue = null;
                        Number searchValue = null;
                        if (searchConfig.valueClass() == Integer.TYPE) {
                            mapValue = (Integer) method.invoke(mapNativeInt);
                            // Passing the Class as the target means the annotated fields must be
                            // static.
                            searchValue = tpMessageTypeField.getInt(searchClass);
                        } else {
                            if (searchConfig.valueClass() != Long.TYPE) {
                                throw new IllegalArgumentException("代码还没实现对" + searchConfig.valueClass().getName() + "的支持");
                            }

                            mapValue = (Long) method.invoke(mapNativeInt);
                            searchValue = tpMessageTypeField.getLong(searchClass);
                        }

                        checkDuplicate(enumClass, biDirectionMap, reverseBiDirectionMap, searchClass, mapValue, searchValue);
                        biDirectionMap.put(searchValue, mapValue);
                        reverseBiDirectionMap.put(mapValue, searchValue);
                    }
                }
            }
        } catch (IllegalAccessException e) {
            // Access and invocation failures are only logged, leaving the maps partly filled.
            MathUtils.y("TPNativeKeyMapUtil", e);
        } catch (NoSuchMethodException e) {
            MathUtils.y("TPNativeKeyMapUtil", e);
            throw new IllegalStateException("com.tencent.thumbplayer.adapter.strategy.utils.TPNativeKeyMap下所有元素需要加到混淆中, 并且每个MapXXX注解需要有value方法");
        } catch (InvocationTargetException e) {
            MathUtils.y("TPNativeKeyMapUtil", e);
        }
        classMapCache.put(enumClass.getCanonicalName() + ".reverseMap", reverseBiDirectionMap);
        classMapCache.put(enumClassName, biDirectionMap);

    }

    /**
     * Converts a value to the native value mapped by the annotation type {@code clazz}.
     *
     * @param clazz annotation type carrying a {@link SearchConfig}
     * @param key   value to convert
     * @return mapped native value, or the {@link SearchConfig#nativeDefValue()} if none is mapped
     */
    public static int toNativeValue(Class<?> clazz, int key) {
        Map<Number, Number> map = (Map<Number, Number>) classMapCache.get(clazz.getCanonicalName());
        // The build is attempted when the map is missing or empty.
        if (map == null || map.size() == 0) {
            MathUtils.B("TPNativeKeyMapUtil", "buildBiDirectionMapForAnnotation, clazz=" + clazz);
            AtomicBoolean flag = null;
            // One flag per class, created under the initFlags lock, serializes builds of the same
            // class without blocking builds of other classes.
            synchronized (initFlags) {
                flag = (AtomicBoolean) initFlags.get(clazz);
                if (flag == null) {
                    flag = new AtomicBoolean(false);
                    initFlags.put(clazz, flag);
                }
            }
            synchronized (flag) {
                // The flag is set even when the build produced no entries. Later calls then log
                // "already init" and throw the exception at the end of this method.
                if (flag.get()) {
                    MathUtils.B("TPNativeKeyMapUtil", "className=" + clazz.getSimpleName() + " already init");
                } else {
                    buildBiDirectionMap(clazz);
                    flag.set(true);
                }
            }
            map = (Map) classMapCache.get(clazz.getCanonicalName());
        }
        SearchConfig searchConfig = (SearchConfig) clazz.getAnnotation(SearchConfig.class);
        if (searchConfig == null) {
            throw new IllegalArgumentException(clazz.getSimpleName() + "has not SearchConfig annotation");
        } else if (map != null && map.size() != 0) {
            Number lookupKey = searchConfig.valueClass() == Long.TYPE ? (Number) Long.valueOf(key) : (Number) Integer.valueOf(key);
            if (!map.containsKey(lookupKey)) {
                MathUtils.w("TPNativeKeyMapUtil", "toNativeValue, tpValue=" + key
                        + "return default value, clazz" + clazz);
                // The long default is narrowed to int, keeping the low 32 bits; for example,
                // 4294967297L becomes 1.
                return (int) searchConfig.nativeDefValue();
            }

            // The stored Number is narrowed the same way, so long mapped values above the int
            // range wrap.
            return ((Number) map.get(lookupKey)).intValue();
        } else {
            throw new IllegalStateException(clazz.getSimpleName() + " is null after buildBiDirectionMap");
        }
    }
}
