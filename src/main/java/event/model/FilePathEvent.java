/*
 * Immutable pair of an error code and a file path; the path goes through requireNonNullNamed
 * before it is stored.
 */
package event.model;

import app.util2.AndroidUtils;

public final class FilePathEvent {
    public final int errorCode;
    public final String filePath;

    public FilePathEvent(int errorCode, String filePath) {
        AndroidUtils.requireNonNullNamed(filePath, "filePath");
        this.errorCode = errorCode;
        this.filePath = filePath;
    }
}
