/*
 * Shows album media as a two-column thumbnail grid and opens a tapped item. initContent builds a
 * KeyAdapter over mediaList, sizes thumbnails from the container and attaches a two-span grid. It
 * then fills mediaList through AlbumMediaLoader and refreshes the adapter. A tap on a video starts
 * VideoActivity with the media as an extra. Any other tap places an ImagePreviewFragment in the
 * host AlbumActivity, which must be set in albumActivity beforehand. Closing the list also
 * finishes the host activity.
 */
package app.album;

import kids.ui.BaseFragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import key.ItemClickable;
import key.ItemClickListener;
import key.KeyAdapter;
import key.ViewHolder;

import checks.NullChecks;

import com.tencent.wechatkids.R;
import com.tencent.wechatkids.application.BaseApplication;
import com.tencent.wechatkids.data.album.AlbumMedia;
import com.tencent.wechatkids.ui.album.AlbumActivity;
import com.tencent.wechatkids.ui.component.BaseActivity;
import com.tencent.wechatkids.ui.video.VideoActivity;
import com.tencent.wechatkids.ui.widget.view.layout.SwipeDismissFrameLayout;

import java.util.ArrayList;
import java.util.List;

import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;

import device.info.DeviceInfo;
import device.info.ScreenInfo;

import app.network.DensityUtils;
import app.rx.RxRuntime;

public final class AlbumListFragment extends BaseFragment implements ItemClickable, ItemClickListener {
    public static final int DEFAULT_MODE;
    public KeyAdapter adapter;
    public RecyclerView pictureRecyclerView;
    /**
     * Shared between the adapter, which is given this list, and AlbumMediaLoader, which fills it.
     * onItemClick reads preview entries from the host's list fragment's copy of this field by
     * adapter position.
     */
    public final ArrayList mediaList = new ArrayList<>();
    /**
     * Must be assigned before a picture is tapped; otherwise onItemClick fails with an error
     * naming albumListCallback.
     */
    public AlbumActivity albumActivity;

    static {
        DEFAULT_MODE = 0;
    }

    public AlbumListFragment(boolean enabled) {}

    @Override
    public final void initContent() {
        // The container's current size sets the thumbnail decode size: a 400 by 600 container
        // gives center-cropped 200 by 300 images.
        View decorView = findView(R.id.album_container_layout);
        // Thumbnails are sized for a two-column grid.
        BaseRequestOptions glideOptions = ((RequestOptions) new RequestOptions().centerCrop()).override(decorView.getWidth() / 2, decorView.getHeight() / 2);
        // Fails with the given label as message if the options came back null.
        NullChecks.checkNotNullExpressionValue(glideOptions, "RequestOptions().centerC…ntainer.height / columns)");
        RequestOptions imageOptions = (RequestOptions) glideOptions;

        // The adapter gets the same list object that AlbumMediaLoader fills at the end of this
        // method, and this fragment as its click handler.
        adapter = new KeyAdapter(this.mediaList, this, 16);
        // Each cell is bound with the half-container options built above.
        adapter.binder = new AlbumThumbnailBinder(imageOptions);
        RecyclerView recyclerView = (RecyclerView) findView(R.id.recyclerview_picture);
        KeyAdapter adapter = this.adapter;
        if (adapter != null) {
            BaseApplication application = BaseApplication.app;
            Context context = RxRuntime.getAppContext();
            // Two spans match the halving of width and height used for the thumbnail size.
            recyclerView.setLayoutManager(new GridLayoutManager(context, 2));
            recyclerView.setAdapter(adapter);
            this.pictureRecyclerView = recyclerView;
            ScreenInfo screenInfo = DeviceInfo.screenInfo;
            // Only on screens that report a drop height, and only while the fragment is attached,
            // is the grid laid out again from screen size and drop height.
            if (screenInfo.hasDropHeight() && getActivity() != null) {
                RecyclerView recyclerView2 = pictureRecyclerView;
                if (recyclerView2 != null) {
                    DensityUtils.applyLayout(recyclerView2, screenInfo.toSize(), screenInfo.dropHeight);
                } else {
                    NullChecks.throwUninitializedPropertyAccessException("rvPicture");
                    throw null;
                }
            }
            RecyclerView recyclerView3 = pictureRecyclerView;
            if (recyclerView3 != null) {
                recyclerView3.getRecycledViewPool();
                // Loading runs after the adapter is attached, so the following
                // notifyDataSetChanged redraws the grid with the loaded items.
                AlbumMediaLoader.load(context, this.mediaList);
                adapter.notifyDataSetChanged();
                return;
            }
            NullChecks.throwUninitializedPropertyAccessException("rvPicture");
            throw null;
        }
        NullChecks.throwUninitializedPropertyAccessException("rvAdapter");
        throw null;
    }

    @Override
    public final void hideContent(SwipeDismissFrameLayout rootView) {
        // The base handling runs first, then the host activity is finished so dismissing the list
        // leaves the album screen.
        super.hideContent(rootView);
        Activity activity = getActivity();
        if (activity != null) {
            activity.finish();
        }
    }

    @Override
    public final void onItemClick(Object obj, ViewHolder holder, int position) {
        AlbumMedia media = (AlbumMedia) obj;
        NullChecks.checkNotNullParameter(media, "data");

        // Type 2 goes to video playback; every other type opens as a picture preview.
        if (media.type == 2) {
            Context context = getContext();
            // A video plays in VideoActivity from the album item (local media, not a message).
            context.startActivity(new Intent(context, VideoActivity.class).putExtra("extr_media_local", true).putExtra("exr_album_media", media));
        } else {
            AlbumActivity activity = albumActivity;
            if (activity != null) {
                // A new preview fragment is made on each tap and replaces the one the activity
                // held.
                activity.previewFragment = new ImagePreviewFragment();
                AlbumListFragment listFragment = activity.albumListFragment;
                if (listFragment != null) {
                    // The entry comes from the host's list fragment by position rather than from
                    // obj; they match when that fragment is this one.
                    AlbumMedia entity = (AlbumMedia) listFragment.mediaList.get(position);
                    ImagePreviewFragment previewFragment = activity.previewFragment;
                    if (previewFragment != null) {
                        previewFragment.media = entity;
                    }
                    // Places the preview into album_preview_layout through the host activity.
                    activity.ensureFragmentAdded(R.id.album_preview_layout, previewFragment, true, Boolean.FALSE, true);
                } else {
                    NullChecks.throwUninitializedPropertyAccessException("listFragment");
                    throw null;
                }
            } else {
                NullChecks.throwUninitializedPropertyAccessException("albumListCallback");
                throw null;
            }
        }
    }

    @Override
    public final Integer selectedPosition(List dataList) {
        NullChecks.checkNotNullParameter(dataList, "dataList");

        // No item is reported as selected; only a non-null dataList is required.
        return null;
    }

    @Override
    public final int getLayoutId() {
        return R.layout.fragment_album_list;
    }
}
