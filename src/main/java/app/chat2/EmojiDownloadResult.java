/*
 * Holds the outcome of one emoji download: an error code plus the md5, the file path and the
 * thumbnail path.
 */
package app.chat2;

import app.util2.AndroidUtils;

public final class EmojiDownloadResult {
    public final int errorCode;
    public final String md5;
    public final String path;
    public final String thumbPath;

    /**
     * Each string argument must be non-null, and each is checked before any field is assigned.
     */
    public EmojiDownloadResult(int errorCode, String errMsg, String md5, String path, String thumbPath) {
        AndroidUtils.requireNonNullNamed(errMsg, "errMsg");
        AndroidUtils.requireNonNullNamed(md5, "md5");
        AndroidUtils.requireNonNullNamed(path, "path");
        AndroidUtils.requireNonNullNamed(thumbPath, "thumbPath");

        this.errorCode = errorCode;
        this.md5 = md5;
        this.path = path;
        this.thumbPath = thumbPath;
    }
}
