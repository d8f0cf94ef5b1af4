/*
 * Parcelable value pair of an image path and a thumbnail path, either of which may be null.
 * writeToParcel writes imagePath then thumbnailPath, and the Parcel constructor reads them in that
 * same order. Swapping either side would swap the fields. equals and hashCode both use just the
 * two paths, with two nulls counting as equal.
 */
package com.tencent.wechatkids.common.camera.core;

import app.bridge.CaptureImageCreator;

import android.os.Parcel;
import android.os.Parcelable;


import app.util2.AndroidUtils;

public final class CameraInterface$CaptureImage implements Parcelable {
    public static final CaptureImageCreator CREATOR = new CaptureImageCreator();
    public final String imagePath;
    public final String thumbnailPath;

    @Override
    public final String toString() {
        return new StringBuilder("CaptureImage(imagePath=").append(this.imagePath).append(", thumbnailPath=").append(this.thumbnailPath).append(")").toString();
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof CameraInterface$CaptureImage)) {
            return false;
        }
        CameraInterface$CaptureImage image = (CameraInterface$CaptureImage) o;
        if (!AndroidUtils.objectsEqual(this.imagePath, image.imagePath)) {
            return false;
        }
        return AndroidUtils.objectsEqual(this.thumbnailPath, image.thumbnailPath);
    }

    @Override
    public final int hashCode() {
        String str = this.imagePath;
        int thumbnailHash = 0;
        // The hash is imagePath's hash times 31 plus thumbnailPath's hash, with null counting as
        // 0. Two nulls give 0, and swapped paths usually give different hashes.
        int hashCode = (str == null ? 0 : str.hashCode()) * 31;
        String str2 = this.thumbnailPath;
        if (str2 != null) {
            thumbnailHash = str2.hashCode();
        }
        return hashCode + thumbnailHash;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        AndroidUtils.requireNonNullNamed(parcel, "parcel");
        parcel.writeString(this.imagePath);
        parcel.writeString(this.thumbnailPath);
    }

    public CameraInterface$CaptureImage(Parcel parcel) {
        AndroidUtils.requireNonNullNamed(parcel, "parcel");
        // Both strings are read before assignment. The first string is imagePath, matching the
        // write order.
        String readString = parcel.readString();
        String readString2 = parcel.readString();
        this.imagePath = readString;
        this.thumbnailPath = readString2;
    }
}
