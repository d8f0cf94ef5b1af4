/*
 * Shows one video full screen: either a local album file passed in the intent or a message
 * attachment that is fetched and then reported through EventBus. Local videos go straight into
 * loadVideo(false), which leaves the player paused with a play icon. Remote videos wait until a
 * matching MessageCallbackEvent supplies a path, then loadVideo(true) runs. A matching
 * ErrorMessageEvent closes the screen. Touches restart a 3-second timer whose action is handed to
 * ActionHandler. onPause returns the player to the same paused state that loadVideo(false) sets
 * up.
 */
package com.tencent.wechatkids.ui.video;

import app.kids.handler.ActionHandler;
import app.kids.handler.ResultHandler;
import app.kids.handler.VideoActivityHolder;
import app.kids.handler.VideoControlClickListener;

import io.reactivex.disposables.Disposable;

import app.ui.actions.VideoScaleMode;
import videoplayer.VideoViewCallback;

import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.ThreadMode;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.p0_2;

import app.media.DispatchRunnable;
import app.media3.ToastUtil;
import app.log.LogHelper;
import com.tencent.mars.xlog.Log;
import com.tencent.mm.plugin.thumbplayer.R;
import com.tencent.mm.pluginsdk.ui.CommonVideoView;
import com.tencent.wechat.alita.proto.entity.AlitaMessageEntity;
import com.tencent.wechatkids.data.album.AlbumMedia;
import com.tencent.wechatkids.ui.component.BaseActivity;
import com.tencent.wechatkids.ui.widget.view.layout.SwipeDismissLayout;

import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.concurrent.TimeUnit;

import kotlin.jvm.internal.Intrinsics;

import task.scheduler.AbstractObservable;

import event.model.MessageCallbackEvent;
import event.model.ErrorMessageEvent;

import msgsource.MessageIdSource;

import ui.BitmapUtil;
import kotlin.Unit;
public final class VideoActivity extends BaseActivity implements VideoViewCallback {
    /**
     * Set only for local media, from the parcelable intent extra; its path replaces mediaPath and
     * its duration feeds durationSec.
     */
    public AlbumMedia albumMedia;
    public CommonVideoView videoView;
    public ImageView startIcon;
    public ImageView loadingView;
    public ImageView thumbView;
    public ImageView cancelIcon;
    public ImageView confirmIcon;
    public ViewGroup selectLayout;
    /**
     * Becomes true once initViews has found the video view; onDestroy runs its background cleanup
     * only when this is set.
     */
    public boolean viewsReady;
    public boolean isSelectMode;
    /**
     * The pending 3-second timer; resetHideTimer disposes it before creating a new one, so at most
     * one is outstanding.
     */
    public Disposable hideTimer;

    /**
     * Drawable returned by getBackIconResId as the back button icon.
     */
    public final int DEFAULT_MODE = R.drawable.comm_icon_back_white;
    /**
     * Starts empty and is set from the intent, the album media or a download event; while empty,
     * resetHideTimer starts no timer.
     */
    public String mediaPath = "";
    public long msgId;
    public boolean isLocal;
    /**
     * Whole seconds passed to the player; stays 0 for remote messages because only the local
     * branch sets it.
     */
    public int durationSec;
    public long pendingMsgId = -1;
    /**
     * Shared listener attached to the start icon each time loadVideo prepares a file.
     */
    public final VideoControlClickListener playClickListener = new VideoControlClickListener(this, 0);
    public final VideoControlClickListener secondaryClickListener = new VideoControlClickListener(this, 1);

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onMessageUpdate(ErrorMessageEvent errorMessageEvent) {
        Intrinsics.checkNotNullParameter(errorMessageEvent, "event");
        if (errorMessageEvent.taskId != this.msgId) {
            return;
        }
        int i = errorMessageEvent.errorCode;
        if (i == 0) {
            return;
        }
        LogHelper.logWithCode(i, "video download failed ", "MicroMsg.Kids.VideoActivity");
        // One specific error code selects the first toast text; every other non-zero code gets the
        // second.
        ToastUtil.makeText(this, i == -5103059 ? "文件已过期" : "加载失败", 0).show();
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onMessageUpdate(MessageCallbackEvent messageCallbackEvent) {
        Intrinsics.checkNotNullParameter(messageCallbackEvent, "event");
        AlitaMessageEntity.Message message = messageCallbackEvent.message;
        // statuses 5 and 3 mean the video file is available
        if (message.getMsgid() != this.msgId || !(message.getStatus() == 5 || message.getStatus() == 3)) {
            return;
        }
        Log.f("MicroMsg.Kids.VideoActivity", "video downloaded", null);
        String mediaPath = messageCallbackEvent.message.getMediaPath();
        Intrinsics.checkNotNullExpressionValue(mediaPath, "event.message.mediaPath");
        this.mediaPath = mediaPath;
        CommonVideoView commonVideoView = this.videoView;
        if (commonVideoView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("videoView");
            throw null;
        } else if (commonVideoView.isPlaying()) {
        } else {
            // true keeps the player running after preparation, unlike the local path, which pauses
            // on a play icon.
            loadVideo(true);
        }
    }

    @Override
    public void initViews() {
        String path = getIntent().getStringExtra("extr_media_path");
        if (path == null) {
            path = "";
        }
        this.mediaPath = path;
        // Defaults to 0 when the extra is absent; the event handlers compare against this id.
        this.msgId = getIntent().getLongExtra("exr_msg_id", 0L);
        this.isLocal = getIntent().getBooleanExtra("extr_media_local", false);
        this.isSelectMode = getIntent().getBooleanExtra("extr_media_select", false);
        if (this.isLocal) {
            this.albumMedia = (AlbumMedia) getIntent().getParcelableExtra("exr_album_media");
            AlbumMedia albumMedia = this.albumMedia;
            // The album duration is in milliseconds and is converted with integer division: 12500
            // gives 12 and 999 gives 0; a null media or duration gives 0.
            this.durationSec = (albumMedia == null || albumMedia.duration == null ? 0 : albumMedia.duration) / 1000;
            AlbumMedia albumMedia2 = this.albumMedia;
            String str = albumMedia2 == null ? null : albumMedia2.path;
            if (str != null) {
                this.mediaPath = str;
            } else {
                // finish() only asks the activity to close, so the view setup below still runs.
                finish();
            }
        } else {
            // Remote mode starts a lifecycle-bound task built on msgId, with its result sent to
            // ResultHandler; playback waits for the MessageCallbackEvent handler instead of
            // starting here.
            Single disposableTask = BitmapUtil.bindToLifecycle(Single.create(new MessageIdSource(this.msgId, 2)), this);
            ResultHandler resultHandler = new ResultHandler(this, 0);
            BitmapUtil.subscribeTask(disposableTask, p0_2.A, resultHandler);
        }
        View findViewById = findViewById(R.id.video_tv);
        Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(R.id.video_tv)");
        this.videoView = (CommonVideoView) findViewById;
        // Set right after videoView is bound so onDestroy knows the player exists.
        this.viewsReady = true;
        View findViewById2 = findViewById(R.id.video_iv_start);
        Intrinsics.checkNotNullExpressionValue(findViewById2, "findViewById(R.id.video_iv_start)");
        this.startIcon = (ImageView) findViewById2;
        View findViewById3 = findViewById(R.id.video_loading);
        Intrinsics.checkNotNullExpressionValue(findViewById3, "findViewById(R.id.video_loading)");
        this.loadingView = (ImageView) findViewById3;
        ImageView imageView = this.loadingView;
        // The spinner starts hidden; showLoading and stopLoading toggle it later.
        imageView.setVisibility(View.GONE);
        View findViewById4 = findViewById(R.id.video_thumb);
        Intrinsics.checkNotNullExpressionValue(findViewById4, "findViewById(R.id.video_thumb)");
        this.thumbView = (ImageView) findViewById4;
        View findViewById5 = findViewById(R.id.video_iv_cancel);
        Intrinsics.checkNotNullExpressionValue(findViewById5, "findViewById(R.id.video_iv_cancel)");
        this.cancelIcon = (ImageView) findViewById5;
        View findViewById6 = findViewById(R.id.video_iv_confirm);
        Intrinsics.checkNotNullExpressionValue(findViewById6, "findViewById(R.id.video_iv_confirm)");
        this.confirmIcon = (ImageView) findViewById6;
        View findViewById7 = findViewById(R.id.video_ll_select);
        Intrinsics.checkNotNullExpressionValue(findViewById7, "findViewById(R.id.video_ll_select)");
        this.selectLayout = (ViewGroup) findViewById7;
        ViewGroup viewGroup = this.selectLayout;
        // The select bar stays hidden until a paused state in select mode reveals it.
        viewGroup.setVisibility(View.GONE);
        SwipeDismissLayout swipeDismissLayout = this.swipeLayout;
        // The swipe layout comes from the base class and may be absent, so the touch interceptor
        // is installed only when it exists.
        if (swipeDismissLayout != null) {
            swipeDismissLayout.setInterceptTouchListener(new VideoActivityHolder(this));
        }
        ImageView imageView2 = this.cancelIcon;
        if (imageView2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("ivCancel");
            throw null;
        }
        imageView2.setOnClickListener(new VideoControlClickListener(this, 3));
        ImageView imageView3 = this.confirmIcon;
        if (imageView3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("ivConfirm");
            throw null;
        }
        imageView3.setOnClickListener(new VideoControlClickListener(this, 4));
        if (this.isLocal) {
            // Local files are ready now; remote ones are loaded later by onMessageUpdate.
            loadVideo(false);
        }
    }

    /**
     * Configures the player for mediaPath and prepares it. If the file is missing or preparation
     * fails, it shows a toast and closes the screen. z true leaves the player as prepared; z false
     * pauses it and shows the play icon, plus the select bar in select mode.
     */
    public final void loadVideo(boolean z) {
        // A path that does not exist on disk, such as an expired download, falls to the toast and
        // finish at the end.
        if (new File(this.mediaPath).exists()) {
            CommonVideoView commonVideoView = this.videoView;
            if (commonVideoView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("videoView");
                throw null;
            }
            Log.f("MicroMsg.CommonVideoView", "%s set video path isLive [%b] url [%s] durationSec [%d]", new Object[]{commonVideoView.getLogPrefix(), Boolean.FALSE, this.mediaPath, Integer.valueOf(this.durationSec)});
            // These fields are set directly on the view before preparation, so they must come
            // before preparePlayer.
            commonVideoView.isLive = false;
            commonVideoView.videoUrl = this.mediaPath;
            commonVideoView.durationSec = this.durationSec;
            if (commonVideoView.videoView == null) {
                throw null;
            }
            ImageView imageView = this.startIcon;
            if (imageView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("ivStart");
                throw null;
            }
            imageView.setOnClickListener(this.playClickListener);
            CommonVideoView commonVideoView2 = this.videoView;
            if (commonVideoView2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("videoView");
                throw null;
            }
            commonVideoView2.setScaleType(VideoScaleMode.CONTAIN);
            CommonVideoView commonVideoView3 = this.videoView;
            if (commonVideoView3 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("videoView");
                throw null;
            }
            commonVideoView3.setLoop(false);
            CommonVideoView commonVideoView4 = this.videoView;
            if (commonVideoView4 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("videoView");
                throw null;
            } else if (!commonVideoView4.preparePlayer()) {
                ToastUtil.makeText(this, "无法播放此视频", 0).show();
                finish();
                return;
            } else {
                CommonVideoView commonVideoView5 = this.videoView;
                if (commonVideoView5 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("videoView");
                    throw null;
                }
                commonVideoView5.setIsOnlineVideoType(true);
                CommonVideoView commonVideoView6 = this.videoView;
                if (commonVideoView6 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("videoView");
                    throw null;
                }
                commonVideoView6.setIMMVideoViewCallback(this);
                // mediaPath is non-empty by now, so this call does start the timer.
                resetHideTimer();
                CommonVideoView commonVideoView7 = this.videoView;
                if (commonVideoView7 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("videoView");
                    throw null;
                }
                commonVideoView7.setOnClickListener(new VideoControlClickListener(this, 2));
                // Only the initial local load pauses; download-driven loads skip this block.
                if (!z) {
                    CommonVideoView commonVideoView8 = this.videoView;
                    if (commonVideoView8 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("videoView");
                        throw null;
                    }
                    commonVideoView8.pause();
                    if (this.isSelectMode) {
                        ViewGroup viewGroup = this.selectLayout;
                        if (viewGroup == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("llSelect");
                            throw null;
                        }
                        viewGroup.setVisibility(View.VISIBLE);
                        CommonVideoView commonVideoView9 = this.videoView;
                        if (commonVideoView9 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("videoView");
                            throw null;
                        }
                        // In select mode the basic controls are hidden and the cancel and confirm
                        // bar is shown instead.
                        commonVideoView9.setIsShowBasicControls(false);
                    }
                    ImageView imageView2 = this.startIcon;
                    if (imageView2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("ivStart");
                        throw null;
                    }
                    imageView2.setVisibility(View.VISIBLE);
                    ImageView imageView3 = this.startIcon;
                    if (imageView3 != null) {
                        imageView3.setImageResource(R.drawable.icon_video_play);
                        return;
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("ivStart");
                        throw null;
                    }
                }
                return;
            }
        } else {
            showToast(-1, "文件已过期");
            finish();
        }
    }

    // Restarts the 3-second timer that runs after the last touch.
    public final void resetHideTimer() {
        Disposable subscription = this.hideTimer;
        if (subscription != null) {
            subscription.dispose();
        }
        String str = this.mediaPath;
        // Without a path there is nothing loaded yet, so no timer is set; any earlier one is still
        // disposed above.
        if (str.length() <= 0) {
            return;
        }
        Single observeOnSource = BitmapUtil.observeOnMain(Single.timer(3L, TimeUnit.SECONDS));
        ActionHandler actionHandler = new ActionHandler(this, 1, 0);
        this.hideTimer = BitmapUtil.subscribe(observeOnSource, p0_2.A, actionHandler);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent motionEvent) {
        // Only ACTION_DOWN (0) restarts the timer, so one gesture resets it once and not on every
        // move event.
        if (motionEvent != null && motionEvent.getAction() == 0) {
            resetHideTimer();
        }
        // The event is always passed on, so timer handling never consumes touches.
        return super.dispatchTouchEvent(motionEvent);
    }

    /**
     * Called when playback starts: it stops the spinner, then switches the start icon to the pause
     * image.
     */
    public final void onVideoPlay() {
        Log.f("MicroMsg.Kids.VideoActivity", "onVideoPlay", null);
        stopLoading();
        // When the activity is not resumed, the icon is not changed here; work is posted to the
        // video view's message queue instead.
        if (!getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) {
            CommonVideoView commonVideoView = this.videoView;
            if (commonVideoView != null) {
                commonVideoView.post(new DispatchRunnable(23, this));
                return;
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("videoView");
                throw null;
            }
        }
        ImageView imageView = this.startIcon;
        if (imageView != null) {
            imageView.setImageResource(R.drawable.icon_video_pause);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("ivStart");
            throw null;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_video;
    }

    @Override
    public int getBackIconResId() {
        return this.DEFAULT_MODE;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Skipped when initViews never bound the player; otherwise cleanup is sent to
        // ActionHandler on an io-scheduler thread, so it runs after onDestroy returns.
        if (this.viewsReady) {
            Single observeOnSource = Single.just(Unit.INSTANCE).observeOn(Schedulers.io());
            ActionHandler actionHandler = new ActionHandler(this, 0, 0);
            BitmapUtil.subscribe(observeOnSource, p0_2.A, actionHandler);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        CommonVideoView commonVideoView = this.videoView;
        if (commonVideoView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("videoView");
            throw null;
        } else if (commonVideoView.startRequested || commonVideoView.isPlaying()) {
            CommonVideoView commonVideoView2 = this.videoView;
            if (commonVideoView2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("videoView");
                throw null;
            }
            commonVideoView2.pause();
            // Mirrors the paused state from loadVideo(false): select bar shown and basic controls
            // hidden, but the start icon's visibility is not changed here.
            if (this.isSelectMode) {
                ViewGroup viewGroup = this.selectLayout;
                if (viewGroup == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("llSelect");
                    throw null;
                }
                viewGroup.setVisibility(View.VISIBLE);
                CommonVideoView commonVideoView3 = this.videoView;
                if (commonVideoView3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("videoView");
                    throw null;
                }
                commonVideoView3.setIsShowBasicControls(false);
            }
            ImageView imageView = this.startIcon;
            if (imageView != null) {
                imageView.setImageResource(R.drawable.icon_video_play);
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("ivStart");
                throw null;
            }
        }
    }

    /**
     * Clears the spinner animation and hides the spinner; onVideoPlay calls this when playback
     * begins.
     */
    public final void stopLoading() {
        Log.f("MicroMsg.Kids.VideoActivity", "stopLoading", null);
        ImageView imageView = this.loadingView;
        if (imageView != null) {
            imageView.clearAnimation();
            ImageView imageView2 = this.loadingView;
            if (imageView2 != null) {
                // INVISIBLE keeps the spinner's layout space. showLoading hides the start icon
                // with GONE instead.
                imageView2.setVisibility(View.INVISIBLE);
                return;
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("loading");
                throw null;
            }
        }
        Intrinsics.throwUninitializedPropertyAccessException("loading");
        throw null;
    }

    /**
     * Swaps the start icon for the spinner and animates it. Repeated calls restart the existing
     * animation rather than loading a second one.
     */
    public final void showLoading() {
        Log.f("MicroMsg.Kids.VideoActivity", "showloading", null);
        ImageView imageView = this.startIcon;
        if (imageView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("ivStart");
            throw null;
        }
        imageView.setVisibility(View.GONE);
        ImageView imageView2 = this.loadingView;
        if (imageView2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("loading");
            throw null;
        }
        imageView2.setVisibility(View.VISIBLE);
        ImageView imageView3 = this.loadingView;
        if (imageView3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("loading");
            throw null;
        } else if (imageView3.getAnimation() == null) {
            Animation loadAnimation = AnimationUtils.loadAnimation(this, R.anim.loading_repeat);
            Intrinsics.checkNotNullExpressionValue(loadAnimation, "loadAnimation(this, R.anim.loading_repeat)");
            ImageView imageView4 = this.loadingView;
            if (imageView4 != null) {
                imageView4.startAnimation(loadAnimation);
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("loading");
                throw null;
            }
        } else {
            ImageView imageView5 = this.loadingView;
            if (imageView5 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("loading");
                throw null;
            }
            imageView5.getAnimation().reset();
            ImageView imageView6 = this.loadingView;
            if (imageView6 != null) {
                imageView6.getAnimation().start();
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("loading");
                throw null;
            }
        }
    }
}
