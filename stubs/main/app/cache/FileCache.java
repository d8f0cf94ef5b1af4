// Stand-in for a disk cache of an image-loading library, which is not available here; the decompiled
// app code names it app.cache.FileCache, and its start-up scan was merged into
// app.notify.CallbackDispatchTask (the default kind, which nothing in the tree builds). Only what the
// scan fills: the cache directory, each file's last-modified time, the total size and file count.
package app.cache;

import java.io.File;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public class FileCache {
    public final File directory;
    public final Map<File, Long> modifiedTimes = Collections.synchronizedMap(new HashMap<File, Long>());
    public final AtomicInteger totalSize = new AtomicInteger();
    public final AtomicInteger fileCount = new AtomicInteger();

    public FileCache(File directory) {
        this.directory = directory;
    }
}
