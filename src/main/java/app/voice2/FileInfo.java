/*
 * Immutable record pairing a File with an integer kind and a last-modified time.
 */
package app.voice2;

import java.io.File;

public final class FileInfo {
    public final File file;
    public final int kind;
    public final long lastModified;

    public FileInfo(File file, int kind, long lastModified) {
        this.file = file;
        this.kind = kind;
        this.lastModified = lastModified;
    }
}
