/*
 * Contract that feeds an option's key bytes and value into a disk-cache digest.
 */
package app.image;

import java.security.MessageDigest;

public interface CacheKeyUpdater {

    void updateDiskCacheKey(byte[] keyBytes, Object value, MessageDigest messageDigest);
}
