package app.bridge;

import android.hardware.Camera;

import com.tencent.mars.xlog.Log;

import app.kids.handler.ActionHandler;
import mapper.ContactMapper;
import io.reactivex.Single;
import ui.BitmapUtil;

public final class TakenPictureCallback implements Camera.PictureCallback {
    public final Camera1Control controller;

    public TakenPictureCallback(Camera1Control controller) {
        this.controller = controller;
    }

    @Override
    public final void onPictureTaken(byte[] bArr, Camera camera) {
        Camera1Control camera1Control = this.controller;
        // State 6 ("taken", per the log) is set before the bytes are handed on, so getState no
        // longer reports taking while the image is processed.
        camera1Control.state = 6;
        Log.f("MicroMsg.Kids.Camera1Control", "take internal set state taken", null);
        // The JPEG bytes are processed on a scheduled job, with two ActionHandler handlers told
        // apart by their step argument (ActionHandler kind 1: step 0 error, step 1 result).
        BitmapUtil.subscribe(BitmapUtil.schedule(Single.create(new ContactMapper(camera1Control, 2, bArr))),
                new ActionHandler(camera1Control, 0, 1), new ActionHandler(camera1Control, 1, 1));
    }
}
