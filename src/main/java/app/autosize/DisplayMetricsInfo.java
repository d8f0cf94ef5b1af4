/*
 * Parcelable record of one computed set of display metrics, as cached by AutoSizeCompat, with a
 * readable toString.
 */
package app.autosize;

import android.os.Parcel;
import android.os.Parcelable;

import app.audio.remote.ParcelableFactory;

public final class DisplayMetricsInfo implements Parcelable {
    /**
     * CREATOR rebuilds instances from a Parcel, which must read the fields in the same order that
     * writeToParcel writes them.
     */
    public static final Parcelable.Creator<DisplayMetricsInfo> CREATOR = new ParcelableFactory(1);
    public float density;
    public int densityDpi;
    public float scaledDensity;
    public int screenHeightDp;
    public int screenWidthDp;
    public float xdpi;

    /**
     * No file descriptors are written, so the content flags are 0.
     */
    public final int describeContents() {
        return 0;
    }

    public final String toString() {
        StringBuilder sb = new StringBuilder("DisplayMetricsInfo{density=");
        sb.append(this.density);
        sb.append(", densityDpi=");
        sb.append(this.densityDpi);
        sb.append(", scaledDensity=");
        sb.append(this.scaledDensity);
        sb.append(", xdpi=");
        sb.append(this.xdpi);
        sb.append(", screenWidthDp=");
        sb.append(this.screenWidthDp);
        sb.append(", screenHeightDp=");
        return sb.append(this.screenHeightDp).append('}').toString();
    }

    /**
     * The order is density, densityDpi, scaledDensity, xdpi, screenWidthDp, screenHeightDp;
     * reordering these writes breaks reading back any parcel.
     */
    public final void writeToParcel(Parcel parcel, int flags) {
        parcel.writeFloat(this.density);
        parcel.writeInt(this.densityDpi);
        parcel.writeFloat(this.scaledDensity);
        parcel.writeFloat(this.xdpi);
        parcel.writeInt(this.screenWidthDp);
        parcel.writeInt(this.screenHeightDp);
    }
}
