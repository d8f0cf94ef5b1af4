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

import app.audio.RecorderHandle;
import app.bridge.AppCallbackHub;
import app.bridge.Camera1Control;
import app.bridge.Camera2Control;
import app.bridge.CameraAngleSensor;
import app.bridge.Param1Policy;
import app.bridge.ParamPolicy;
import app.camera.CameraDeviceCallback;
import camera2.CameraPolicy;
import app.camera2.ThreadTracker;
import app.chat2.AlitaInstance;
import app.chat2.VoipSource;
import app.click.ClickHandler;
import app.conversation.ConversationFragment;
import app.device.RecordFeedback;
import app.device.WakeLockController;
import app.dialog.DismissibleDialog;
import app.fonts.FontRequestHolder;
import app.holder.ValueHolder;
import io.reactivex.Single;
import app.login.StartManager;
import app.media3.Size2D;
import app.media3.VoipInterruptor;
import app.panel.RecordPanel;
import app.perf.PerfMonitor;
import app.player.VideoCallback;
import app.record.VoiceRecorder;
import app.recorder.MuxRecorder;
import pay.PayCodeFetcher;
import app.recorder.RecorderRef;
import app.recorder.RecorderTask;
import app.recorder.VideoRecorder;

import app.sight.ProgressController;
import app.sight.TextureUpdateListener;
import app.sound.SoundEffects;
import app.support.AppUtils;
import app.support2.Log2;
import app.task.TaskQueues;
import app.tasks.IndexedRunnable;
import app.text.Outlines;
import app.timer.CountDownTask;
import app.timing.RecordTiming;
import app.ui3.DeferredAction;
import app.ui3.StateController;
import app.util.AppHelpers;
import app.video.VideoStateListener;
import app.voice.MMAudioRecorder;
import app.voip2.AudioCaptureState;
import app.voip2.VoipCallbackPair;

import compat.BaseActivity2;
import compat.MentionReplacer;
import compat.ScheduledCallback;

import kids.ui.DragAnimationUpdater;
import widgets.SwipeCallback;
import widgets.SwipeEventAdapter;

import ui.BitmapUtil;

import com.tencent.bugly.proguard.W_2;
import com.tencent.bugly.proguard.X_2;
import com.tencent.mm.plugin.mmsight.ui.MMSightCircularProgressBar;
import com.tencent.mm.plugin.mmsight.ui.SightCaptureUI;
import com.tencent.mm.plugin.sight.decode.ui.AdVideoPlayerLoadingBar;
import com.tencent.mm.plugin.thumbplayer.R$drawable;
import com.tencent.mm.plugin.thumbplayer.view.ThumbPlayerVideoView;
import com.tencent.mm.pluginsdk.ui.AbstractVideoView;
import com.tencent.mm.pluginsdk.ui.CommonVideoView;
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
import com.tencent.wechatkids.wechat.base.R$style;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.Iterator;
import java.util.Timer;
import java.util.concurrent.ConcurrentLinkedQueue;

// Shared Runnable: kind picks the task group, caseId the task within it (kind 8 dispatches to runCase).
public final class DispatchRunnable implements Runnable {

    public final int kind;
    public final int caseId;

    public final Object target;

    /**
     * Always creates a kind-8 task, so this runnable goes through runCase.
     */
    public DispatchRunnable(int caseId, Object target) {
        this.kind = 8;
        this.caseId = caseId;
        this.target = target;
    }

    /**
     * Runs the kind-8 task chosen by caseId. Every branch casts target to its own type, so caseId
     * and target must be paired the way the posting code built them; a mismatch fails with
     * ClassCastException when the task runs. caseIds 3 and 12 have no branch and fall into the
     * default swipe-dismiss handling.
     */
    private final void runCase() {
        int i = 1;
        Object value = this.target;
        switch (this.caseId) {
            case 0:
                ((BaseActivity2) value).invalidateOptionsMenu();
                return;
            case 1:
                ScheduledCallback.runPending((ScheduledCallback) value);
                return;
            case 2:
                MentionReplacer replacer = (MentionReplacer) value;
                Iterator iterator = replacer.pending.descendingIterator();
                if (iterator.hasNext()) {
                    androidx.compose.runtime.changelist.a_2.A(iterator.next());
                    throw null;
                }
                Runnable runnable = replacer.onComplete;
                if (runnable != null) {
                    runnable.run();
                    return;
                }
                return;
            case 4:
                Activity activity = (Activity) value;
                // A finishing activity is neither relaunched nor recreated.
                if (!activity.isFinishing()) {
                    // Only below API 28 is the reflective path tried. API 28 and later goes
                    // straight to the plain recreate() at the end of this case.
                    int sdkInt = Build.VERSION.SDK_INT;
                    if (sdkInt >= 28) {
                        Class threadClass = W4.c_2.a;
                    } else {
                        Class threadClass = W4.c_2.a;
                        // i stays 1 only on API 26 and 27. Those two versions need relaunchMethod
                        // to be present. Other versions below 28 may take the reflective path
                        // without it.
                        if (sdkInt != 26 && sdkInt != 27) {
                            i = 0;
                        }
                        Method relaunchMethod = W4.c_2.f;
                        // Needs at least one of W4.c_2.e and W4.c_2.d to be non-null. If this
                        // check fails, or a lookup returns null, or anything throws, control falls
                        // through to the plain recreate() below.
                        if ((i == 0 || relaunchMethod != null) && (W4.c_2.e != null || W4.c_2.d != null)) {
                            try {
                                Object token = W4.c_2.c.get(activity);
                                if (token != null) {
                                    Object activityThread = W4.c_2.b.get(activity);
                                    if (activityThread != null) {
                                        Application application = activity.getApplication();
                                        W4.b_2 callbacks = new W4.b_2(activity);
                                        // The callbacks are registered and the first
                                        // DeferredAction is posted before relaunching. The second
                                        // one is posted in finally, so it is queued even if invoke
                                        // or recreate throws.
                                        application.registerActivityLifecycleCallbacks(callbacks);
                                        Handler handler = W4.c_2.g;
                                        handler.post(new DeferredAction(callbacks, token, 2));
                                        try {
                                            if (sdkInt == 26 || sdkInt == 27) {
                                                // This argument list is the one this code passes on
                                                // API 26 and 27. Changing the arity or the types
                                                // makes invoke throw. That throw is swallowed by the
                                                // catch below, and the activity is then recreated
                                                // the plain way.
                                                relaunchMethod.invoke(activityThread, token, null, null, 0, Boolean.FALSE, null, null, Boolean.FALSE, Boolean.FALSE);
                                            } else {
                                                activity.recreate();
                                            }
                                        } finally {
                                            handler.post(new DeferredAction(application, callbacks, 3));
                                        }
                                        return;
                                    }
                                }
                            } catch (Throwable ignored) {
                            }
                        }
                    }
                    // Fallback for every path that did not return above. A finishing activity is
                    // never recreated.
                    activity.recreate();
                    return;
                }
                return;
            case 5:
                try {
                    // Failure to delete the file is only logged. The task still completes
                    // normally.
                    BitmapUtil.deleteFile((String) this.target);
                    return;
                } catch (Exception e) {
                    Log2.error("MicroMsg.MMSightMediaCodecMP4MuxRecorder", "stop, delete old file error: %s", e.getMessage());
                    return;
                }
            case 6:
                // Tracks are stopped first. The recorder is then stopped on its own named thread,
                // so this caller does not wait on it. Clearing recorderRef makes a second run of
                // this task a no-op.
                MuxRecorder muxRecorder = (MuxRecorder) value;
                muxRecorder.stopTracks();
                RecorderRef recorderRef = muxRecorder.recorderRef;
                if (recorderRef != null) {
                    VideoRecorder videoRecorder = recorderRef.recorder;
                    videoRecorder.getClass();
                    new Thread(new RecorderTask(videoRecorder, 0), "MMSightMediaCodecMP4MuxRecorder_stop").start();
                    muxRecorder.recorderRef = null;
                    return;
                }
                return;
            case 7:
                ProgressController progressController = ((MMSightCircularProgressBar) ((ValueHolder) value).value).progressController;
                if (progressController != null) {
                    progressController.update();
                    return;
                }
                return;
            case 8:
                TextureUpdateListener textureListener = (TextureUpdateListener) value;
                textureListener.getClass();
                Log2.info("MicroMsg.Kids.SightCaptureUI", "onTextureUpdate", null);
                SightCaptureUI sightCaptureUI = textureListener.captureUi;
                View view = sightCaptureUI.coverView;
                // Without a cover view the texture update changes nothing beyond the log line.
                if (view != null) {
                    view.setAlpha(1.0f);
                    sightCaptureUI.switchState(4);
                    sightCaptureUI.refreshPreview();
                    return;
                }
                return;
            case 9:
                final ThumbPlayerVideoView thumbPlayerVideoView = (ThumbPlayerVideoView) value;
                q0.d_2.v(thumbPlayerVideoView, "this$0");
                thumbPlayerVideoView.bufferingTask = null;
                VideoCallback videoCallback = (VideoCallback) thumbPlayerVideoView.stateHolder.callback;
                if (videoCallback != null) {
                    ((CommonVideoView) videoCallback).notifyInfo(701);
                    return;
                }
                return;
            case 10:
                Runnable runnable2 = (Runnable) value;
                ConcurrentLinkedQueue pendingQueue = TaskQueues.pending;
                // If the task throws, onThreadDone is not reached and the tracker is not told
                // about this thread.
                runnable2.run();
                ThreadTracker threadTracker = PerfMonitor.threadTracker;
                Thread.currentThread();
                threadTracker.onThreadDone(Thread.currentThread().getName(), Thread.currentThread().getId());
                return;
            case 11:
                AudioCaptureState alitaVoipRecorder = (AudioCaptureState) value;
                // The loop spins until stopped is set. Each pass reads up to 640 bytes into the
                // shared buffer, and only while audioRecord reports state 1.
                while (!alitaVoipRecorder.stopped) {
                    if (alitaVoipRecorder.audioRecord.getState() == 1) {
                        int read = alitaVoipRecorder.audioRecord.read(alitaVoipRecorder.buffer, 0, 640);
                        VoipCallbackPair callbackPair = alitaVoipRecorder.callbackPair;
                        byte[] pcmData = alitaVoipRecorder.buffer;
                        if (callbackPair.state.status == 1) {
                            VoipActivity voipActivity = (VoipActivity) callbackPair.listener;
                            voipActivity.getClass();
                            // Audio is forwarded only when all of these hold: status is 1, the
                            // buffer exists, more than 2 s of elapsed time have passed since
                            // talkStartSeconds, and the call is in the talking state. Example:
                            // talkStartSeconds 100 and elapsedRealtime 102.9 s gives 102 − 100 =
                            // 2, which is not greater than 2, so nothing is sent yet. At 103 s
                            // sending starts.
                            if (pcmData != null && SystemClock.elapsedRealtime() / 1000 - voipActivity.talkStartSeconds > 2 && VoipSource.voipState == AlitaDefineEntity.VoIPState.kVoIPStateTalking) {
                                AlitaInstance.get().getVoipManager().sendAudioData(pcmData, read);
                            }
                        }
                    }
                }
                com.tencent.mars.xlog.c_2.f("AlitaRecorder", "record thread exit", null);
                return;
            case 13:
                ((DismissibleDialog) value).dismiss();
                return;
            case 14:
                SearchContactActivity searchContactActivity = (SearchContactActivity) value;
                int searchStability = SearchContactActivity.STABILITY;
                q0.d_2.v(searchContactActivity, "this$0");
                TextView textView = searchContactActivity.etText;
                if (textView == null) {
                    q0.d_2.K("etText");
                    throw null;
                }
                textView.setText("");
                return;
            case 15:
                BaseActivity baseActivity = (BaseActivity) value;
                int baseStability = BaseActivity.STABILITY;
                q0.d_2.v(baseActivity, "this$0");
                // The wake lock is taken only for activities that ask for it.
                if (baseActivity.needsWakeLock()) {
                    n7.h_2 wakeLockLazy = WakeLockController.lazyInstance;
                    AppUtils.acquireWakeLock(baseActivity.getWakeLockOwner());
                }
                // The enter-animation hook runs only for these two themes. Other themes just get
                // the wake lock step.
                if (baseActivity.themeId == R$style.TranslucentThemeWithAnimation || baseActivity.themeId == R$style.HomeTheme) {
                    String s = baseActivity.getClass().getSimpleName() + " onEnterAnimationComplete";
                    com.tencent.mars.xlog.c_2.f(baseActivity.tag, s, null);
                    baseActivity.onEnterAnimationDone();
                    return;
                }
                return;
            case 16:
                ConversationFragment conversationFragment = (ConversationFragment) value;
                int fragmentStability = ConversationFragment.STABILITY;
                q0.d_2.v(conversationFragment, "this$0");
                // The sound plays only if soundPlayed is still false.
                if (!conversationFragment.soundPlayed) {
                    SoundEffects.play(2131689505, false, 30);
                    return;
                }
                return;
            case 17:
                ConversationPresenter conversationPresenter = (ConversationPresenter) value;
                q0.d_2.v(conversationPresenter, "this$0");
                conversationPresenter.pendingRequest = null;
                conversationPresenter.refresh(null, false);
                return;
            case 18:
                HomeActivity homeActivity = (HomeActivity) value;
                boolean foreground = HomeActivity.isForeground;
                q0.d_2.v(homeActivity, "this$0");
                com.tencent.mars.xlog.c_2.f("MicroMsg.Kids.HomeActivity", "moveTaskToBack", null);
                homeActivity.moveTaskToBack(false);
                return;
            case 19:
                MessageActivity messageActivity = (MessageActivity) value;
                int messageStability = MessageActivity.STABILITY;
                q0.d_2.v(messageActivity, "this$0");
                View view2 = messageActivity.rvMessage;
                if (view2 != null) {
                    view2.setVisibility(0);
                    return;
                } else {
                    q0.d_2.K("rvMessage");
                    throw null;
                }
            case 20:
                AlitaMessageEntity.Message message = (AlitaMessageEntity.Message) value;
                q0.d_2.v(message, "$message");
                long msgid = message.getMsgid();
                AlitaInstance.get().getMessageManager().markMessageOpened(msgid);
                return;
            case 21:
                final SettingAvatarActivity settingAvatarActivity = (SettingAvatarActivity) value;
                q0.d_2.v(settingAvatarActivity, "this$0");
                int avatarStability = SettingAvatarActivity.STABILITY;
                settingAvatarActivity.showLoading(false);
                return;
            case 22:
                StartManager startManager = (StartManager) value;
                n7.h_2 startLazy = StartManager.startLazy;
                q0.d_2.v(startManager, "this$0");
                startManager.start();
                return;
            case 23:
                VideoActivity videoActivity = (VideoActivity) value;
                int videoStability = VideoActivity.STABILITY;
                q0.d_2.v(videoActivity, "this$0");
                com.tencent.mars.xlog.c_2.f("MicroMsg.Kids.VideoActivity", "onUIPause background", null);
                AbstractVideoView abstractVideoView = videoActivity.videoView;
                if (abstractVideoView == null) {
                    q0.d_2.K("videoView");
                    throw null;
                }
                abstractVideoView.pause();
                // In select mode the selection bar is shown and the basic controls stay hidden
                // after the pause.
                if (videoActivity.isSelectMode) {
                    View view3 = videoActivity.llSelect;
                    if (view3 == null) {
                        q0.d_2.K("llSelect");
                        throw null;
                    }
                    view3.setVisibility(0);
                    AbstractVideoView abstractVideoView2 = videoActivity.videoView;
                    if (abstractVideoView2 == null) {
                        q0.d_2.K("videoView");
                        throw null;
                    }
                    abstractVideoView2.setIsShowBasicControls(false);
                }
                ImageView imageView = videoActivity.ivStart;
                if (imageView != null) {
                    imageView.setImageResource(R$drawable.icon_video_play);
                    return;
                } else {
                    q0.d_2.K("ivStart");
                    throw null;
                }
            case 24:
                final VoipActivity voipActivity2 = (VoipActivity) value;
                int voipStability = VoipActivity.STABILITY;
                q0.d_2.v(voipActivity2, "this$0");
                int phoneState = PhoneStateMonitor.currentState;
                // The call is interrupted with code 3 only while the phone is busy.
                if (CameraPolicy.isPhoneBusy(voipActivity2.getApplicationContext())) {
                    n7.h_2 interruptorLazy = VoipInterruptor.lazyInstance;
                    CameraPolicy.callInterrupter().getClass();
                    VoipInterruptor.interrupt(3);
                }
                return;
            case 25:
                Activity warnActivity = (WarnNetworkActivity) value;
                int warnStability = WarnNetworkActivity.STABILITY;
                q0.d_2.v(warnActivity, "this$0");
                n7.h_2 networkLazy = NetworkStatus.lazyInstance;
                CameraPolicy.networkStatus().getClass();
                warnActivity.finish();
                return;
            case 26:
                PressingRecordButton pressingRecordButton = (PressingRecordButton) value;
                int buttonStability = PressingRecordButton.STABILITY;
                q0.d_2.v(pressingRecordButton, "this$0");
                int recordState = pressingRecordButton.recordState;
                // Proceeds only when recordState is 1 and cancelState is 0.
                if (recordState != 1 || recordState == 2 || pressingRecordButton.cancelState != 0) {
                    return;
                }
                // recordState is set to 2 before anything else. If this task is posted again, the
                // check above then returns early and the recording is not started twice.
                pressingRecordButton.recordState = 2;
                ValueAnimator ofFloat = ValueAnimator.ofFloat(0.0f, 1.0f);
                ofFloat.setDuration(pressingRecordButton.pressDuration);
                ofFloat.addListener(new AnimationEndAdapter());
                ofFloat.addUpdateListener(new DragAnimationUpdater(2, pressingRecordButton));
                RecordButtonCallback recordListener = pressingRecordButton.getPressingListener();
                if (recordListener != null) {
                    RecordPanel panel = (RecordPanel) recordListener;
                    SoundEffects.play(2131689496, false, 30);
                    n7.h_2 feedbackLazy = RecordFeedback.lazyInstance;
                    CameraPolicy.recordFeedback().getClass();
                    panel.overlayView.setVisibility(0);
                    panel.tipView.setVisibility(0);
                    panel.cancelView.setVisibility(0);
                    CountDownTextView countDownView = panel.countDownView;
                    ((View) countDownView).setVisibility(4);
                    countDownView.setCountDownListener(panel);
                    countDownView.timer = new Timer();
                    CountDownTask countDownTask = countDownView.timerTask = new CountDownTask(2, countDownView);
                    // 60-second countdown. The timer fires immediately and then every 1000 ms, so
                    // remainingSeconds is driven from 60 down by the CountDownTask.
                    countDownView.totalSeconds = 60;
                    countDownView.remainingSeconds = 60;
                    Timer timer = countDownView.timer;
                    if (timer != null) {
                        timer.schedule(countDownTask, 0L, 1000L);
                    }
                    pressingRecordButton.setRecordCancelCallback(null);
                    panel.recordButton = pressingRecordButton;
                    Single startRecordTask = panel.startRecordTask;
                    q0.d_2.r(startRecordTask, "startRecordTask");
                    // Recording itself starts only after RecordTiming.delay, in RecordTiming.unit.
                    // The returned disposable is kept so the pending start can be dropped.
                    panel.startRecordDisposable = BitmapUtil.schedule(startRecordTask, RecordTiming.delay, RecordTiming.unit);
                }
                ofFloat.start();
                pressingRecordButton.pressAnimator = ofFloat;
                return;
            case 27:
                SwipeDismissFrameLayout swipeLayout = ((SwipeEventAdapter) this.target).frameLayout;
                // Iterating from the last index lets a callback remove itself from the list during
                // the call without another callback being skipped.
                for (int size = swipeLayout.dismissCallbacks.size() - 1; size >= 0; size--) {
                    ((SwipeCallback) swipeLayout.dismissCallbacks.get(size)).onSwipeCanceled(swipeLayout);
                }
                // After a cancelled swipe, the layout is reset only when dismissOnSwipe is set.
                if (swipeLayout.resetOnDismiss) {
                    swipeLayout.resetView();
                    return;
                }
                return;
            default:
                SwipeDismissFrameLayout dismissLayout = ((SwipeEventAdapter) this.target).frameLayout;
                // Same reverse order as the cancel case. After a dismiss the layout is always
                // reset.
                for (int size2 = dismissLayout.dismissCallbacks.size() - 1; size2 >= 0; size2--) {
                    ((SwipeCallback) dismissLayout.dismissCallbacks.get(size2)).onDismissed(dismissLayout);
                }
                dismissLayout.resetView();
                return;
        }
    }

    /**
     * Dispatches on kind. For kinds other than 8, caseId selects the mode, and for kind 0 it is
     * the failure code. Any Throwable, checked ones included, is rethrown unchanged through
     * sneakyThrow. Callers therefore see camera access exceptions even though run() declares none.
     */
    @Override
    public final void run() {
        try {
            switch (this.kind) {
                case 0:
                    D.l_2 fontCallback = (D.l_2) ((FontRequestHolder) this.target).callback;
                    if (fontCallback != null) {
                        // caseId is forwarded as the failure reason.
                        fontCallback.onFontRetrievalFailed(this.caseId);
                        return;
                    }
                    return;
                case 1:
                    AbstractVideoView target = (AbstractVideoView) this.target;
                    int caseId = this.caseId;
                    // caseId 0 hides the loading view, 1 refreshes the play state, 2 ends waiting,
                    // and any other value shows the loading view. The visibility checks skip
                    // redundant setVisibility calls.
                    if (caseId != 0) {
                        if (caseId == 1) {
                            int videoViewStability = AbstractVideoView.STABILITY;
                            target.getClass();
                            try {
                                // Errors from the player here are swallowed, so the seek bar may
                                // simply not be updated.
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
                            if (view != null && view.getVisibility() != 0) {
                                target.loadingView.setVisibility(0);
                                return;
                            }
                            return;
                        } else if (target.waiting) {
                            // waiting is cleared before the listener runs, so a repeated post of
                            // this task does nothing.
                            target.waiting = false;
                            VideoStateListener stateListener = target.videoStateListener;
                            if (stateListener != null) {
                                VideoActivity videoActivity = (VideoActivity) stateListener;
                                com.tencent.mars.xlog.c_2.f("MicroMsg.Kids.VideoActivity", "onVideoWaitingEnd", null);
                                videoActivity.hideLoading();
                                ImageView imageView = videoActivity.ivThumb;
                                if (imageView != null) {
                                    imageView.setVisibility(8);
                                    return;
                                } else {
                                    q0.d_2.K("ivThumb");
                                    throw null;
                                }
                            }
                            return;
                        } else {
                            return;
                        }
                    }
                    View view2 = target.loadingView;
                    if (view2 == null || view2.getVisibility() == 8) {
                        return;
                    }
                    target.loadingView.setVisibility(8);
                    return;
                case 2:
                    int stopMode = this.caseId;
                    // A nonzero caseId is a plain stop followed by onStopped. caseId 0 is the
                    // max-duration path below.
                    if (stopMode != 0) {
                        MMAudioRecorder recorder = (MMAudioRecorder) ((RecorderHandle) this.target).recorder;
                        recorder.stop();
                        recorder.listenerHolder.onStopped();
                        return;
                    }
                    RecorderHandle handle = (RecorderHandle) this.target;
                    ((MMAudioRecorder) handle.recorder).stop();
                    ValueHolder holder = ((MMAudioRecorder) handle.recorder).listenerHolder;
                    com.tencent.mars.xlog.c_2.f("MicroMsg.Kids.VoiceRecorder", "onMaxDuration:" + ((VoiceRecorder) holder.value).duration, null);
                    // A failure while stopping the VoiceRecorder is only logged. onFinished is
                    // still called afterwards.
                    try {
                        ((VoiceRecorder) holder.value).stop();
                        ((VoiceRecorder) holder.value).duration = 0;
                    } catch (Exception ex) {
                        com.tencent.mars.xlog.c_2.c("MicroMsg.Kids.VoiceRecorder",
                                "setErrorListener File[" + ((VoiceRecorder) holder.value).filePath + "] ErrMsg["
                                + Arrays.toString(ex.getStackTrace()) + "]", null);
                    }
                    ((VoiceRecorder) holder.value).callback.onFinished();
                    return;
                case 3:
                    int closeMode = this.caseId;
                    Camera1Control control = (Camera1Control) this.target;
                    // A nonzero caseId closes the camera and caseId 0 starts the preview. Both
                    // paths lock on control, so release and open never overlap.
                    if (closeMode != 0) {
                        q0.d_2.v(control, "this$0");
                        Camera camera = control.camera;
                        if (camera != null) {
                            synchronized (control) {
                                com.tencent.mars.xlog.c_2.f("MicroMsg.Kids.Camera1Control", "close camera id " + control.paramPolicy.cameraId, null);
                                camera.release();
                            }
                            // frameCallbacks are cleared only when a camera was actually released.
                            // camera is nulled in either case.
                            control.frameCallbacks.clear();
                        }
                        control.camera = null;
                        return;
                    }
                    q0.d_2.v(control, "this$0");
                    com.tencent.mars.xlog.c_2.f("MicroMsg.Kids.Camera1Control", "startPreview", null);
                    if (control.previewListener != null) {
                        synchronized (control) {
                            Context context = control.context;
                            if (context == null) {
                                q0.d_2.K("context");
                                throw null;
                            }
                            // Without camera permission this returns silently, with no callback.
                            if (AppHelpers.checkPermission(context, "android.permission.CAMERA") == 0) {
                                TextureView textureView = control.textureView;
                                if (textureView == null || !textureView.isAvailable()) {
                                    com.tencent.mars.xlog.c_2.f("MicroMsg.Kids.Camera1Control", "surface not available", null);
                                    // Leaves pendingPreview set when the TextureView has no
                                    // surface yet, so the preview is not started now.
                                    control.pendingPreview = true;
                                    return;
                                }
                                // A cameraId of -1 means no camera has been chosen yet. A fresh
                                // policy is built from facing and aspect. If that still yields -1,
                                // the AppCallbackHub(0) notification below is sent instead of
                                // opening a camera.
                                if (control.paramPolicy.cameraId == -1) {
                                    int policyStability = Param1Policy.STABILITY;
                                    Param1Policy selectedPolicy = CameraPolicy.createParamPolicy(control.appContext, control.facing, control.aspect);
                                    control.paramPolicy = selectedPolicy;
                                    com.tencent.mars.xlog.c_2.f("MicroMsg.Kids.Camera1Control", "startPreview paramPolicy" + selectedPolicy.cameraId, null);
                                }
                                int cameraId = control.paramPolicy.cameraId;
                                if (cameraId == -1) {
                                    org.greenrobot.eventbus.EventBus.getDefault().post(new AppCallbackHub(0));
                                    return;
                                }
                                try {
                                    Camera open = Camera.open(cameraId);
                                    control.camera = open;
                                    Param1Policy openedPolicy = control.paramPolicy;
                                    q0.d_2.n(open);
                                    openedPolicy.apply(open);
                                    Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
                                    Camera.getCameraInfo(control.paramPolicy.cameraId, cameraInfo);
                                    n7.h_2 angleLazy = CameraAngleSensor.lazyInstance;
                                    int orientation = CameraPolicy.cameraAngle().cameraOrientation = cameraInfo.orientation;
                                    Param1Policy param1Policy = control.paramPolicy;
                                    int policyCameraId = param1Policy.cameraId;
                                    Size2D size2D = param1Policy.previewSize;
                                    Size2D size2D2 = param1Policy.pictureSize;
                                    com.tencent.mars.xlog.c_2.f("MicroMsg.Kids.Camera1Control", "doStartPreview id " + policyCameraId + " ori " + orientation
                                            + " previewSize " + size2D + " imageSize " + size2D2, null);
                                    Camera current = control.camera;
                                    // Sizes and the optional fps range are applied in one
                                    // setParameters call. This happens before the preview texture
                                    // is attached and the preview starts. With no fpsRange in the
                                    // policy, the device's current range is left as logged.
                                    if (current != null) {
                                        Camera.Parameters parameters = current.getParameters();
                                        Size2D previewSize = control.paramPolicy.previewSize;
                                        parameters.setPreviewSize(previewSize.width, previewSize.height);
                                        Size2D pictureSize = control.paramPolicy.pictureSize;
                                        parameters.setPictureSize(pictureSize.width, pictureSize.height);
                                        int[] iArr = new int[2];
                                        parameters.getPreviewFpsRange(iArr);
                                        com.tencent.mars.xlog.c_2.f("MicroMsg.Kids.Camera1Control", "set range before " + iArr[0] + " " + iArr[1], null);
                                        int[] fpsRange = control.paramPolicy.fpsRange;
                                        if (fpsRange != null) {
                                            com.tencent.mars.xlog.c_2.f("MicroMsg.Kids.Camera1Control", "set range " + fpsRange[0] + " " + fpsRange[1], null);
                                            parameters.setPreviewFpsRange(fpsRange[0], fpsRange[1]);
                                        }
                                        current.setParameters(parameters);
                                        current.setDisplayOrientation(control.displayOrientation());
                                        TextureView textureView2 = control.textureView;
                                        current.setPreviewTexture(textureView2 != null ? textureView2.getSurfaceTexture() : null);
                                        current.startPreview();
                                    }
                                    // state becomes 1 only after the preview has started. Any
                                    // exception while opening or configuring leaves it unchanged
                                    // and sends the same AppCallbackHub(0) notification as a
                                    // missing camera.
                                    control.state = 1;
                                    com.tencent.mars.xlog.c_2.f("MicroMsg.Kids.Camera1Control", "start preview set state preview", null);
                                    return;
                                } catch (Exception e2) {
                                    org.greenrobot.eventbus.EventBus.getDefault().post(new AppCallbackHub(0));
                                    String message = e2.getMessage();
                                    String stackTraceString = Log.getStackTraceString(e2);
                                    com.tencent.mars.xlog.c_2.c("MicroMsg.Kids.Camera1Control", "startPreview " + message + " e: " + e2 + stackTraceString, null);
                                    return;
                                }
                            }
                            return;
                        }
                    }
                    return;
                case 4:
                    int openMode = this.caseId;
                    Camera2Control camera2Control = (Camera2Control) this.target;
                    // A nonzero caseId builds the preview session once the device is open. caseId
                    // 0 only resets the camera.
                    if (openMode != 0) {
                        int callbackStability = CameraDeviceCallback.STABILITY;
                        q0.d_2.v(camera2Control, "this$0");
                        TextureView cameraTextureView = camera2Control.textureView;
                        SurfaceTexture surfaceTexture = null;
                        if (cameraTextureView != null) {
                            surfaceTexture = cameraTextureView.getSurfaceTexture();
                        }
                        if (surfaceTexture == null) {
                            com.tencent.mars.xlog.c_2.c("MicroMsg.Kids.Camera2Control", "camera surfaceTexture \u52a0\u8f7d\u5931\u8d25", null);
                        } else {
                            // The buffer size must be set before the Surface is created from this
                            // texture, so the preview stream matches previewSize.
                            surfaceTexture.setDefaultBufferSize(camera2Control.paramPolicy.previewSize.getWidth(), camera2Control.paramPolicy.previewSize.getHeight());
                            com.tencent.mars.xlog.c_2.f("MicroMsg.Kids.Camera2Control",
                                    Outlines.sizeMessage("createPreviewSession: preview size = ", camera2Control.paramPolicy.previewSize.getWidth(),
                                    camera2Control.paramPolicy.previewSize.getHeight(), " * "), null);
                            camera2Control.surface = new Surface(surfaceTexture);
                            try {
                                CameraDevice cameraDevice = camera2Control.cameraDevice;
                                // If cameraDevice is null there is no request builder, and the fps
                                // range and preview target are skipped. The session is still only
                                // created when cameraDevice is non-null.
                                camera2Control.requestBuilder = cameraDevice != null ? cameraDevice.createCaptureRequest(1) : null;
                                Range<Integer> range = camera2Control.paramPolicy.fpsRange;
                                if (range != null) {
                                    Integer lower = range.getLower();
                                    Range<Integer> upperRange = camera2Control.paramPolicy.fpsRange;
                                    Integer upper = upperRange != null ? upperRange.getUpper() : null;
                                    com.tencent.mars.xlog.c_2.f("MicroMsg.Kids.Camera2Control", "CONTROL_AE_TARGET_FPS_RANGE [" + lower + "," + upper + "]", null);
                                    CaptureRequest.Builder builder = camera2Control.requestBuilder;
                                    if (builder != null) {
                                        builder.set(CaptureRequest.CONTROL_AE_TARGET_FPS_RANGE, camera2Control.paramPolicy.fpsRange);
                                    }
                                }
                            } catch (IllegalStateException e3) {
                                com.tencent.mars.xlog.c_2.c("MicroMsg.Kids.Camera2Control", "createPreviewSession " + e3.getMessage(), null);
                                com.tencent.mars.xlog.c_2.f("MicroMsg.Kids.Camera2Control", "onOpened", null);
                                // An IllegalStateException while building the request logs and
                                // returns before any session is created. state stays unchanged.
                                return;
                            }
                            n7.h_2 angleLazy = CameraAngleSensor.lazyInstance;
                            int angle = CameraPolicy.cameraAngle().computeAngle(camera2Control.paramPolicy.facing, true);
                            Outlines.logValue(angle, "previewAngle -- ", "MicroMsg.Kids.Camera2Control");
                            CaptureRequest.Builder builder2 = camera2Control.requestBuilder;
                            if (builder2 != null) {
                                Surface surface2 = camera2Control.surface;
                                q0.d_2.n(surface2);
                                builder2.addTarget(surface2);
                            }
                            View previewView = camera2Control.textureView;
                            if (previewView != null) {
                                // The angle is handed to the view's UI thread through post.
                                previewView.post(new IndexedRunnable(angle, 5, camera2Control));
                            }
                            CameraManager cameraManager = camera2Control.cameraManager;
                            if (cameraManager != null) {
                                ParamPolicy paramPolicy = camera2Control.paramPolicy;
                                paramPolicy.getClass();
                                int paramStability = ParamPolicy.STABILITY;
                                // getCameraCharacteristics can throw a checked camera access
                                // exception. It escapes through the outer sneakyThrow rather than
                                // being caught here.
                                CameraCharacteristics cameraCharacteristics = cameraManager.getCameraCharacteristics(paramPolicy.cameraId);
                                q0.d_2.r(cameraCharacteristics, "cameraManager.getCameraCharacteristics(cameraId)");
                                // The image size is chosen for the preview aspect ratio, computed
                                // in float. Example: 1920 / 1080 ≈ 1.78. When no size is returned,
                                // the previous imageSize is kept.
                                Size imageSize = AppHelpers.chooseImageSize(cameraCharacteristics, (float) paramPolicy.previewSize.getWidth() / paramPolicy.previewSize.getHeight());
                                if (imageSize != null) {
                                    paramPolicy.imageSize = imageSize;
                                }
                            }
                            ImageReader imageReader = camera2Control.imageReader;
                            if (imageReader != null) {
                                // The old reader is closed before being replaced, which releases
                                // its buffers.
                                imageReader.close();
                            }
                            // Format 256, with at most 2 images held at once. Images are delivered
                            // on the camera handler, not the main thread.
                            camera2Control.imageReader = ImageReader.newInstance(camera2Control.paramPolicy.imageSize.getWidth(), camera2Control.paramPolicy.imageSize.getHeight(), 256, 2);
                            com.tencent.mars.xlog.c_2.f("MicroMsg.Kids.Camera2Control",
                                    Outlines.sizeMessage("initImageReader:image size = ", camera2Control.paramPolicy.imageSize.getWidth(),
                                    camera2Control.paramPolicy.imageSize.getHeight(), " * "), null);
                            ImageReader imageReader2 = camera2Control.imageReader;
                            if (imageReader2 != null) {
                                Handler backgroundHandler = camera2Control.handler;
                                imageReader2.setOnImageAvailableListener(camera2Control.imageListener, backgroundHandler);
                            }
                            CameraDevice cameraDevice2 = camera2Control.cameraDevice;
                            if (cameraDevice2 != null) {
                                Surface surface3 = camera2Control.surface;
                                ImageReader imageReader3 = camera2Control.imageReader;
                                cameraDevice2.createCaptureSession(f5.c_2.o(new Surface[]{surface3,
                                        imageReader3 != null ? imageReader3.getSurface() : null}), camera2Control.sessionCallback, null);
                            }
                            // state is set to 1 right after the session is requested, not when it
                            // is configured.
                            camera2Control.state = 1;
                        }
                        com.tencent.mars.xlog.c_2.f("MicroMsg.Kids.Camera2Control", "onOpened", null);
                        return;
                    }
                    q0.d_2.v(camera2Control, "this$0");
                    camera2Control.resetCamera();
                    return;
                case 5:
                    int layoutMode = this.caseId;
                    AdVideoPlayerLoadingBar loadingBar = (AdVideoPlayerLoadingBar) this.target;
                    // A nonzero caseId recenters the point. caseId 0 only updates progress.
                    if (layoutMode != 0) {
                        int barStability = AdVideoPlayerLoadingBar.STABILITY;
                        // The point's content width excludes its padding. The point is then placed
                        // so its content centre sits on the progress view's left edge. Example:
                        // bar point width 40 with padding 4 and 4 gives 32. A progress leftMargin
                        // of 100 then gives 100 − 4 − 16 = 80.
                        int barPointWidth = (loadingBar.getBarPointWidth() - loadingBar.pointView.getPaddingLeft()) - loadingBar.pointView.getPaddingRight();
                        int leftMargin = ((FrameLayout.LayoutParams) loadingBar.progressView.getLayoutParams()).leftMargin;
                        int paddingLeft = leftMargin - loadingBar.pointView.getPaddingLeft();
                        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) loadingBar.pointView.getLayoutParams();
                        layoutParams.leftMargin = paddingLeft - (barPointWidth / 2);
                        loadingBar.pointView.setLayoutParams(layoutParams);
                        return;
                    }
                    loadingBar.updateProgress();
                    return;
                case 6:
                    com.tencent.bugly.proguard.H_2 uploadState = (com.tencent.bugly.proguard.H_2) this.target;
                    int key = this.caseId;
                    // Flips the stored boolean under the key formed from caseId, "_" and H_2.a.
                    // Example: caseId 3 gives "3_" followed by that value. commit() writes
                    // synchronously on this thread.
                    boolean previous = com.tencent.bugly.proguard.H_2.b(uploadState, key);
                    com.tencent.bugly.proguard.H_2.c(uploadState).edit()
                            .putBoolean(key + "_" + com.tencent.bugly.proguard.H_2.a(uploadState), !previous).commit();
                    return;
                case 7:
                    int checkMode = this.caseId;
                    com.tencent.bugly.crashreport.biz.c_2 reporter = (com.tencent.bugly.crashreport.biz.c_2) this.target;
                    // A nonzero caseId is the deferred check. caseId 0 calls c_2.a and reports
                    // anything it throws through X_2.b.
                    if (checkMode != 0) {
                        long currentTimeMillis = System.currentTimeMillis();
                        // While the current time is still earlier than the time c_2.b returns, the
                        // same check is re-posted 5000 ms after that time. Example: a target 10
                        // 000 ms ahead gives a delay of 15 000 ms. The re-posted runnable uses
                        // caseId 1 and kind 7, so it comes back to this branch.
                        if (currentTimeMillis < com.tencent.bugly.crashreport.biz.c_2.b(reporter)) {
                            W_2.c().a(new DispatchRunnable(reporter, 1, 7),
                                    com.tencent.bugly.crashreport.biz.c_2.b(reporter) - currentTimeMillis + 5000L);
                            return;
                        }
                        reporter.a(3, false, 0L);
                        reporter.a();
                        return;
                    }
                    try {
                        com.tencent.bugly.crashreport.biz.c_2.a(reporter);
                        return;
                    } catch (Throwable th) {
                        X_2.b(th);
                        return;
                    }
                case 8:
                    runCase();
                    return;
                case 9:
                    int loginMode = this.caseId;
                    LoginActivity loginActivity = (LoginActivity) this.target;
                    // A nonzero caseId shows the action button and wires its click handler. caseId
                    // 0 prepares login.
                    if (loginMode != 0) {
                        int loginStability = LoginActivity.STABILITY;
                        q0.d_2.v(loginActivity, "this$0");
                        n7.b_2 actionButton = loginActivity.actionButton;
                        ((Button) actionButton.getValue()).setVisibility(0);
                        ((Button) actionButton.getValue()).setOnClickListener(new ClickHandler(loginActivity, 1, 11));
                        return;
                    }
                    int loginStability = LoginActivity.STABILITY;
                    q0.d_2.v(loginActivity, "this$0");
                    loginActivity.prepareLogin();
                    MVPContract$Presenter presenter = loginActivity.presenter;
                    presenter.getClass();
                    com.tencent.mars.xlog.c_2.f("MicroMsg.Kids.LoginPresenter", "prepareAlita", null);
                    // The login preparation work runs on the presenter's scope. Its result is
                    // delivered to an r0_2 observer wrapping the presenter.
                    Single task = BitmapUtil.runOn(Single.create(new PayCodeFetcher(17)), presenter.getScope());
                    r0_2 observer = new r0_2(8, presenter);
                    BitmapUtil.subscribe(task, p0_2.A, observer);
                    n7.h_2 networkLazy = NetworkStatus.lazyInstance;
                    // The network status is refreshed once and then left listening, so later
                    // changes are still reported after this one-shot task ends.
                    CameraPolicy.networkStatus().refresh();
                    CameraPolicy.networkStatus().setListening(true);
                    return;
                case 10:
                    int anrMode = this.caseId;
                    ((com.tencent.bugly.crashreport.crash.anr.g) this.target).d();
                    return;
                default:
                    int resetMode = this.caseId;
                    StateController controller = (StateController) this.target;
                    // A nonzero caseId resets the controller. caseId 0 calls update(false).
                    if (resetMode != 0) {
                        controller.reset();
                        return;
                    } else {
                        controller.update(false);
                        return;
                    }
            }
        } catch (Throwable th2) {
            throw sneakyThrow(th2);
        }
    }

    /**
     * Argument order is target, caseId, kind. This differs from the other constructor, where
     * caseId comes first.
     */
    public DispatchRunnable(Object target, int caseId, int kind) {
        this.kind = kind;
        this.target = target;
        this.caseId = caseId;
    }

    // Rethrows checked exceptions (camera and reflection calls) without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
