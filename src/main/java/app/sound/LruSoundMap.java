/*
 * Maps resource ids to SoundPool sample ids for the effect pool, keeping entries in access order.
 * Once the map is full it drops the least recently used entry and unloads that sample from
 * SoundEffects.effectPool. The lookup overrides check for non-Integer keys or values first and
 * return null, false or the default without searching.
 */
package app.sound;

import android.media.SoundPool;

import java.util.LinkedHashMap;
import java.util.Map;

/** Access-ordered map of resource ids to sample ids that unloads the eldest sample once it holds 12 entries. */
public final class LruSoundMap extends LinkedHashMap {

    public LruSoundMap() {
        // Passing true orders entries by access, so get and put move an entry to the end. The
        // eldest entry is then the one left untouched longest.
        super(5, 0.75f, true);
    }

    @Override
    public final Object remove(Object key) {
        if (!(key instanceof Integer)) {
            return null;
        }
        return super.remove(key);
    }

    @Override
    public final boolean remove(Object key, Object value) {
        if (!(key instanceof Integer)) {
            return false;
        }
        if (!(value instanceof Integer)) {
            return false;
        }
        return super.remove(key, value);
    }

    @Override
    public final boolean containsKey(Object key) {
        if (!(key instanceof Integer)) {
            return false;
        }
        return super.containsKey(key);
    }

    @Override
    public final boolean containsValue(Object value) {
        if (!(value instanceof Integer)) {
            return false;
        }
        return super.containsValue(value);
    }

    @Override
    public final Object get(Object key) {
        if (!(key instanceof Integer)) {
            return null;
        }
        return super.get(key);
    }

    @Override
    public final Object getOrDefault(Object key, Object defaultValue) {
        if (!(key instanceof Integer)) {
            return defaultValue;
        }
        return super.getOrDefault(key, defaultValue);
    }

    @Override
    public final boolean removeEldestEntry(Map.Entry eldest) {
        if (eldest == null) {
            return true;
        }
        // LinkedHashMap calls this after each insertion, so size already counts the new entry. The
        // put that reaches 12 entries evicts the eldest and leaves 11. The entry is dropped even
        // when effectPool is null and nothing is unloaded.
        if (size() >= 12) {
            SoundPool pool = SoundEffects.effectPool;
            if (pool != null) {
                pool.unload(((Number) eldest.getValue()).intValue());
            }
            return true;
        }
        return false;
    }
}
