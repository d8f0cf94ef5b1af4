package com.tencent.wechatkids.data.album;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One picture or video of the watch's album, passed between the album, video and chat screens
 * as the "exr_select" / "exr_album_media" extra. type 1 is a picture, 2 a video; duration (ms)
 * is null for pictures.
 */
public final class AlbumMedia implements Parcelable {
    public int type;
    public String path;
    public String thumbnailPath;
    public Integer duration;

    public AlbumMedia(int type, String path, String thumbnailPath, Integer duration) {
        this.type = type;
        this.path = path;
        this.thumbnailPath = thumbnailPath;
        this.duration = duration;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(type);
        dest.writeString(path);
        dest.writeString(thumbnailPath);
        dest.writeValue(duration);
    }

    public static final Creator<AlbumMedia> CREATOR = new Creator<AlbumMedia>() {
        @Override
        public AlbumMedia createFromParcel(Parcel in) {
            return new AlbumMedia(in.readInt(), in.readString(), in.readString(),
                    (Integer) in.readValue(Integer.class.getClassLoader()));
        }

        @Override
        public AlbumMedia[] newArray(int size) {
            return new AlbumMedia[size];
        }
    };
}
