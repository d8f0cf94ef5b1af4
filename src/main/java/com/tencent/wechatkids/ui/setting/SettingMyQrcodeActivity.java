/*
 * Shows a QR code image for the user. initViews starts a PayCodeFetcher(20) task and reports a
 * showMyCode stat. onUserQrcodeEvent receives a FilePathEvent on the main thread, logs its error
 * code and loads the event's file into the image view. The activity requests no permissions and
 * treats a permission failure as handled.
 */
package com.tencent.wechatkids.ui.setting;

import app.support.AppUtils;

import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;

import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.ThreadMode;

import android.widget.ImageView;

import app.util2.AndroidUtils;
import app.rx.RxRuntime;
import com.tencent.wechatkids.R;
import com.tencent.wechatkids.ui.component.BaseRevealActivity;

import event.model.FilePathEvent;

import io.reactivex.Single;
import config.AppConfig;
import permission.PermissionResult;

import kotlin.Lazy;
import ui.BitmapUtil;

import pay.PayCodeFetcher;
import java.util.Collections;
import java.util.List;

public final class SettingMyQrcodeActivity extends BaseRevealActivity {
    /**
     * Resolved on the first getValue call, which in this class happens only inside
     * onUserQrcodeEvent.
     */
    public final Lazy qrcodeImageView = this.lazyLoad(R.id.myqrcode_iv);
    public final int backIconResId;

    public SettingMyQrcodeActivity() {
        this.backIconResId = 2131230830;
    }

    @Override
    public final int getLayoutId() {
        return R.layout.activity_setting_myqrcode;
    }

    @Override
    public final List getRequiredPermissions() {
        return Collections.emptyList();
    }

    @Override
    public final boolean onPermissionsFailed(PermissionResult result) {
        AndroidUtils.checkNotNullMessage(result, "result");
        return true;
    }

    @Override
    public final void initViews() {
        // subscribe() is called with no callbacks, so the Single's value and any error are not
        // handled at this point.
        BitmapUtil.createTask(Single.create(new PayCodeFetcher(20))).subscribe();
        // Reading the flag makes sure AppConfig is initialized before reporting
        boolean enabled = AppConfig.enabled;
        AppUtils.reportStat(21280, "9,0", "showMyCode");
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }

    @Subscribe(
            threadMode = ThreadMode.MAIN
    )
    public final void onUserQrcodeEvent(FilePathEvent event) {
        AndroidUtils.checkNotNullMessage(event, "event");
        com.tencent.mars.xlog.Log.f("MicroMsg.Kids.SettingMyQrcodeActivity", "myQrcode errorCode: " + event
                .errorCode, null);
        ImageView imageView = (ImageView) this.qrcodeImageView.getValue();
        String filePath = event.filePath;
        DownsampleStrategy gravity = DownsampleStrategy.DEFAULT;
        Boolean boolVal = Boolean.FALSE;
        Integer imageResId = 2131230930;
        // filePath is loaded whatever errorCode is, because errorCode is only logged above.
        // imageResId fills both resource slots of this call.
        BitmapUtil.loadImage(filePath, imageView, boolVal, gravity, 2, imageResId, imageResId, null, 784);
    }

    @Override
    public final int getBackIconResId() {
        return this.backIconResId;
    }

}
