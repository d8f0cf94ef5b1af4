package storage.file;

import java.io.File;

/**
 * A {@link FileEntry} that can only be taken once. Returns the file on
 * the first call to {@link #takeFile()}, and null thereafter.
 */
public final class OneShotFile extends FileEntry {
    /**
     * Public, so setting it from outside also makes takeFile return null.
     */
    public boolean consumed;

    public OneShotFile(File file) {
        super(file);
    }

    @Override
    public final File takeFile() {
        if (consumed) {
            return null;
        }
        // Set before returning, so every later call returns null.
        consumed = true;
        return this.file;
    }
}
