/*
 * A camera screen that needs CAMERA permission and hosts a CameraFragment in camera_container. The
 * fragment is created in onCreate and also serves as the source of camera capabilities. initViews
 * registers this activity as an angle listener, and onDestroy unregisters it. onResume and
 * updateCameraUi read the fragment's control to show or hide the preview button and to refresh the
 * stored mode arrays. Button clicks go through ViewClickDispatcher instances bound to this
 * activity, and the review button hands the stored capture result back to the caller.
 */
package com.tencent.wechatkids.ui.camera;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import app.bitmap.BitmapViewDefaults;

import app.bridge.CameraAngleSensor;
import camera.CameraCallback;
import app.bridge.CameraFragment;

import check.ViewChecks;

import app.notify.ViewClickDispatcher;

import com.tencent.mm.plugin.mmsight.SightCaptureResult;
import com.tencent.wechatkids.R;
import com.tencent.wechatkids.ui.component.BaseActivity;

import app.rx.RxRuntime;

import java.util.List;

import camera2.CameraPolicy;

import kotlin.Lazy;
import app.media3.ToastUtil;

import ui.BitmapUtil;

public final class CameraActivity extends BaseActivity implements CameraCallback {
    public static final int NO_FLAGS3 = 0;

    /**
     * Holds the control's AF modes, refreshed in onResume and updateCameraUi; it is null whenever
     * presenter is null.
     */
    public int[] pictureSizes;

    /**
     * Holds the control's flash modes, refreshed alongside pictureSizes and likewise null without
     * a presenter.
     */
    public int[] previewSizes;
    /**
     * Created before super.onCreate and then used both as the fragment added in initViews and as
     * the source of hasMultipleCameras, AF and flash modes.
     */
    public CameraFragment presenter;
    public BitmapViewDefaults cameraHelper;
    public View previewButton;
    public View zoomButton;
    public View switchCameraButton;
    public View backButton2;
    public View flashButton;
    public View shutterButton;
    public View reviewButton;
    public final int themeResId2 = R.drawable.recorder_thumb_2_back_icon;
    /**
     * Gates only the unsupported-device toast; nothing in this class sets it to false.
     */
    public boolean soundEnabled = true;
    /**
     * Whatever this holds, null included, is what the caller receives under "key_req_result" when
     * the review button is pressed.
     */
    public SightCaptureResult captureResult;
    public final boolean swipeDismissEnabled = true;
    public boolean isFrontCamera;

    @Override
    public final List<String> getRequiredPermissions() {
        return RxRuntime.singletonListOf("android.permission.CAMERA");
    }

    @Override
    public final int getLayoutId() {
        return R.layout.camera_recorder_view;
    }

    @Override
    public final int getBackIconResId() {
        return this.themeResId2;
    }

    @Override
    public final boolean isSwipeDismissEnabled() {
        return this.swipeDismissEnabled;
    }

    @Override
    public final void initViews() {
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        attributes.screenBrightness = 0.6f;
        findView(R.id.camera_container);
        this.backButton2 = findView(R.id.del_button);
        this.flashButton = findView(R.id.flash_button);
        this.switchCameraButton = findView(R.id.switch_camera_button);
        this.shutterButton = findView(R.id.shutter_button);
        this.previewButton = findView(R.id.camera_preview_button);
        this.zoomButton = findView(R.id.sight_zoom);
        this.reviewButton = ViewChecks.requireView(findView(R.id.review_button));
        // After a picture (r0_2 case 3) review_button hands it back to the caller, which reads it
        // as "key_req_result"; del_button closes the screen without a picture.
        this.reviewButton.setOnClickListener(v -> {
            setResult(RESULT_OK, new Intent().putExtra("key_req_result", this.captureResult));
            finish();
        });
        this.backButton2.setOnClickListener(v -> finish());
        // The preview fragment goes into the container; the angle sensor tells this screen of
        // turns until onDestroy removes it again.
        ensureFragmentAdded(R.id.camera_container, this.presenter, true, null, true);
        ((List) CameraPolicy.cameraHolder().angleListeners.getValue()).add(this);
    }

    @Override
    public final void finishSlideOut() {
        finish();
    }

    /**
     * The toast appears only when Build.MODEL equals "A8" exactly and soundEnabled is still true;
     * on any other model the method does nothing.
     */
    public final void showUnsupportedModelToast() {
        if ("A8".equals(Build.MODEL) && this.soundEnabled) {
            Typeface typeface = ToastUtil.typeface;
            Context applicationContext = getApplicationContext();
            ToastUtil.makeText(applicationContext, R.string.m_b_t_unsupported_a8_device_toast, 0).show();
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        // Assigned before super.onCreate so that presenter is already non-null during the base
        // class's creation steps.
        this.presenter = new CameraFragment();
        super.onCreate(bundle);
    }

    @Override
    public final void onResume() {
        super.onResume();
        CameraFragment cameraFragment = this.presenter;
        // A missing presenter counts as a single camera. The preview button is shown (VISIBLE)
        // only for multiple cameras, otherwise removed (GONE).
        boolean hasMultipleCameras = cameraFragment != null ? cameraFragment.control.hasMultipleCameras() : false;
        View view = this.previewButton;
        if (view != null) {
            view.setVisibility(hasMultipleCameras ? View.VISIBLE : View.GONE);
        }
        CameraFragment cameraFragment2 = this.presenter;
        // With no presenter both arrays become null rather than empty, so any reader has to check
        // for null.
        this.pictureSizes = cameraFragment2 != null ? cameraFragment2.control.getAfModes() : null;
        CameraFragment cameraFragment3 = this.presenter;
        this.previewSizes = cameraFragment3 != null ? cameraFragment3.control.getFlashModes() : null;
        View view2 = this.switchCameraButton;
        if (view2 != null) {
            // Every resume attaches a fresh dispatcher, and setOnClickListener replaces the
            // previous listener instead of stacking it. The second argument differs per button (0
            // here, 3 for the shutter, 2 for the preview button), and the third is 3 for all
            // three.
            view2.setOnClickListener(new ViewClickDispatcher(this, 0, 3));
        }
        View view3 = this.shutterButton;
        if (view3 != null) {
            view3.setOnClickListener(new ViewClickDispatcher(this, 3, 3));
        }
        View view4 = this.previewButton;
        if (view4 != null) {
            BitmapUtil.setClickListener(view4, new ViewClickDispatcher(this, 2, 3));
        }
    }

    /**
     * After a camera switch: re-reads the new camera's AF and flash modes and shows the preview
     * button only when there is more than one camera, as onResume does.
     */
    public final void updateCameraUi() {
        CameraFragment cameraFragment = this.presenter;
        boolean hasMultipleCameras = cameraFragment != null && cameraFragment.control.hasMultipleCameras();
        View view = this.previewButton;
        if (view != null) {
            view.setVisibility(hasMultipleCameras ? View.VISIBLE : View.GONE);
        }
        this.pictureSizes = cameraFragment != null ? cameraFragment.control.getAfModes() : null;
        this.previewSizes = cameraFragment != null ? cameraFragment.control.getFlashModes() : null;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        Lazy networkStatusType = CameraAngleSensor.sensorInstance;
        CameraAngleSensor cameraHolder = CameraPolicy.cameraHolder();
        ((List) cameraHolder.angleListeners.getValue()).remove(this);
    }
}
