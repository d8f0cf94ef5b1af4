package app.task;

import org.greenrobot.eventbus.EventBus;

import event.model.EmptyEvent;

/**
 * Work VoipInterruptor hands to the main thread. Kind 2 (a call interrupted because the camera was
 * taken): the video call loses its camera, so the camera-close event goes out, on which the VoIP
 * screen (VoipActivity.onVoipCameraCloseEvent) switches the call to its voice fragment, as after a
 * remote camera close (VoipSource.onRemoteCloseCameraEvent).
 */
public final class MainThreadTask implements Runnable {
    public final int kind;

    public MainThreadTask(int kind) {
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 2) {
            EventBus.getDefault().post(new EmptyEvent());
        }
    }
}
