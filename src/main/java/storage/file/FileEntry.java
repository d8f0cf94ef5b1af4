package storage.file;

import java.io.File;

/** Holds one file and hands it out through takeFile (subclasses decide how often). */
public abstract class FileEntry {
    public final File file;

    public FileEntry(File file) {
        this.file = file;
    }

    /** The file, or null once it may no longer be taken. */
    public File takeFile() {
        return file;
    }
}
