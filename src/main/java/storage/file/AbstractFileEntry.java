/*
 * Adds nothing to FileEntry except being abstract, so it must be subclassed.
 */
package storage.file;

import java.io.File;

public abstract class AbstractFileEntry extends FileEntry {
    public AbstractFileEntry(File file) {
        super(file);
    }
}
