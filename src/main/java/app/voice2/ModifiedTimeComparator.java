/*
 * Raw comparator that sorts newest first; kind decides whether the elements are File objects or
 * TimedEntry values.
 */
package app.voice2;

import java.io.File;
import java.util.Comparator;

public final class ModifiedTimeComparator implements Comparator {
    public final int kind;

    public ModifiedTimeComparator(int kind) {
        this.kind = kind;
    }

    // 按时间倒序比较
    @Override
    public final int compare(Object a, Object b) {
        // Kinds 0, 1 and 2 cast both items to File and compare lastModified; any other kind
        // expects TimedEntry, and an element of the wrong type throws ClassCastException.
        switch (kind) {
            case 0: return Long.compare(((File) b).lastModified(), ((File) a).lastModified());
            case 1: return Long.compare(((File) b).lastModified(), ((File) a).lastModified());
            case 2: return Long.compare(((File) b).lastModified(), ((File) a).lastModified());
            default: {
                return Long.compare(((TimedEntry<?>) b).time, ((TimedEntry<?>) a).time);
            }
        }
    }
}
