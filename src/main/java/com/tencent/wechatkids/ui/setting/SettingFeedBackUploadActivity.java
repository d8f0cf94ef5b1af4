/*
 * Shows the log-upload screen and keeps its widgets in step with a shared upload status held in
 * ApplicationCallbacks.uploadStatus. initViews binds and configures the views, wires the upload
 * and confirm buttons, then calls updateState. updateState picks one of four layouts: idle picker
 * (0), uploading (1), finished (2) or failed (3). While an upload runs, onUploadEvent receives
 * progress on the main thread and rewrites the byte counter; an event with inProgress false makes
 * it redraw from the shared status instead. onDestroy resets a finished or failed status to idle
 * but leaves a running upload alone.
 */
package com.tencent.wechatkids.ui.setting;

import org.greenrobot.eventbus.Subscribe;

import app.util.AppHelpers;

import org.greenrobot.eventbus.ThreadMode;

import app.chat2.ApplicationCallbacks;
import app.chat2.UploadLogEvent;
import app.network.DensityUtils;
import app.notify.ViewClickDispatcher;
import app.rx.RxRuntime;
import app.support2.Log2;
import app.util2.AndroidUtils;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.tencent.mm.picker.base.view.WheelView;
import com.tencent.wechatkids.application.BaseApplication;
import com.tencent.wechatkids.ui.component.BaseActivity;
import com.tencent.wechatkids.ui.widget.view.NetworkWarningView;
import com.tencent.wechatkids.wechat.base.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import device.info.DeviceInfo;
import device.info.ScreenInfo;

import ui.BitmapUtil;
import app.helper.DateAdapter;

import java.util.Arrays;

public final class SettingFeedBackUploadActivity extends BaseActivity {
    /**
     * Status value for the idle screen; updateState and onDestroy compare
     * ApplicationCallbacks.uploadStatus against it, while 1, 2 and 3 appear as literals.
     */
    public static final int DEFAULT_STATE = 0;
    /**
     * Views bound in initViews. Each later use checks for null and reports the field by name
     * through throwNotInitialized, so calling updateState before initViews fails at once.
     */
    public View uploadButton;
    public Button confirmButton;
    public ImageView loadingImage;
    public LinearLayout stateLayout;
    public TextView stateText;
    public TextView progressText;
    public TextView hintView;
    public View pickerFrame;
    public WheelView dateView;
    /**
     * Looked up without a null check, so the layout may leave it out; initViews and onDestroy skip
     * it when it is absent.
     */
    public NetworkWarningView networkWarningView;
    /**
     * Returned as is by getBackIconResId.
     */
    public final int titleRes = 2131230830;

    @Override // com.tencent.wechatkids.ui.component.BaseActivity
    public final int getLayoutId() {
        return 2131558440;
    }

    @Override // com.tencent.wechatkids.ui.component.BaseActivity
    public final int getBackIconResId() {
        return this.titleRes;
    }

    @Override // com.tencent.wechatkids.ui.component.BaseActivity
    public final void initViews() {
        // Each required view is checked right after lookup, so a layout missing one of these ids
        // fails here with the id in the message rather than at a later use.
        View viewFindViewById = findViewById(R.id.btn_upload);
        AndroidUtils.checkNotNullMessage(viewFindViewById, "findViewById(R.id.btn_upload)");
        this.uploadButton = viewFindViewById;
        View viewFindViewById2 = findViewById(R.id.upload_content_scroll);
        AndroidUtils.checkNotNullMessage(viewFindViewById2, "findViewById(R.id.upload_content_scroll)");
        ScrollView scrollView = (ScrollView) viewFindViewById2;
        View viewFindViewById3 = findViewById(R.id.ll_upload_state);
        AndroidUtils.checkNotNullMessage(viewFindViewById3, "findViewById(R.id.ll_upload_state)");
        this.stateLayout = (LinearLayout) viewFindViewById3;
        View viewFindViewById4 = findViewById(R.id.upload_iv_loading);
        AndroidUtils.checkNotNullMessage(viewFindViewById4, "findViewById(R.id.upload_iv_loading)");
        this.loadingImage = (ImageView) viewFindViewById4;
        View viewFindViewById5 = findViewById(R.id.upload_tv_state);
        AndroidUtils.checkNotNullMessage(viewFindViewById5, "findViewById(R.id.upload_tv_state)");
        this.stateText = (TextView) viewFindViewById5;
        View viewFindViewById6 = findViewById(R.id.upload_tv_progress);
        AndroidUtils.checkNotNullMessage(viewFindViewById6, "findViewById(R.id.upload_tv_progress)");
        this.progressText = (TextView) viewFindViewById6;
        View viewFindViewById7 = findViewById(R.id.btn_confirm);
        AndroidUtils.checkNotNullMessage(viewFindViewById7, "findViewById(R.id.btn_confirm)");
        this.confirmButton = (Button) viewFindViewById7;
        View viewFindViewById8 = findViewById(R.id.tv_hint);
        AndroidUtils.checkNotNullMessage(viewFindViewById8, "findViewById(R.id.tv_hint)");
        this.hintView = (TextView) viewFindViewById8;
        View viewFindViewById9 = findViewById(R.id.fl_picker);
        AndroidUtils.checkNotNullMessage(viewFindViewById9, "findViewById(R.id.fl_picker)");
        this.pickerFrame = viewFindViewById9;
        View viewFindViewById10 = findViewById(R.id.date_picker);
        AndroidUtils.checkNotNullMessage(viewFindViewById10, "findViewById(R.id.date_picker)");
        this.dateView = (WheelView) viewFindViewById10;
        this.networkWarningView = (NetworkWarningView) findViewById(R.id.nwv_upload);
        WheelView wheelView = this.dateView;
        // throwNotInitialized is called on a null field; if it returned, the throw null that
        // follows would still end the branch with a NullPointerException. The same guard protects
        // every field use below.
        if (wheelView == null) {
            AndroidUtils.throwNotInitialized("dateView");
            throw null;
        }
        // Text size is given in dp and converted to pixels for this display. Because the field is
        // assigned directly rather than through a setter, invalidate is needed to redraw the
        // wheel.
        wheelView.textSize = DensityUtils.dpToPx(this, 24.0f);
        wheelView.invalidate();
        NetworkWarningView networkWarningView = this.networkWarningView;
        // The optional network banner is set up only when the layout contains it.
        if (networkWarningView != null) {
            networkWarningView.setup();
        }
        WheelView wheelView2 = this.dateView;
        if (wheelView2 == null) {
            AndroidUtils.throwNotInitialized("dateView");
            throw null;
        }
        wheelView2.setAdapter(new DateAdapter());
        WheelView wheelView3 = this.dateView;
        if (wheelView3 == null) {
            AndroidUtils.throwNotInitialized("dateView");
            throw null;
        }
        // The colour is written to both the field and the paint, and its alpha byte is copied out:
        // an opaque colour gives 255, and an alpha byte of 0x80 gives 128.
        int colorCompat = AppHelpers.getColorCompat(this, 2131099808);
        wheelView3.centerTextColor = colorCompat;
        wheelView3.centerTextPaint.setColor(colorCompat);
        // alpha channel of the selected text color
        wheelView3.centerTextAlpha = (int) ((colorCompat >> 24 & 0xff) / 255.0f * 255.0f);
        WheelView wheelView4 = this.dateView;
        if (wheelView4 == null) {
            AndroidUtils.throwNotInitialized("dateView");
            throw null;
        }
        // Starts the wheel at adapter index 2. With setCyclic(false) below, the wheel stops at its
        // first and last items instead of wrapping.
        wheelView4.setCurrentItem(2);
        WheelView wheelView5 = this.dateView;
        if (wheelView5 == null) {
            AndroidUtils.throwNotInitialized("dateView");
            throw null;
        }
        // 17 is Gravity.CENTER.
        wheelView5.setGravity(17);
        WheelView wheelView6 = this.dateView;
        if (wheelView6 == null) {
            AndroidUtils.throwNotInitialized("dateView");
            throw null;
        }
        wheelView6.setCyclic(false);
        Button button = this.confirmButton;
        if (button == null) {
            AndroidUtils.throwNotInitialized("btnConfirm");
            throw null;
        }
        ScreenInfo screenInfo = DeviceInfo.screenInfo;
        // Padding of the confirm button is derived from the device screen info held in
        // DeviceInfo.screenInfo.
        DensityUtils.applyPadding(button, screenInfo.toSize(), screenInfo.dropHeight);
        View view = this.uploadButton;
        if (view == null) {
            AndroidUtils.throwNotInitialized("btnUpload");
            throw null;
        }
        // Both buttons use ViewClickDispatcher with this activity and 8. Only the first argument
        // differs: 0 here and 1 for confirm.
        view.setOnClickListener(new ViewClickDispatcher(this, 0, 8));
        Button button2 = this.confirmButton;
        if (button2 == null) {
            AndroidUtils.throwNotInitialized("btnConfirm");
            throw null;
        }
        button2.setOnClickListener(new ViewClickDispatcher(this, 1, 8));
        View view2 = this.pickerFrame;
        if (view2 == null) {
            AndroidUtils.throwNotInitialized("flPicker");
            throw null;
        }
        // The picker is shown first, and updateState then hides it again if an upload is running
        // or has ended. Reopening the screen mid-upload therefore shows progress rather than the
        // picker.
        view2.setVisibility(View.VISIBLE);
        updateState();
    }

    /**
     * Reads the shared status once and shows one of four view sets; any other value returns with
     * the views untouched. The back button comes from BaseActivity and is null-checked rather than
     * required, so it is optional here.
     */
    public final void updateState() {
        Log2.info("MicroMsg.Kids.SettingFeedBackUploadUI", "showState state " + ApplicationCallbacks.uploadStatus, null);
        int uploadStatus = ApplicationCallbacks.uploadStatus;
        // Idle: picker, upload button, hint and back button are visible; the state block and
        // confirm button are gone. progressText is INVISIBLE rather than GONE, so it still takes
        // up its space in the layout.
        if (uploadStatus == DEFAULT_STATE) {
            LinearLayout linearLayout = this.stateLayout;
            if (linearLayout == null) {
                AndroidUtils.throwNotInitialized("llState");
                throw null;
            }
            linearLayout.setVisibility(View.GONE);
            View view = this.pickerFrame;
            if (view == null) {
                AndroidUtils.throwNotInitialized("flPicker");
                throw null;
            }
            view.setVisibility(View.VISIBLE);
            View view2 = this.uploadButton;
            if (view2 == null) {
                AndroidUtils.throwNotInitialized("btnUpload");
                throw null;
            }
            view2.setVisibility(View.VISIBLE);
            ImageView imageView = this.backButton;
            if (imageView != null) {
                imageView.setVisibility(View.VISIBLE);
            }
            TextView textView = this.hintView;
            if (textView == null) {
                AndroidUtils.throwNotInitialized("tvHint");
                throw null;
            }
            textView.setVisibility(View.VISIBLE);
            TextView textView2 = this.progressText;
            if (textView2 == null) {
                AndroidUtils.throwNotInitialized("tvProgress");
                throw null;
            }
            textView2.setVisibility(View.INVISIBLE);
            Button button = this.confirmButton;
            if (button != null) {
                button.setVisibility(View.GONE);
                return;
            } else {
                AndroidUtils.throwNotInitialized("btnConfirm");
                throw null;
            }
        }
        // Uploading: the state block and counter are visible, and the picker and both buttons are
        // gone. The back button stays visible, and onDestroy keeps this status when the screen
        // closes.
        if (uploadStatus == 1) {
            LinearLayout linearLayout2 = this.stateLayout;
            if (linearLayout2 == null) {
                AndroidUtils.throwNotInitialized("llState");
                throw null;
            }
            linearLayout2.setVisibility(View.VISIBLE);
            View view3 = this.pickerFrame;
            if (view3 == null) {
                AndroidUtils.throwNotInitialized("flPicker");
                throw null;
            }
            view3.setVisibility(View.GONE);
            View view4 = this.uploadButton;
            if (view4 == null) {
                AndroidUtils.throwNotInitialized("btnUpload");
                throw null;
            }
            view4.setVisibility(View.GONE);
            TextView textView3 = this.hintView;
            if (textView3 == null) {
                AndroidUtils.throwNotInitialized("tvHint");
                throw null;
            }
            textView3.setVisibility(View.GONE);
            TextView textView4 = this.progressText;
            if (textView4 == null) {
                AndroidUtils.throwNotInitialized("tvProgress");
                throw null;
            }
            textView4.setVisibility(View.VISIBLE);
            ImageView imageView2 = this.backButton;
            if (imageView2 != null) {
                imageView2.setVisibility(View.VISIBLE);
            }
            Button button2 = this.confirmButton;
            if (button2 == null) {
                AndroidUtils.throwNotInitialized("btnConfirm");
                throw null;
            }
            button2.setVisibility(View.GONE);
            TextView textView5 = this.stateText;
            if (textView5 == null) {
                AndroidUtils.throwNotInitialized("tvState");
                throw null;
            }
            textView5.setText("正在上传日志...");
            ImageView imageView3 = this.loadingImage;
            if (imageView3 == null) {
                AndroidUtils.throwNotInitialized("ivLoading");
                throw null;
            }
            // The override size starts from 48 dp converted to pixels, and each side goes through
            // dpToPx once more with the application context. The bitmap request is cloned before
            // the loading placeholder is set and is then bound to the image view.
            float fDpToPxFloat = DensityUtils.dpToPxFloat(this, 48.0f);
            RequestBuilder requestBase = Glide.with(imageView3.getContext()).asBitmap();
            BaseApplication baseApplication = BaseApplication.app;
            ((RequestBuilder) ((RequestBuilder) ((RequestBuilder) requestBase.override(DensityUtils.dpToPx(RxRuntime.getAppContext(), fDpToPxFloat), DensityUtils.dpToPx(RxRuntime.getAppContext(), fDpToPxFloat))).clone()).placeholder(R.drawable.comm_loading_black)).into(imageView3);
            return;
        }
        // Finished: the confirm button replaces the upload button and the back button is hidden,
        // so confirm is the visible way out. The counter stays INVISIBLE.
        if (uploadStatus == 2) {
            LinearLayout linearLayout3 = this.stateLayout;
            if (linearLayout3 == null) {
                AndroidUtils.throwNotInitialized("llState");
                throw null;
            }
            linearLayout3.setVisibility(View.VISIBLE);
            View view5 = this.pickerFrame;
            if (view5 == null) {
                AndroidUtils.throwNotInitialized("flPicker");
                throw null;
            }
            view5.setVisibility(View.GONE);
            View view6 = this.uploadButton;
            if (view6 == null) {
                AndroidUtils.throwNotInitialized("btnUpload");
                throw null;
            }
            view6.setVisibility(View.GONE);
            Button button3 = this.confirmButton;
            if (button3 == null) {
                AndroidUtils.throwNotInitialized("btnConfirm");
                throw null;
            }
            button3.setVisibility(View.VISIBLE);
            TextView textView6 = this.hintView;
            if (textView6 == null) {
                AndroidUtils.throwNotInitialized("tvHint");
                throw null;
            }
            textView6.setVisibility(View.GONE);
            ImageView imageView4 = this.backButton;
            if (imageView4 != null) {
                imageView4.setVisibility(View.GONE);
            }
            TextView textView7 = this.progressText;
            if (textView7 == null) {
                AndroidUtils.throwNotInitialized("tvProgress");
                throw null;
            }
            textView7.setVisibility(View.INVISIBLE);
            TextView textView8 = this.stateText;
            if (textView8 == null) {
                AndroidUtils.throwNotInitialized("tvState");
                throw null;
            }
            textView8.setText("上传日志完成");
            ImageView imageView5 = this.loadingImage;
            if (imageView5 != null) {
                BitmapUtil.setImageResource(2131230866, imageView5);
                return;
            } else {
                AndroidUtils.throwNotInitialized("ivLoading");
                throw null;
            }
        }
        // A status other than 0 to 3 leaves the screen as it is.
        if (uploadStatus != 3) {
            return;
        }
        // Failed: same layout as finished, except that the counter is GONE and a different text
        // and icon are set.
        LinearLayout linearLayout4 = this.stateLayout;
        if (linearLayout4 == null) {
            AndroidUtils.throwNotInitialized("llState");
            throw null;
        }
        linearLayout4.setVisibility(View.VISIBLE);
        View view7 = this.pickerFrame;
        if (view7 == null) {
            AndroidUtils.throwNotInitialized("flPicker");
            throw null;
        }
        view7.setVisibility(View.GONE);
        View view8 = this.uploadButton;
        if (view8 == null) {
            AndroidUtils.throwNotInitialized("btnUpload");
            throw null;
        }
        view8.setVisibility(View.GONE);
        Button button4 = this.confirmButton;
        if (button4 == null) {
            AndroidUtils.throwNotInitialized("btnConfirm");
            throw null;
        }
        button4.setVisibility(View.VISIBLE);
        TextView textView9 = this.hintView;
        if (textView9 == null) {
            AndroidUtils.throwNotInitialized("tvHint");
            throw null;
        }
        textView9.setVisibility(View.GONE);
        ImageView imageView6 = this.backButton;
        if (imageView6 != null) {
            imageView6.setVisibility(View.GONE);
        }
        TextView textView10 = this.progressText;
        if (textView10 == null) {
            AndroidUtils.throwNotInitialized("tvProgress");
            throw null;
        }
        textView10.setVisibility(View.GONE);
        TextView textView11 = this.stateText;
        if (textView11 == null) {
            AndroidUtils.throwNotInitialized("tvState");
            throw null;
        }
        textView11.setText("无法上传，可稍后再试。");
        ImageView imageView7 = this.loadingImage;
        if (imageView7 != null) {
            BitmapUtil.setImageResource(2131230921, imageView7);
        } else {
            AndroidUtils.throwNotInitialized("ivLoading");
            throw null;
        }
    }

    @Override // com.tencent.wechatkids.ui.component.BaseActivity
    public final void onDestroy() {
        super.onDestroy();
        // Statuses 2 and 3 go back to DEFAULT_STATE so the next visit starts idle. Status 1 is
        // kept so that a running upload is shown again on return, and status 0 needs no change.
        int uploadStatus = ApplicationCallbacks.uploadStatus;
        if (uploadStatus == 3 || uploadStatus == 2) {
            ApplicationCallbacks.uploadStatus = DEFAULT_STATE;
        }
        // Unregisters the warning view from the event bus when the layout has one.
        NetworkWarningView networkWarningView = this.networkWarningView;
        if (networkWarningView != null) {
            RxRuntime.unregisterBus(networkWarningView);
        }
    }

    /**
     * EventBus calls this on the main thread, so views can be touched directly. When inProgress is
     * false, the layout is redrawn from the shared status; otherwise only the counter text
     * changes.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onUploadEvent(UploadLogEvent event) {
        AndroidUtils.requireNonNullNamed(event, "event");
        if (!event.inProgress) {
            updateState();
            return;
        }
        // Bytes are divided by 1048576 (2^20) and formatted to two decimals in the default locale.
        // For example, 1572864 of 5242880 bytes shows "1.50MB / 5.00MB".
        String str = String.format("%.2f", Arrays.copyOf(new Object[]{Float.valueOf(event.bytesDone / 1048576.0f)}, 1));
        String str2 = String.format("%.2f", Arrays.copyOf(new Object[]{Float.valueOf(event.bytesTotal / 1048576.0f)}, 1));
        TextView textView = this.progressText;
        if (textView != null) {
            textView.setText(str + "MB / " + str2 + "MB");
        } else {
            AndroidUtils.throwNotInitialized("tvProgress");
            throw null;
        }
    }
}
