/*
 * Immutable value holding byte sizes per category, totals, free and total space and a file count.
 * equals, hashCode and toString all work over the nine fields. The no-argument constructor yields
 * an all-zero instance.
 */
package app.voice2;

import app.ui.ComposeUtils;

public final class StorageCategoryInfo {
    public final long emojiSize;
    public final long freeSpace;
    public final long imageSize;
    public final int fileCount;
    public final long otherSize;
    public final long totalSize;
    public final long totalSpace;
    public final long videoSize;
    public final long voiceSize;

    public StorageCategoryInfo() {
        // Arguments follow the main constructor's order, so the int 0 here is fileCount.
        this(0L, 0L, 0L, 0L, 0L, 0L, 0L, 0, 0L);
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other)
            return true;
        if (!(other instanceof StorageCategoryInfo))
            return false;
        StorageCategoryInfo other2 = (StorageCategoryInfo) other;
        // Compares every field, so two instances are equal only when all nine values match.
        return this.imageSize == other2.imageSize && this.voiceSize == other2.voiceSize && this.videoSize == other2.videoSize && this.emojiSize == other2.emojiSize && this.otherSize == other2.otherSize && this.totalSize == other2.totalSize && this.freeSpace == other2.freeSpace && this.fileCount == other2.fileCount && this.totalSpace == other2.totalSpace;
    }

    @Override
    public final int hashCode() {
        // Standard 31-multiplier fold in constructor order; the fileCount step goes through
        // ComposeUtils.hashInt, and totalSpace is added last with no further multiply.
        int result = Long.hashCode(this.imageSize) * 31;
        result = (Long.hashCode(this.voiceSize) + result) * 31;
        result = (Long.hashCode(this.videoSize) + result) * 31;
        result = (Long.hashCode(this.emojiSize) + result) * 31;
        result = (Long.hashCode(this.otherSize) + result) * 31;
        result = (Long.hashCode(this.totalSize) + result) * 31;
        result = (Long.hashCode(this.freeSpace) + result) * 31;
        result = ComposeUtils.hashInt(this.fileCount, result, 31);
        return Long.hashCode(this.totalSpace) + result;
    }

    @Override
    public final String toString() {
        // Fields appear in constructor order, e.g. "StorageCategoryInfo(imageSize=0, voiceSize=0,
        // ...)" for the empty instance.
        StringBuilder sb = new StringBuilder("StorageCategoryInfo(imageSize=");
        sb.append(this.imageSize);
        sb.append(", voiceSize=");
        sb.append(this.voiceSize);
        sb.append(", videoSize=");
        sb.append(this.videoSize);
        sb.append(", emojiSize=");
        sb.append(this.emojiSize);
        sb.append(", otherSize=");
        sb.append(this.otherSize);
        sb.append(", totalSize=");
        sb.append(this.totalSize);
        sb.append(", freeSpace=");
        sb.append(this.freeSpace);
        sb.append(", fileCount=");
        sb.append(this.fileCount);
        sb.append(", totalSpace=");
        sb.append(this.totalSpace);
        sb.append(")");
        return sb.toString();
    }

    /**
     * Parameter order differs from field declaration order: the category sizes come first, then
     * totalSize, freeSpace, fileCount and totalSpace. Positional callers must keep this order,
     * since most arguments are long and a swapped pair would still compile.
     */
    public StorageCategoryInfo(long imageSize, long voiceSize, long videoSize, long emojiSize, long otherSize, long totalSize, long freeSpace, int fileCount, long totalSpace) {
        this.imageSize = imageSize;
        this.voiceSize = voiceSize;
        this.videoSize = videoSize;
        this.emojiSize = emojiSize;
        this.otherSize = otherSize;
        this.totalSize = totalSize;
        this.freeSpace = freeSpace;
        this.fileCount = fileCount;
        this.totalSpace = totalSpace;
    }
}
