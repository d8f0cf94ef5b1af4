/*
 * Contract for a keyed file cache: look up, write through a writer, clear.
 */
package app.cache2;

import J0.i_2;

import java.io.File;

public interface DiskCache {
    void clear();

    File getFile(t0.e_2 key);

    void put(t0.e_2 key, i_2 writer);
}
