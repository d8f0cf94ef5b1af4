package app.audio.remote;

import android.os.Parcel;
import android.os.Parcelable;

import app.autosize.DisplayMetricsInfo;

/**
 * The Parcelable.Creator of the app's parcelable values, picked by kind: 1 is DisplayMetricsInfo,
 * read in the order it writes itself (float, int, float, float, int, int).
 */
public final class ParcelableFactory implements Parcelable.Creator {
    public final int kind;

    public ParcelableFactory(int kind) {
        this.kind = kind;
    }

    @Override
    public Object createFromParcel(Parcel parcel) {
        DisplayMetricsInfo info = new DisplayMetricsInfo();
        info.density = parcel.readFloat();
        info.densityDpi = parcel.readInt();
        info.scaledDensity = parcel.readFloat();
        info.xdpi = parcel.readFloat();
        info.screenWidthDp = parcel.readInt();
        info.screenHeightDp = parcel.readInt();
        return info;
    }

    @Override
    public Object[] newArray(int size) {
        return new DisplayMetricsInfo[size];
    }
}
