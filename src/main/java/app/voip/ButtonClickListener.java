package app.voip;

import android.Manifest;
import android.view.View;

import androidx.lifecycle.r0_2;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import app.rx.ResultCallbackWrapper;
import io.reactivex.Single;
import mapper.ContactMapper;
import ui.BitmapUtil;

import app.camera.Camera2Manager;
import app.camera.ServiceLocator;
import app.chat2.AlitaInstance;

import com.tencent.wechat.alita.interfaces.VoipManager;

/**
 * The buttons of a call screen, told apart by kind: 0 accept (after the permission request), 1
 * hang up, 2 reject, 3 cancel the invitation (sent to the SDK's VoipManager), and for the video call 4 switch camera and
 * 5 a tap on the talking view, which brings the controls back until the bar is dismissed again.
 */
public final class ButtonClickListener implements View.OnClickListener {
    public final VoipBaseFragment fragment;
    public final int kind;

    public ButtonClickListener(VoipBaseFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        com.tencent.mars.xlog.Log.f("MicroMsg.Kids.VoipBaseFragment", "click " + kind, null);
        switch (kind) {
            case 0: {
                // Accepting needs the microphone (and the camera for a video call): the request
                // result goes to r0_2 17 (video) / 18 (voice), which accepts the invitation.
                boolean video = fragment instanceof VoipVideoFragment;
                List<String> permissions = video
                        ? Arrays.asList(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA)
                        : Collections.singletonList(Manifest.permission.RECORD_AUDIO);
                Single<Object> request = Single.create(new ContactMapper(fragment.requireActivity(), 3, permissions));
                BitmapUtil.bindLifecycle(request, fragment)
                        .subscribe(new ResultCallbackWrapper(new r0_2(video ? 17 : 18, fragment), 9));
                return;
            }
            case 1:
            case 2:
            case 3: {
                com.tencent.wechat.alita.interfaces.Context context = AlitaInstance.getIfReady();
                VoipManager voipManager = context != null ? context.getVoipManager() : null;
                if (voipManager == null) {
                    return;
                }
                if (kind == 1) {
                    voipManager.hangup();
                } else if (kind == 2) {
                    voipManager.reject();
                } else {
                    voipManager.cancelCall();
                }
                return;
            }
            case 4: {
                ((Camera2Manager) ServiceLocator.getService()).switchCamera();
                ((VoipVideoFragment) fragment).scheduleDismissBar();
                return;
            }
            default: {
                VoipVideoFragment video = (VoipVideoFragment) fragment;
                if (video.switchCameraButton != null) {
                    video.switchCameraButton.setVisibility(View.VISIBLE);
                }
                if (video.videoTime != null) {
                    video.videoTime.setVisibility(View.VISIBLE);
                }
                View hangup = video.canSwitchCamera ? video.hangupVideoTalkingShowSwitch : video.hangupVideoTalking;
                if (hangup != null) {
                    hangup.setVisibility(View.VISIBLE);
                }
                video.scheduleDismissBar();
            }
        }
    }
}
