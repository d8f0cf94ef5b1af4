/*
 * Immutable pair of a Location and an integer accuracy, with value-based equals, hashCode and
 * toString.
 */
package app.common;

import android.location.Location;

import app.util2.AndroidUtils;

public final class LocationInfo {
    public final int accuracy;
    public final Location location;

    public LocationInfo(Location location, int accuracy) {
        this.location = location;
        this.accuracy = accuracy;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof LocationInfo)) {
            return false;
        }
        LocationInfo locationInfo = (LocationInfo) obj;
        return AndroidUtils.objectsEqual(this.location, locationInfo.location) && this.accuracy == locationInfo.accuracy;
    }

    /**
     * The hash is location.hashCode() * 31 + accuracy, so a null location throws
     * NullPointerException here.
     */
    public final int hashCode() {
        return this.location.hashCode() * 31 + this.accuracy;
    }

    public final String toString() {
        return "LocationInfo(location=" + this.location + ", accuracy=" + this.accuracy + ")";
    }
}
