package app.album;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.tencent.wechatkids.R;
import com.tencent.wechatkids.data.album.AlbumMedia;

import key.ItemBinder;
import key.ViewHolder;

/**
 * The album grid's rows: each AlbumMedia shows as one thumbnail, loaded with the grid's image
 * options (AlbumListFragment: centre-cropped to half the container per axis, two columns). A video
 * shows its thumbnail file, a picture itself.
 */
public final class AlbumThumbnailBinder implements ItemBinder {
    public final RequestOptions options;

    public AlbumThumbnailBinder(RequestOptions options) {
        this.options = options;
    }

    @Override
    public int getLayoutId() {
        return R.layout.legacy_media_album_item;
    }

    @Override
    public void bindItem(Object data, ViewHolder holder, int position) {
        AlbumMedia media = (AlbumMedia) data;
        ImageView imageView = (ImageView) holder.itemView;
        String path = media.thumbnailPath != null ? media.thumbnailPath : media.path;
        Glide.with(imageView).load(path).apply(options).into(imageView);
    }
}
