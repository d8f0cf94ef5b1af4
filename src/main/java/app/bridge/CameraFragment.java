/*
 * Hosts the camera screen and implements CameraControl by forwarding each call to control.
 * initContent prepares control with the layout's TextureView and the application context from
 * RxRuntime. If prepare reports no usable camera, it shows a short toast and finishes the host
 * activity.
 */
package app.bridge;

import android.app.Activity;
import android.content.Context;
import android.view.TextureView;
import android.widget.Toast;

import com.tencent.wechatkids.wechat.base.R;

import kids.ui.BaseFragment;
import app.media3.ToastUtil;
import app.rx.RxRuntime;
import app.support.AppUtils;
import io.reactivex.Observable;

public final class CameraFragment extends BaseFragment implements CameraControl {
    /**
     * Chosen once per fragment: Camera1Control when AppUtils.isMediatekPlatform() returns 1,
     * otherwise the shared Camera2Control from lazyInstance, so these fragments reuse one Camera2
     * instance and its state.
     */
    public final CameraControl control = AppUtils.isMediatekPlatform() == 1 ? new Camera1Control() : (Camera2Control) Camera2Control.lazyInstance.getValue();

    @Override
    public final void initContent() {
        final Context context = RxRuntime.getAppContext();
        final TextureView cameraContainer = (TextureView) findView(R.id.camera_tv_container);
        boolean success = control.prepare(context, cameraContainer);
        if (!success) {
            ToastUtil.makeText(requireContext(), "相机暂不可用", Toast.LENGTH_SHORT).show();
            Activity activity = getActivity();
            if (activity != null) {
                activity.finish();
            }
        }
    }

    @Override
    public final boolean isSwipeEnabled() {
        return false;
    }
    @Override
    public final int[] getFlashModes() {
        return control.getFlashModes();
    }
    @Override
    public final void setFlashMode(final Integer mode) {
        control.setFlashMode(mode);
    }
    /**
     * On Camera2Control each call rebuilds the parameter policy from the view's current size.
     */
    @Override
    public final boolean prepare(final Context context, final TextureView view) {
        return control.prepare(context, view);
    }
    @Override
    public final boolean hasMultipleCameras() {
        return control.hasMultipleCameras();
    }

    @Override
    public final boolean switchCamera() {
        return control.switchCamera();
    }

    @Override
    public final int getState() {
        return control.getState();
    }

    @Override
    public final int[] getAfModes() {
        return control.getAfModes();
    }

    @Override
    public final int getFlashMode() {
        return control.getFlashMode();
    }

    @Override
    public final Observable getFrames() {
        return control.getFrames();
    }

    @Override
    public final int getLayoutId() {
        return R.layout.fragment_camera;
    }
}
