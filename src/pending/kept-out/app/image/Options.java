/*
 * Map from Option to a chosen value that serves as a CacheKey. Each entry's key bytes and value go
 * through that option's own updater. get falls back to the option's default when no value is
 * stored.
 */
package app.image;

import java.security.MessageDigest;

import cache.OptionMap;

public final class Options implements CacheKey {

    public final OptionMap values = new OptionMap();


    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        // Entries are digested in map index order, so the same pairs held in a different order
        // would produce a different digest.
        for (int i = 0; i < values.size; i++) {
            Option key = (Option) values.keyAt(i);

            Object value =  values.valueAt(i);

            CacheKeyUpdater updater = key.updater;

            // key bytes are computed lazily and cached on the option
            if (key.cachedKeyBytes == null) {
                key.cachedKeyBytes =  key.key.getBytes(CacheKey.CHARSET);
            }

            updater.updateDiskCacheKey(key.cachedKeyBytes, value, messageDigest);
        }
    }

    public Object get(Option option) {

        // containsKey is checked first, so an explicitly stored null comes back as null instead of
        // being replaced by the default.
        return values.containsKey(option) ? values.getOrDefault(option,null) : option.value;
    }

    /**
     * Equality and hash follow the map contents, the same pairs that feed the digest.
     */
    @Override
    public boolean equals(Object o) {
        if (o instanceof Options) {
            Options other = (Options) o;
            return values.equals(other.values);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return values.hashCode();
    }

    @Override
    public String toString() {
        return "Options{" + "values=" + values + '}';
    }
}
