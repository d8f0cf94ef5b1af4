package app.album;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.tencent.wechatkids.R;
import com.tencent.wechatkids.data.album.AlbumMedia;

import kids.ui.BaseFragment;


/**
 * Image preview shown from the album list when an item is clicked.
 */
public final class ImagePreviewFragment extends BaseFragment {
    /** The album item shown, set by AlbumListFragment.onItemClick. */
    public AlbumMedia media;

    @Override
    public final void initContent() {
        ImageView closeButton = (ImageView) findView(2131361873);
        ImageView nextButton = (ImageView) findView(2131361872);
        View transform3DContainer = findView(2131361874);
        // The picture is shown inside the transform container.
        Glide.with(this).load(media.path).into((ImageView) transform3DContainer.findViewById(R.id.preview_iv_image));
        // Close returns to the list as the back key does; next picks this picture for the caller.
        closeButton.setOnClickListener(v -> requireActivity().onKeyDown(KeyEvent.KEYCODE_BACK, null));
        nextButton.setOnClickListener(v -> {
            requireActivity().setResult(-1, new Intent().putExtra("exr_select", media));
            requireActivity().finish();
        });
    }

    @Override
    public final int getLayoutId() {
        // The view ids looked up in initContent come from this layout.
        return R.layout.fragment_image_preview;
    }
}
