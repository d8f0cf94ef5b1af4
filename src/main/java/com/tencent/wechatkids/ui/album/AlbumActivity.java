/*
 * Hosts an album list that fills the activity's one fragment container, needs only storage read
 * permission and cannot be swipe-dismissed. The list gets a back-reference to this activity, and
 * previewFragment tracks an open image preview so that onKeyDown can close the preview before it
 * closes the screen.
 */
package com.tencent.wechatkids.ui.album;

import android.view.KeyEvent;

import app.album.AlbumListFragment;
import app.album.ImagePreviewFragment;

import com.tencent.wechatkids.R;
import com.tencent.wechatkids.ui.component.BaseActivity;

import app.rx.RxRuntime;

import java.util.List;

public final class AlbumActivity extends BaseActivity {
    /**
     * Only ever cleared in this class; while it is non-null the next key press removes that
     * preview instead of finishing.
     */
    public ImagePreviewFragment previewFragment;
    public AlbumListFragment albumListFragment;

    @Override
    public final List<String> getRequiredPermissions() {
        return RxRuntime.singletonListOf("android.permission.READ_EXTERNAL_STORAGE");
    }

    @Override
    public final boolean isSwipeDismissEnabled() {
        return false;
    }

    @Override
    public final void initViews() {
        // The "IsSearchVideo" extra defaults to true when the launching intent omits it.
        this.albumListFragment = new AlbumListFragment(getIntent().getBooleanExtra("IsSearchVideo", true));
        this.albumListFragment.albumActivity = this;
        ensureFragmentAdded(R.id.fragment_container, this.albumListFragment, true, null, true);
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        // An open preview is closed and the list stays; with none open the key logs, closes the
        // activity and returns true, so the key event goes no further.
        if (this.previewFragment != null) {
            getSupportFragmentManager().beginTransaction().remove(this.previewFragment).commitAllowingStateLoss();
            this.previewFragment = null;
            return true;
        }
        com.tencent.mars.xlog.Log.f("MicroMsg.Kids.AlbumActivity", "onKeyDown", null);
        finish();
        return true;
    }

    @Override
    public final int getLayoutId() {
        return R.layout.fragment_container;
    }
}
