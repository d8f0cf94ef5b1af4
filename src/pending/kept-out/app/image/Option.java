/*
 * Named setting with a default value and a CacheKeyUpdater that decides how it enters a disk-cache
 * key. Its identity rests on the key string alone.
 */
package app.image;

import android.text.TextUtils;

import app.support.AppUtils;

public final class Option {
    public final String key;
    public final CacheKeyUpdater updater;
    public final Object value;
    /**
     * Filled lazily by Options.updateDiskCacheKey; volatile, so bytes stored by one thread are
     * visible to the others.
     */
    public volatile byte[] cachedKeyBytes;

    public static final AppUtils DEFAULT_UPDATER = new AppUtils();


    /**
     * The value comes first and the key second, and the default AppUtils updater is always used.
     */
    public static Option of(Object option,String key) {

        return new Option(key,option, DEFAULT_UPDATER);
    }

    public Option(String key, Object value, CacheKeyUpdater updater) {
        // A null or empty key is rejected with IllegalArgumentException.
        if (TextUtils.isEmpty(key))
            throw new IllegalArgumentException("Must not be null or empty");

        this.key = key;
        this.value = value;
        this.updater = updater;
    }

    /**
     * Options with equal keys are equal even when their defaults or updaters differ; Options
     * relies on this when it uses an Option as a map key.
     */
    @Override
    public boolean equals(Object o) {
        if (o instanceof Option) {
            Option other = (Option) o;
            return key.equals(other.key);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return key.hashCode();
    }

    @Override
    public String toString() {
        return "Option{" + "key='" + key + '\'' + '}';
    }
}
