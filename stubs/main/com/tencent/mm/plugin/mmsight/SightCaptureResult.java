// Stand-in for the media SDK's capture result (com.tencent.mm.plugin.mmsight.SightCaptureResult),
// which is not available here. What the capture screen hands back under "key_req_result": either a
// picture (isPhoto, picture_picturePath) or a video (isVideo, videoPath, videoThumbPath, its file
// name, an extra tag and its length in seconds), and which camera took it. Only the members the
// app uses.
package com.tencent.mm.plugin.mmsight;

import android.os.Parcel;
import android.os.Parcelable;

public class SightCaptureResult implements Parcelable {
    public boolean isPhoto;
    public boolean isVideo;
    public boolean isFrontCamera;
    public String picture_picturePath = "";
    public String videoPath = "";
    public String videoThumbPath = "";
    public String videoFileName = "";
    public String captureExtra = "";
    public int videoDurationSec;

    /** A video result. */
    public SightCaptureResult(boolean isFrontCamera, String videoPath, String videoThumbPath,
                              String videoFileName, String captureExtra, int videoDurationSec) {
        this.isVideo = true;
        this.isFrontCamera = isFrontCamera;
        this.videoPath = videoPath;
        this.videoThumbPath = videoThumbPath;
        this.videoFileName = videoFileName;
        this.captureExtra = captureExtra;
        this.videoDurationSec = videoDurationSec;
    }

    /** A picture result. */
    public SightCaptureResult(String picturePath, boolean isFrontCamera) {
        this.isPhoto = true;
        this.picture_picturePath = picturePath;
        this.isFrontCamera = isFrontCamera;
    }

    protected SightCaptureResult(Parcel in) {
        isPhoto = in.readByte() != 0;
        isVideo = in.readByte() != 0;
        isFrontCamera = in.readByte() != 0;
        picture_picturePath = in.readString();
        videoPath = in.readString();
        videoThumbPath = in.readString();
        videoFileName = in.readString();
        captureExtra = in.readString();
        videoDurationSec = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (isPhoto ? 1 : 0));
        dest.writeByte((byte) (isVideo ? 1 : 0));
        dest.writeByte((byte) (isFrontCamera ? 1 : 0));
        dest.writeString(picture_picturePath);
        dest.writeString(videoPath);
        dest.writeString(videoThumbPath);
        dest.writeString(videoFileName);
        dest.writeString(captureExtra);
        dest.writeInt(videoDurationSec);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<SightCaptureResult> CREATOR = new Creator<SightCaptureResult>() {
        @Override
        public SightCaptureResult createFromParcel(Parcel in) {
            return new SightCaptureResult(in);
        }

        @Override
        public SightCaptureResult[] newArray(int size) {
            return new SightCaptureResult[size];
        }
    };
}
