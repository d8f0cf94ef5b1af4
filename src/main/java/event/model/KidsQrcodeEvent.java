/*
 * Immutable value of an error code and a path, with toString, equals and hashCode all built from
 * both fields.
 */
package event.model;

import app.util2.AndroidUtils;

public final class KidsQrcodeEvent {
    public final int errorCode;

    public final String path;

    @Override
    public final String toString() {
        // Output looks like KidsQrcodeEvent(errorCode=0, path=/p).
        StringBuilder sb = new StringBuilder("KidsQrcodeEvent(errorCode=");
        sb.append(this.errorCode);
        sb.append(", path=");
        return sb.append(this.path).append(")").toString();
    }

    public KidsQrcodeEvent(int errorCode, String path) {
        AndroidUtils.requireNonNullNamed(path, "path");
        this.errorCode = errorCode;
        this.path = path;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof KidsQrcodeEvent)) {
            return false;
        }
        KidsQrcodeEvent kidsQrcodeEvent = (KidsQrcodeEvent) obj;
        if (this.errorCode != kidsQrcodeEvent.errorCode) {
            return false;
        }
        // Paths are compared through objectsEqual only after the cheaper int comparison has
        // passed.
        return AndroidUtils.objectsEqual(this.path, kidsQrcodeEvent.path);
    }

    @Override
    public final int hashCode() {
        // Computed as errorCode * 31 plus the path hash, e.g. errorCode 2 with a path hashing to 5
        // gives 67, so events equal under equals share this value.
        return this.path.hashCode() + (this.errorCode * 31);
    }
}
