package com.tencent.wechatkids.ui.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.view.View;

import app.bridge.Camera2Control;
import app.kids.handler.ActionHandler;

import com.tencent.mm.plugin.mmsight.SightCaptureResult;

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
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCameraCharacteristics;

@RunWith(RobolectricTestRunner.class)
@Config(application = WxApplication.class, qualifiers = LayerB.WATCH)
public class CameraActivityTest {

    /** The camera screen puts its preview fragment on screen and listens to the device-angle sensor while open. */
    @Test
    public void opensPreview() {
        CameraActivity a = open();
        assertTrue(a.presenter.isAdded());
        assertTrue(((List) CameraPolicy.cameraHolder().angleListeners.getValue()).contains(a));
    }

    /**
     * The shutter asks the camera for a picture; once the camera delivers it (its own success step,
     * as its image reader would), the confirm button returns it as the callers read it.
     */
    @Test
    public void takesAndReturnsPicture() {
        CameraActivity a = open();
        Camera2Control camera = (Camera2Control) a.presenter.control;
        LayerB.tap(a, a.shutterButton);
        assertEquals(1, camera.pendingCallbacks.size());
        new ActionHandler(camera, 1, 2).invoke(new SightCaptureResult("/sdcard/p.jpeg", false));
        LayerB.idle();
        assertEquals(View.GONE, a.shutterButton.getVisibility());
        LayerB.tap(a, a.reviewButton);
        ShadowActivity shadow = Shadows.shadowOf(a);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        SightCaptureResult picture = shadow.getResultIntent().getParcelableExtra("key_req_result");
        assertTrue(picture.isPhoto);
        assertEquals("/sdcard/p.jpeg", picture.picture_picturePath);
        assertTrue(a.isFinishing());
    }

    private static CameraActivity open() {
        CameraCharacteristics back = ShadowCameraCharacteristics.newCameraCharacteristics();
        ((ShadowCameraCharacteristics) Shadow.extract(back)).set(CameraCharacteristics.LENS_FACING, CameraCharacteristics.LENS_FACING_BACK);
        Shadows.shadowOf((CameraManager) LayerB.device().getSystemService(Context.CAMERA_SERVICE)).addCamera("0", back);
        LayerB.startSdk();
        LayerB.bindWatch();
        CameraActivity a = Robolectric.buildActivity(CameraActivity.class).setup().get();
        LayerB.idle();
        return a;
    }
}
