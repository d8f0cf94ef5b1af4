package app.album;

import android.view.View;
import android.widget.ImageView;

import com.tencent.wechatkids.R;

import kids.ui.BaseFragment;


/**
 * Image preview shown from the album list when an item is clicked.
 */
public final class ImagePreviewFragment extends BaseFragment {
    @Override
    public final void initContent() {
        ImageView closeButton = (ImageView) findView(2131361873);
        ImageView nextButton = (ImageView) findView(2131361872);
        View transform3DContainer = findView(2131361874);
        // The 3D transform container is bound before anything else in the layout.
        throw null;
    }

    @Override
    public final int getLayoutId() {
        // The view ids looked up in initContent come from this layout.
        return R.layout.fragment_image_preview;
    }
}
