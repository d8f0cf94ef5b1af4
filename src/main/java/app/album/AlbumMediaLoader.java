package app.album;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.tencent.wechatkids.data.album.AlbumMedia;

import java.util.List;

/**
 * Reads the watch's album for AlbumListFragment: pictures (type 1), then videos (type 2, with
 * their duration in ms), each newest first, by their file path.
 */
public final class AlbumMediaLoader {
    private AlbumMediaLoader() {
    }

    public static void load(Context context, List<AlbumMedia> out) {
        query(context, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 1, out);
        query(context, MediaStore.Video.Media.EXTERNAL_CONTENT_URI, 2, out);
    }

    private static void query(Context context, Uri uri, int type, List<AlbumMedia> out) {
        String[] columns = type == 1 ? new String[]{MediaStore.MediaColumns.DATA}
                : new String[]{MediaStore.MediaColumns.DATA, MediaStore.Video.VideoColumns.DURATION};
        try (Cursor c = context.getContentResolver().query(uri, columns, null, null,
                MediaStore.MediaColumns.DATE_MODIFIED + " DESC")) {
            while (c != null && c.moveToNext()) {
                out.add(new AlbumMedia(type, c.getString(0), null, type == 1 ? null : c.getInt(1)));
            }
        }
    }
}
