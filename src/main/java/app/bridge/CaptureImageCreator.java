/*
 * Parcelable creator that rebuilds CameraInterface$CaptureImage objects from a Parcel and
 * allocates typed arrays of them.
 */
package app.bridge;

import android.os.Parcel;
import android.os.Parcelable;

import com.tencent.wechatkids.common.camera.core.CameraInterface$CaptureImage;

public final class CaptureImageCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(final Parcel parcel) {
        return new CameraInterface$CaptureImage(parcel);
    }

    /**
     * Array slots start null and are filled by the unparceling code.
     */
    @Override
    public final Object[] newArray(final int size) {
        return new CameraInterface$CaptureImage[size];
    }
}
