/*
 * Packs many small UI, camera, audio and cleanup tasks into one Runnable, selected by two
 * integers, so a single object type can be posted to handlers, views or threads. In run(), kind
 * picks the group: video view loading and play state (1), legacy camera close or preview start
 * (3), camera2 session setup or autofocus (4), the case table in runCase (8), login screen steps
 * (9), and a StateController reset or update for any other kind. Within a group, caseId picks the
 * step, and target is the object that step casts and acts on. The kind/caseId pair must therefore
 * match target's class, or the cast throws ClassCastException. Every Throwable raised by a step
 * leaves run() unchanged through sneakyThrow.
 */
package app.media;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CaptureRequest;
import android.media.ImageReader;
import android.os.Build;
import android.os.Handler;
import android.os.SystemClock;
import android.util.Log;
import android.util.Range;
import android.util.Size;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.p0_2;
import androidx.lifecycle.r0_2;

import animation.AnimationEndAdapter;
import recordbutton.RecordButtonCallback;

import app.bridge.AppCallbackHub;
import app.bridge.Camera1Control;
import app.bridge.Camera2Control;
import app.bridge.CameraAngleSensor;
import app.bridge.Param1Policy;
import app.bridge.ParamPolicy;
import app.camera.CameraDeviceCallback;
import camera2.CameraPolicy;
import task.scheduler.AbstractObservable;
import app.chat2.AlitaInstance;
import app.chat2.VoipSource;
import app.notify.ViewClickDispatcher;
import app.conversation.ConversationFragment;
import app.device.WakeLockController;
import app.dialog.DismissibleDialog;
import io.reactivex.Single;
import app.login.StartManager;
import app.media3.Size2D;
import app.media3.VoipInterruptor;
import kotlin.jvm.internal.Intrinsics;
import pay.PayCodeFetcher;

import app.sound.SoundEffects;
import app.support.AppUtils;
import app.support2.Log2;
import app.thread.ThreadFactories;
import app.keepalive.KeepAliveHelper;
import text.TextUtil;
import app.ui3.StateController;
import app.util.AppHelpers;
import videoplayer.VideoViewCallback;
import app.voip2.AudioCaptureState;
import app.voip2.VoipCallbackPair;


import widgets.SwipeCallback;
import widgets.SwipeEventAdapter;

import ui.BitmapUtil;

import com.tencent.mm.plugin.thumbplayer.R;
import com.tencent.mm.pluginsdk.ui.AbstractVideoView;
import com.tencent.mm.pluginsdk.ui.tools.VideoPlayerSeekBar;
import com.tencent.wechat.alita.proto.entity.AlitaDefineEntity;
import com.tencent.wechat.alita.proto.entity.AlitaMessageEntity;
import com.tencent.wechatkids.common.PhoneStateMonitor;
import com.tencent.wechatkids.common.perf.NetworkStatus;
import com.tencent.wechatkids.ui.addcontact.SearchContactActivity;
import com.tencent.wechatkids.ui.component.BaseActivity;
import com.tencent.wechatkids.ui.component.MVPContract$Presenter;
import com.tencent.wechatkids.ui.conversation.ConversationPresenter;
import com.tencent.wechatkids.ui.home.HomeActivity;
import com.tencent.wechatkids.ui.login.LoginActivity;
import com.tencent.wechatkids.ui.message.MessageActivity;
import com.tencent.wechatkids.ui.setting.SettingAvatarActivity;
import com.tencent.wechatkids.ui.video.VideoActivity;
import com.tencent.wechatkids.ui.voip.VoipActivity;
import com.tencent.wechatkids.ui.warn.WarnNetworkActivity;
import com.tencent.wechatkids.ui.widget.view.CountDownTextView;
import com.tencent.wechatkids.ui.widget.view.button.PressingRecordButton;
import com.tencent.wechatkids.ui.widget.view.layout.SwipeDismissFrameLayout;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.Iterator;
import java.util.Timer;
import java.util.concurrent.ConcurrentLinkedQueue;

// Shared Runnable: kind picks the task group, caseId the task within it (kind 8 dispatches to runCase).
public final class DispatchRunnable implements Runnable {

    /**
     * Group selector read by run(). The value 8 routes to runCase, and any value without its own
     * case falls to the StateController default. It is set once by a constructor and is final, so
     * a posted instance never changes its task.
     */
    public final int kind;
    /**
     * Step within the group. In kind 1, the values 0, 1 and 2 have their own branches and every
     * other value shows the loading view. In kinds 3, 4, 9 and the default, only zero versus
     * nonzero matters, so 1 and 7 behave alike there.
     */
    public final int caseId;

    /**
     * Object the chosen step casts and acts on. Its class must match what the kind/caseId pair
     * expects: for example, kind 3 needs a Camera1Control, and kind 8 with caseId 19 needs a
     * MessageActivity.
     */
    public final Object target;

    /**
     * Short form for runCase tasks: kind is fixed at 8, so run() goes straight to runCase and only
     * caseId and target matter.
     */
    public DispatchRunnable(int caseId, Object target) {
        this.kind = 8;
        this.caseId = caseId;
        this.target = target;
    }

    /**
     * Handles kind 8. Each case casts target to its own type, performs one action and returns. Any
     * caseId without its own case, such as 1 or 26, takes the default swipe-dismiss branch, so
     * target must then be a SwipeEventAdapter.
     */
    private final void runCase() {
        int i = 1;
        Object value = this.target;
        switch (this.caseId) {
            case 0:
                ((Activity) value).invalidateOptionsMenu();
                return;
            case 5:
                try {
                    // Case 5: target is a file path. A failed delete is logged with the exception
                    // message and swallowed, so this case never propagates it.
                    BitmapUtil.deleteFile((String) this.target);
                    return;
                } catch (Exception e) {
                    Log2.error("MicroMsg.MMSightMediaCodecMP4MuxRecorder", "stop, delete old file error: %s", e.getMessage());
                    return;
                }
            case 10:
                Runnable runnable2 = (Runnable) value;
                ConcurrentLinkedQueue pendingQueue = ThreadFactories.threadIds;
                // Case 10 runs the wrapped task on the current thread, then removes this thread's
                // name and id from the shared monitor. The removal is reached only after a normal
                // return; an exception skips it and passes to run().
                runnable2.run();
                AbstractObservable.ThreadMonitor threadTracker = AbstractObservable.threadMonitor;
                Thread.currentThread();
                threadTracker.unregister(Thread.currentThread().getName(), Thread.currentThread().getId());
                return;
            case 11:
                AudioCaptureState alitaVoipRecorder = (AudioCaptureState) value;
                // Case 11 is a blocking capture loop that keeps going while recording is true. It
                // must run on its own thread and ends only when another thread clears the flag.
                // While audioRecord's state is not 1, the loop repeats without reading.
                while (alitaVoipRecorder.recording) {
                    if (alitaVoipRecorder.audioRecord.getState() == 1) {
                        // Reads up to 640 bytes into the shared buffer. read holds the count
                        // actually returned and is passed along with the buffer, so only that
                        // prefix is sent.
                        int read = alitaVoipRecorder.audioRecord.read(alitaVoipRecorder.buffer, 0, 640);
                        VoipCallbackPair callbackPair = alitaVoipRecorder.callbacks;
                        byte[] pcmData = alitaVoipRecorder.buffer;
                        if (callbackPair.manager.state == 1) {
                            VoipActivity voipActivity = (VoipActivity) callbackPair.target;
                            voipActivity.getClass();
                            // A chunk is sent only when the call is in the talking state and the
                            // elapsed-realtime seconds exceed getCallStartTime() by more than 2.
                            // For example, 105,400 ms gives 105: a start of 102 leaves a
                            // difference of 3 and the chunk is sent, while a start of 103 leaves 2
                            // and it is dropped.
                            if (pcmData != null && SystemClock.elapsedRealtime() / 1000 - voipActivity.getCallStartTime() > 2 && VoipSource.currentVoipState == AlitaDefineEntity.VoIPState.kVoIPStateTalking) {
                                AlitaInstance.get().getVoipManager().sendAudioData(pcmData, read);
                            }
                        }
                    }
                }
                // Reached once recording turns false; the capture thread then ends.
                com.tencent.mars.xlog.Log.f("AlitaRecorder", "record thread exit", null);
                return;
            case 13:
                ((DismissibleDialog) value).dismiss();
                return;
            case 14:
                SearchContactActivity searchContactActivity = (SearchContactActivity) value;
                // From case 14 on, a null target fails at this parameter check before any field is
                // read.
                Intrinsics.checkNotNullParameter(searchContactActivity, "this$0");
                TextView textView = searchContactActivity.etText;
                // A late-init view that is still null throws UninitializedPropertyAccessException
                // naming the field, and the remaining steps are skipped. Cases 19 and 23 use the
                // same pattern.
                if (textView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("etText");
                    throw null;
                }
                textView.setText("");
                return;
            case 15:
                BaseActivity baseActivity = (BaseActivity) value;
                Intrinsics.checkNotNullParameter(baseActivity, "this$0");
                // Case 15 acquires the wake lock, with the activity's own timeout, only when
                // keep-awake is enabled. onReady() is called only for the two listed themes; any
                // other theme returns after the wake-lock step.
                if (baseActivity.isKeepAwakeEnabled()) {
                    kotlin.Lazy wakeLockLazy = WakeLockController.lazyInstance;
                    AppUtils.acquireWakeLock(baseActivity.getKeepAwakeTimeout());
                }
                if (baseActivity.getThemeResId() == com.tencent.wechatkids.wechat.base.R.style.TranslucentThemeWithAnimation || baseActivity.getThemeResId() == com.tencent.wechatkids.wechat.base.R.style.HomeTheme) {
                    String s = baseActivity.getClass().getSimpleName() + " onEnterAnimationComplete";
                    com.tencent.mars.xlog.Log.f(baseActivity.getLogTag(), s, null);
                    baseActivity.onReady();
                    return;
                }
                return;
            case 16:
                ConversationFragment conversationFragment = (ConversationFragment) value;
                int fragmentStability = ConversationFragment.STABILITY;
                Intrinsics.checkNotNullParameter(conversationFragment, "this$0");
                // Case 16 plays the effect only while soundPlayed is false; this case never sets
                // the flag itself.
                if (!conversationFragment.soundPlayed) {
                    SoundEffects.playEffect(2131689505, false, 30);
                    return;
                }
                return;
            case 17:
                ConversationPresenter conversationPresenter = (ConversationPresenter) value;
                Intrinsics.checkNotNullParameter(conversationPresenter, "this$0");
                // Case 17 clears the username being verified before refreshing, so refresh(null,
                // false) runs without it.
                conversationPresenter.verifyingUsername = null;
                conversationPresenter.refresh(null, false);
                return;
            case 18:
                HomeActivity homeActivity = (HomeActivity) value;
                Intrinsics.checkNotNullParameter(homeActivity, "this$0");
                com.tencent.mars.xlog.Log.f("MicroMsg.Kids.HomeActivity", "moveTaskToBack", null);
                // Case 18 uses moveTaskToBack(false), which moves the task only when this activity
                // is the root of its task; otherwise nothing moves.
                homeActivity.moveTaskToBack(false);
                return;
            case 19:
                MessageActivity messageActivity = (MessageActivity) value;
                Intrinsics.checkNotNullParameter(messageActivity, "this$0");
                View view2 = messageActivity.rvMessage;
                if (view2 != null) {
                    view2.setVisibility(View.VISIBLE);
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("rvMessage");
                    throw null;
                }
            case 20:
                AlitaMessageEntity.Message message = (AlitaMessageEntity.Message) value;
                Intrinsics.checkNotNullParameter(message, "$message");
                // Case 20 marks the message opened by its msgid through the shared message
                // manager.
                long msgid = message.getMsgid();
                AlitaInstance.get().getMessageManager().markMessageOpened(msgid);
                return;
            case 21:
                final SettingAvatarActivity settingAvatarActivity = (SettingAvatarActivity) value;
                Intrinsics.checkNotNullParameter(settingAvatarActivity, "this$0");
                settingAvatarActivity.showResult(false);
                return;
            case 22:
                StartManager startManager = (StartManager) value;
                kotlin.Lazy startLazy = StartManager.startLazy;
                Intrinsics.checkNotNullParameter(startManager, "this$0");
                startManager.initApplicationCallback();
                return;
            case 23:
                VideoActivity videoActivity = (VideoActivity) value;
                Intrinsics.checkNotNullParameter(videoActivity, "this$0");
                com.tencent.mars.xlog.Log.f("MicroMsg.Kids.VideoActivity", "onUIPause background", null);
                AbstractVideoView abstractVideoView = videoActivity.videoView;
                if (abstractVideoView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("videoView");
                    throw null;
                }
                // Case 23 pauses playback first. In select mode, it also shows the selection
                // layout and hides the basic controls. On every path that reaches the end, it
                // resets the start icon to the play image.
                abstractVideoView.pause();
                if (videoActivity.isSelectMode) {
                    View view3 = videoActivity.selectLayout;
                    if (view3 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("llSelect");
                        throw null;
                    }
                    view3.setVisibility(View.VISIBLE);
                    AbstractVideoView abstractVideoView2 = videoActivity.videoView;
                    if (abstractVideoView2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("videoView");
                        throw null;
                    }
                    abstractVideoView2.setIsShowBasicControls(false);
                }
                ImageView imageView = videoActivity.startIcon;
                if (imageView != null) {
                    imageView.setImageResource(R.drawable.icon_video_play);
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("ivStart");
                    throw null;
                }
            case 24:
                final VoipActivity voipActivity2 = (VoipActivity) value;
                Intrinsics.checkNotNullParameter(voipActivity2, "this$0");
                // Case 24 interrupts with code 3 only when CameraPolicy reports a call in progress
                // for the app context; otherwise it does nothing.
                if (CameraPolicy.isInCall(voipActivity2.getApplicationContext())) {
                    kotlin.Lazy interruptorLazy = VoipInterruptor.lazyInstance;
                    CameraPolicy.voipInterruptor().getClass();
                    VoipInterruptor.interrupt(3);
                }
                return;
            case 25:
                Activity warnActivity = (WarnNetworkActivity) value;
                Intrinsics.checkNotNullParameter(warnActivity, "this$0");
                // Case 25 finishes the warning screen. The getClass call fails fast if
                // networkStatus() returns null.
                CameraPolicy.networkStatus().getClass();
                warnActivity.finish();
                return;
            case 27:
                SwipeDismissFrameLayout swipeLayout = ((SwipeEventAdapter) this.target).frameLayout;
                // Case 27 (swipe canceled) walks the callbacks from the last index down to 0, so
                // three callbacks run at 2, 1, 0 and an empty list runs none. The view is reset
                // only when resetOnDismiss is set.
                for (int size = swipeLayout.dismissCallbacks.size() - 1; size >= 0; size--) {
                    ((SwipeCallback) swipeLayout.dismissCallbacks.get(size)).onSwipeCanceled(swipeLayout);
                }
                if (swipeLayout.resetOnDismiss) {
                    swipeLayout.resetView();
                    return;
                }
                return;
            default:
                // The default branch (dismissed) uses the same reverse walk but calls onDismissed,
                // and it runs resetView() unconditionally, unlike case 27.
                SwipeDismissFrameLayout dismissLayout = ((SwipeEventAdapter) this.target).frameLayout;
                for (int size2 = dismissLayout.dismissCallbacks.size() - 1; size2 >= 0; size2--) {
                    ((SwipeCallback) dismissLayout.dismissCallbacks.get(size2)).onDismissed(dismissLayout);
                }
                dismissLayout.resetView();
                return;
        }
    }

    /**
     * The try covers every branch, so checked and unchecked failures alike leave through
     * sneakyThrow without being wrapped or changing type.
     */
    @Override
    public final void run() {
        try {
            switch (this.kind) {
                case 1:
                    // Kind 1: caseId 0 hides the loading view, 1 refreshes the play state, 2 ends
                    // a waiting phase, and any other value shows the loading view. The zero case
                    // is handled below the if chain.
                    AbstractVideoView target = (AbstractVideoView) this.target;
                    int caseId = this.caseId;
                    if (caseId != 0) {
                        if (caseId == 1) {
                            target.getClass();
                            // Calls updatePlayState(0), then mirrors isPlaying() into the seek bar
                            // when one exists. Any Throwable here is swallowed, so this step never
                            // fails the task.
                            try {
                                target.updatePlayState(0);
                                boolean playing = target.isPlaying();
                                VideoPlayerSeekBar seekBar = target.seekBar;
                                if (seekBar != null) {
                                    seekBar.setIsPlay(playing);
                                }
                            } catch (Throwable ignored) {
                            }
                            return;
                        } else if (caseId != 2) {
                            View view = target.loadingView;
                            // Shows the loading view only when it exists and is not already
                            // visible, so repeated posts cause no redundant visibility changes.
                            if (view != null && view.getVisibility() != View.VISIBLE) {
                                target.loadingView.setVisibility(View.VISIBLE);
                                return;
                            }
                            return;
                        } else if (target.waiting) {
                            target.waiting = false;
                            VideoViewCallback stateListener = target.videoStateListener;
                            if (stateListener != null) {
                                VideoActivity videoActivity = (VideoActivity) stateListener;
                                com.tencent.mars.xlog.Log.f("MicroMsg.Kids.VideoActivity", "onVideoWaitingEnd", null);
                                videoActivity.stopLoading();
                                ImageView imageView = videoActivity.thumbView;
                                if (imageView != null) {
                                    imageView.setVisibility(View.GONE);
                                    return;
                                } else {
                                    Intrinsics.throwUninitializedPropertyAccessException("ivThumb");
                                    throw null;
                                }
                            }
                            return;
                        } else {
                            return;
                        }
                    }
                    View view2 = target.loadingView;
                    // caseId 0 leaves the view alone when it is absent or already GONE; any other
                    // visibility is changed to GONE.
                    if (view2 == null || view2.getVisibility() == View.GONE) {
                        return;
                    }
                    target.loadingView.setVisibility(View.GONE);
                    return;
                case 3:
                    // Kind 3: a nonzero caseId closes the legacy camera, and 0 starts its preview.
                    int closeMode = this.caseId;
                    Camera1Control control = (Camera1Control) this.target;
                    if (closeMode != 0) {
                        Intrinsics.checkNotNullParameter(control, "this$0");
                        Camera camera = control.camera;
                        if (camera != null) {
                            // Release holds the same control monitor that preview start holds, so
                            // a close cannot interleave with an open. camera is set to null
                            // afterwards even when it was already null, and observers are cleared
                            // only when a camera existed.
                            synchronized (control) {
                                com.tencent.mars.xlog.Log.f("MicroMsg.Kids.Camera1Control", "close camera id " + control.paramPolicy.cameraId, null);
                                camera.release();
                            }
                            control.pictureObservers.clear();
                        }
                        control.camera = null;
                        return;
                    }
                    Intrinsics.checkNotNullParameter(control, "this$0");
                    com.tencent.mars.xlog.Log.f("MicroMsg.Kids.Camera1Control", "startPreview", null);
                    // Without a surface listener, preview start does nothing. Every step below
                    // runs while holding the control's lock.
                    if (control.surfaceListener != null) {
                        synchronized (control) {
                            Context context = control.appContext;
                            if (context == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("context");
                                throw null;
                            }
                            // Continues only when checkPermission returns 0 for the camera
                            // permission; any other result returns silently with state unchanged.
                            if (AppHelpers.checkPermission(context, "android.permission.CAMERA") == 0) {
                                TextureView textureView = control.textureView;
                                // Without an available texture, the camera is not opened: running
                                // is set to true and the method returns, leaving state as it was.
                                if (textureView == null || !textureView.isAvailable()) {
                                    com.tencent.mars.xlog.Log.f("MicroMsg.Kids.Camera1Control", "surface not available", null);
                                    control.running = true;
                                    return;
                                }
                                // cameraId -1 means no parameters have been chosen yet, so they
                                // are picked from the surface width and height. If the selection
                                // still yields -1, an AppCallbackHub(0) event is posted and
                                // nothing opens.
                                if (control.paramPolicy.cameraId == -1) {
                                    Param1Policy selectedPolicy = CameraPolicy.selectCameraParams(control.cameraManager, control.surfaceWidth, control.surfaceHeight);
                                    control.paramPolicy = selectedPolicy;
                                    com.tencent.mars.xlog.Log.f("MicroMsg.Kids.Camera1Control", "startPreview paramPolicy" + selectedPolicy.cameraId, null);
                                }
                                int cameraId = control.paramPolicy.cameraId;
                                if (cameraId == -1) {
                                    org.greenrobot.eventbus.EventBus.getDefault().post(new AppCallbackHub(0));
                                    return;
                                }
                                try {
                                    // Opens the camera, lets the policy configure it and reads its
                                    // orientation. It then overrides the preview and picture sizes
                                    // and the optional fps range, sets the display orientation and
                                    // preview texture, and starts the preview. Any exception posts
                                    // the same AppCallbackHub(0) event as the no-camera case and
                                    // logs the stack trace.
                                    Camera open = Camera.open(cameraId);
                                    control.camera = open;
                                    Param1Policy openedPolicy = control.paramPolicy;
                                    Intrinsics.checkNotNull(open);
                                    openedPolicy.configure(open);
                                    Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
                                    Camera.getCameraInfo(control.paramPolicy.cameraId, cameraInfo);
                                    kotlin.Lazy angleLazy = CameraAngleSensor.sensorInstance;
                                    // The chained assignment stores the sensor orientation in the
                                    // shared camera holder and in the local used by the log line.
                                    int orientation = CameraPolicy.cameraHolder().cameraOrientation = cameraInfo.orientation;
                                    Param1Policy param1Policy = control.paramPolicy;
                                    int policyCameraId = param1Policy.cameraId;
                                    Size2D size2D = param1Policy.previewSize;
                                    Size2D size2D2 = param1Policy.pictureSize;
                                    com.tencent.mars.xlog.Log.f("MicroMsg.Kids.Camera1Control", "doStartPreview id " + policyCameraId + " ori " + orientation
                                            + " previewSize " + size2D + " imageSize " + size2D2, null);
                                    Camera current = control.camera;
                                    if (current != null) {
                                        Camera.Parameters parameters = current.getParameters();
                                        Size2D previewSize = control.paramPolicy.previewSize;
                                        parameters.setPreviewSize(previewSize.width, previewSize.height);
                                        Size2D pictureSize = control.paramPolicy.pictureSize;
                                        parameters.setPictureSize(pictureSize.width, pictureSize.height);
                                        // getPreviewFpsRange fills a two-element array (minimum,
                                        // maximum). It is logged before the policy's range, if
                                        // set, replaces it.
                                        int[] iArr = new int[2];
                                        parameters.getPreviewFpsRange(iArr);
                                        com.tencent.mars.xlog.Log.f("MicroMsg.Kids.Camera1Control", "set range before " + iArr[0] + " " + iArr[1], null);
                                        int[] fpsRange = control.paramPolicy.fpsRange;
                                        if (fpsRange != null) {
                                            com.tencent.mars.xlog.Log.f("MicroMsg.Kids.Camera1Control", "set range " + fpsRange[0] + " " + fpsRange[1], null);
                                            parameters.setPreviewFpsRange(fpsRange[0], fpsRange[1]);
                                        }
                                        current.setParameters(parameters);
                                        current.setDisplayOrientation(control.getOrientation());
                                        TextureView textureView2 = control.textureView;
                                        // A missing texture view passes null as the preview
                                        // texture.
                                        current.setPreviewTexture(textureView2 != null ? textureView2.getSurfaceTexture() : null);
                                        current.startPreview();
                                    }
                                    // state becomes 1 only on this path; every failure above
                                    // returns before reaching it.
                                    control.state = 1;
                                    com.tencent.mars.xlog.Log.f("MicroMsg.Kids.Camera1Control", "start preview set state preview", null);
                                    return;
                                } catch (Exception e2) {
                                    org.greenrobot.eventbus.EventBus.getDefault().post(new AppCallbackHub(0));
                                    String message = e2.getMessage();
                                    String stackTraceString = Log.getStackTraceString(e2);
                                    com.tencent.mars.xlog.Log.c("MicroMsg.Kids.Camera1Control", "startPreview " + message + " e: " + e2 + stackTraceString, null);
                                    return;
                                }
                            }
                            return;
                        }
                    }
                    return;
                case 4:
                    // Kind 4: a nonzero caseId builds the camera2 preview session, and 0 triggers
                    // autofocus.
                    int openMode = this.caseId;
                    Camera2Control camera2Control = (Camera2Control) this.target;
                    if (openMode != 0) {
                        Intrinsics.checkNotNullParameter(camera2Control, "this$0");
                        TextureView cameraTextureView = camera2Control.textureView;
                        SurfaceTexture surfaceTexture = null;
                        if (cameraTextureView != null) {
                            surfaceTexture = cameraTextureView.getSurfaceTexture();
                        }
                        // Without a surface texture, only an error is logged: no session is
                        // created, state stays unchanged, and "onOpened" is still logged at the
                        // end.
                        if (surfaceTexture == null) {
                            com.tencent.mars.xlog.Log.c("MicroMsg.Kids.Camera2Control", "camera surfaceTexture \u52a0\u8f7d\u5931\u8d25", null);
                        } else {
                            // The buffer size is set to the preview size before the texture is
                            // wrapped in a Surface, so preview frames arrive at that size.
                            surfaceTexture.setDefaultBufferSize(camera2Control.paramPolicy.previewSize.getWidth(), camera2Control.paramPolicy.previewSize.getHeight());
                            com.tencent.mars.xlog.Log.f("MicroMsg.Kids.Camera2Control",
                                    TextUtil.joinCounts("createPreviewSession: preview size = ", camera2Control.paramPolicy.previewSize.getWidth(),
                                    camera2Control.paramPolicy.previewSize.getHeight(), " * "), null);
                            camera2Control.surface = new Surface(surfaceTexture);
                            try {
                                CameraDevice cameraDevice = camera2Control.cameraDevice;
                                // The request builder is null when there is no camera device. In
                                // that case the fps range is still logged but never applied.
                                camera2Control.requestBuilder = cameraDevice != null ? cameraDevice.createCaptureRequest(1) : null;
                                Range<Integer> range = camera2Control.paramPolicy.fpsRange;
                                if (range != null) {
                                    Integer lower = range.getLower();
                                    Range<Integer> upperRange = camera2Control.paramPolicy.fpsRange;
                                    Integer upper = upperRange != null ? upperRange.getUpper() : null;
                                    com.tencent.mars.xlog.Log.f("MicroMsg.Kids.Camera2Control", "CONTROL_AE_TARGET_FPS_RANGE [" + lower + "," + upper + "]", null);
                                    CaptureRequest.Builder builder = camera2Control.requestBuilder;
                                    if (builder != null) {
                                        builder.set(CaptureRequest.CONTROL_AE_TARGET_FPS_RANGE, camera2Control.paramPolicy.fpsRange);
                                    }
                                }
                            } catch (IllegalStateException e3) {
                                com.tencent.mars.xlog.Log.c("MicroMsg.Kids.Camera2Control", "createPreviewSession " + e3.getMessage(), null);
                                com.tencent.mars.xlog.Log.f("MicroMsg.Kids.Camera2Control", "onOpened", null);
                                return;
                            }
                            kotlin.Lazy angleLazy = CameraAngleSensor.sensorInstance;
                            // The angle comes from the shared sensor holder for this lens facing.
                            // It is handed to IndexedRunnable(angle, 5), posted on the texture
                            // view, so that step runs later on the view's thread.
                            int angle = CameraPolicy.cameraHolder().getAngle(camera2Control.paramPolicy.lensFacing, true);
                            KeepAliveHelper.logWithCode(angle, "previewAngle -- ", "MicroMsg.Kids.Camera2Control");
                            CaptureRequest.Builder builder2 = camera2Control.requestBuilder;
                            if (builder2 != null) {
                                Surface surface2 = camera2Control.surface;
                                Intrinsics.checkNotNull(surface2);
                                builder2.addTarget(surface2);
                            }
                            View previewView = camera2Control.textureView;
                            if (previewView != null) {
                                previewView.post(new IndexedRunnable(angle, 5, camera2Control));
                            }
                            CameraManager cameraManager = camera2Control.cameraManager;
                            if (cameraManager != null) {
                                ParamPolicy paramPolicy = camera2Control.paramPolicy;
                                paramPolicy.getClass();
                                CameraCharacteristics cameraCharacteristics = cameraManager.getCameraCharacteristics(paramPolicy.cameraId);
                                Intrinsics.checkNotNullExpressionValue(cameraCharacteristics, "cameraManager.getCameraCharacteristics(cameraId)");
                                // The picture size is re-chosen to match the preview aspect ratio:
                                // 1280x720 gives 1280f/720 ≈ 1.778. The float cast matters, since
                                // integer division would give 1. A null result keeps the current
                                // pictureSize.
                                Size imageSize = AppHelpers.chooseImageSize(cameraCharacteristics, (float) paramPolicy.previewSize.getWidth() / paramPolicy.previewSize.getHeight());
                                if (imageSize != null) {
                                    paramPolicy.pictureSize = imageSize;
                                }
                            }
                            ImageReader imageReader = camera2Control.imageReader;
                            if (imageReader != null) {
                                // Any previous reader is closed before replacement so its buffers
                                // are released. The new reader uses the picture size, format code
                                // 256 and at most 2 buffered images.
                                imageReader.close();
                            }
                            camera2Control.imageReader = ImageReader.newInstance(camera2Control.paramPolicy.pictureSize.getWidth(), camera2Control.paramPolicy.pictureSize.getHeight(), 256, 2);
                            com.tencent.mars.xlog.Log.f("MicroMsg.Kids.Camera2Control",
                                    TextUtil.joinCounts("initImageReader:image size = ", camera2Control.paramPolicy.pictureSize.getWidth(),
                                    camera2Control.paramPolicy.pictureSize.getHeight(), " * "), null);
                            ImageReader imageReader2 = camera2Control.imageReader;
                            if (imageReader2 != null) {
                                Handler backgroundHandler = camera2Control.cameraHandler;
                                // Image-available callbacks are delivered on cameraHandler rather
                                // than the calling thread.
                                imageReader2.setOnImageAvailableListener(camera2Control.sessionCallback, backgroundHandler);
                            }
                            CameraDevice cameraDevice2 = camera2Control.cameraDevice;
                            if (cameraDevice2 != null) {
                                Surface surface3 = camera2Control.surface;
                                ImageReader imageReader3 = camera2Control.imageReader;
                                // The session targets both the preview surface and the reader
                                // surface. With a null handler, CameraDevice delivers
                                // captureCallback on the calling thread's looper.
                                cameraDevice2.createCaptureSession(java.util.Arrays.asList(new Surface[]{surface3,
                                        imageReader3 != null ? imageReader3.getSurface() : null}), camera2Control.captureCallback, null);
                            }
                            // state 1 is set as soon as the session is requested, before
                            // captureCallback reports its outcome.
                            camera2Control.state = 1;
                        }
                        com.tencent.mars.xlog.Log.f("MicroMsg.Kids.Camera2Control", "onOpened", null);
                        return;
                    }
                    Intrinsics.checkNotNullParameter(camera2Control, "this$0");
                    camera2Control.triggerAutoFocus();
                    return;
                case 8:
                    runCase();
                    return;
                case 9:
                    // Kind 9: a nonzero caseId shows the action button and wires it to
                    // ViewClickDispatcher(loginActivity, 1, 11); 0 starts login preparation.
                    int loginMode = this.caseId;
                    LoginActivity loginActivity = (LoginActivity) this.target;
                    if (loginMode != 0) {
                        Intrinsics.checkNotNullParameter(loginActivity, "this$0");
                        kotlin.Lazy actionButton = loginActivity.actionButtonView;
                        ((Button) actionButton.getValue()).setVisibility(View.VISIBLE);
                        ((Button) actionButton.getValue()).setOnClickListener(new ViewClickDispatcher(loginActivity, 1, 11));
                        return;
                    }
                    Intrinsics.checkNotNullParameter(loginActivity, "this$0");
                    // After setState(3), a prepare task is bound to the presenter's view and
                    // subscribed with an r0_2 observer. Network monitoring then starts, and a
                    // network alarm may be shown.
                    loginActivity.setState(3);
                    MVPContract$Presenter presenter = loginActivity.presenter;
                    presenter.getClass();
                    com.tencent.mars.xlog.Log.f("MicroMsg.Kids.LoginPresenter", "prepareAlita", null);
                    Single task = BitmapUtil.runOn(Single.create(new PayCodeFetcher(17)), presenter.getView());
                    r0_2 observer = new r0_2(8, presenter);
                    BitmapUtil.subscribe(task, p0_2.A, observer);
                    CameraPolicy.networkStatus().startMonitoring();
                    CameraPolicy.networkStatus().showNetAlarmIfNeeded(true);
                    return;
                default:
                    // Any kind other than 1, 3, 4, 8 or 9 (for example 2 or 5) lands here, so
                    // target must be a StateController. A nonzero caseId resets it, and zero calls
                    // update(false).
                    int resetMode = this.caseId;
                    StateController controller = (StateController) this.target;
                    if (resetMode != 0) {
                        controller.reset();
                        return;
                    } else {
                        controller.update(false);
                        return;
                    }
            }
        } catch (Throwable th2) {
            // sneakyThrow always throws, so the outer throw is never reached; it only marks this
            // path as ending.
            throw sneakyThrow(th2);
        }
    }

    /**
     * The argument order is (target, caseId, kind), which differs from the field order. Swapping
     * the two ints silently picks another task: (x, 8, 1) becomes kind 1 with caseId 8, which
     * shows the loading view.
     */
    public DispatchRunnable(Object target, int caseId, int kind) {
        this.kind = kind;
        this.target = target;
        this.caseId = caseId;
    }

    // Rethrows checked exceptions (camera and reflection calls) without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at run time, so the original throwable propagates as-is and is
        // never wrapped.
        throw (T) thrown;
    }
}
