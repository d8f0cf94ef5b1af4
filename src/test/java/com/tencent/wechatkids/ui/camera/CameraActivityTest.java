package com.tencent.wechatkids.ui.camera;

import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;

import com.tencent.wechatkids.LayerB;
import com.tencent.wechatkids.application.WxApplication;

import java.util.List;

import camera2.CameraPolicy;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowCameraCharacteristics;

@RunWith(RobolectricTestRunner.class)
@Config(application = WxApplication.class, qualifiers = LayerB.WATCH)
public class CameraActivityTest {

    /** The camera screen puts its preview fragment on screen and listens to the device-angle sensor while open. */
    @Test
    public void opensPreview() {
        CameraCharacteristics back = ShadowCameraCharacteristics.newCameraCharacteristics();
        ((ShadowCameraCharacteristics) Shadow.extract(back)).set(CameraCharacteristics.LENS_FACING, CameraCharacteristics.LENS_FACING_BACK);
        Shadows.shadowOf((CameraManager) LayerB.device().getSystemService(Context.CAMERA_SERVICE)).addCamera("0", back);
        LayerB.startSdk();
        LayerB.bindWatch();
        CameraActivity a = Robolectric.buildActivity(CameraActivity.class).setup().get();
        LayerB.idle();
        assertTrue(a.presenter.isAdded());
        assertTrue(((List) CameraPolicy.cameraHolder().angleListeners.getValue()).contains(a));
    }
}
