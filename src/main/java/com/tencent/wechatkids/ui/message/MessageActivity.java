/*
 * Shows one conversation as a three-page pager screen: the message list, voice recording and media
 * or text entry, and a page of contact actions. onPagesLoaded binds the views, builds the list
 * adapter and has the presenter load the conversation named by the "exr_username" extra.
 * onNewIntent and onRestoreInstanceState reload it when the name changes. Album, camera,
 * text-input and settings results come back through onActivityResult, keyed by request code, and
 * most are sent as Rx Singles bound to the presenter's lifecycle scope. Event-bus subscribers
 * handle voice record and playback events, and record-button state 2 blocks swipe dismissal and
 * touch dispatch.
 */
package com.tencent.wechatkids.ui.message;

import com.tencent.wechatkids.wechat.base.R;
import app.support.AppUtils;

import app.chat2.VoiceSendTask;
import app.chat2.ChatItem;
import app.chat2.MessageSendTask;

import android.animation.ValueAnimator;
import android.app.NotificationManager;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.p0_2;
import androidx.lifecycle.r0_2;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.tencent.mm.plugin.mmsight.SightCaptureResult;
import com.tencent.wechat.alita.proto.entity.AlitaContactEntity;
import com.tencent.wechat.alita.proto.entity.AlitaConversationEntity;
import com.tencent.wechat.alita.proto.entity.AlitaDefineEntity;
import com.tencent.wechat.alita.proto.entity.AlitaMessageEntity;
import com.tencent.wechatkids.application.BaseApplication;
import com.tencent.wechatkids.data.album.AlbumMedia;
import com.tencent.wechatkids.ui.component.BasePageActivity;
import com.tencent.wechatkids.ui.component.MVPContract$Presenter;
import com.tencent.wechatkids.ui.stt.SttActivity;
import com.tencent.wechatkids.ui.widget.view.LoadingSpinView;
import com.tencent.wechatkids.ui.widget.view.NetworkWarningView;
import com.tencent.wechatkids.ui.widget.view.RecycleScrollBar;
import com.tencent.wechatkids.ui.widget.view.button.PressingRecordButton;
import com.tencent.wechatkids.ui.widget.view.layout.SwipeDismissFrameLayout;

import app.rx.RxRuntime;
import app.rx.ResultCallbackWrapper;

import io.reactivex.Single;
import ui.BitmapUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Objects;

import lambdas.IdLambda;

import app.dialog.DismissibleDialog;
import app.util.AppHelpers;

import app.message2.CloseDrawerEvent;
import app.message2.ListItemBinder;
import app.message2.MessageClickListener;
import chat.MessageActionCallback;
import chat.MessageItemCallback;
import app.message2.MessageMenuListener;
import app.ui.actions.ViewClickListener;
import messageview.MessageView;
import app.message2.VoicePopWidget;

import app.network.DensityUtils;

import app.widget.ScrollBarAnimatorListener;
import scrollbar.ScrollBarUpdateListener;

import config.AppConfig;

import app.media3.ToastUtil;

import defaults.DefaultValues;

import emoji.MessageResultHandler;

import mapper.ContactMapper;

import permission.MessageLongClickCallback;

import runnables.DeferredAction;

import app.media2.DispatchTask;

import schedulers.TaskSchedulers;

import voice.RecordEvent;
import voice.VoiceManager;

import recordbutton.RecordButtonCallback;

import cleanup.Disposer;

import io.reactivex.disposables.Disposable;

import device.info.DeviceInfo;
import device.info.ScreenInfo;

import event.model.RoomUsernameChecker;

import kotlin.LazyKt;

import app.keepalive.KeepAliveHelper;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import kotlin.Lazy;

/**
 * Acts as the presenter's view and as the callback for list items and message actions; the adapter
 * built in onPagesLoaded receives this activity in three argument positions.
 */
public final class MessageActivity extends BasePageActivity implements MessageItemCallback, MessageView, MessageActionCallback {

    public static final int defaultMode = 0;

    /**
     * Username of the open conversation, read from the "exr_username" extra or the saved state;
     * onResume uses its hashCode as a notification id, so it must be non-null by then.
     */
    public String conversationName;
    /**
     * Built in onCreate before super.onCreate runs, then registered as a lifecycle observer in
     * onPagesLoaded and asked to initData on every conversation load.
     */
    public MessagePresenter messagePresenter;
    public LinearLayoutManager layoutManager;
    public RecyclerView rvMessage;
    public RecycleScrollBar scrollBar;
    /**
     * Its items list decides in onResume whether the scroll bar fades in, and a settings result of
     * mode 2 clears it.
     */
    public ListItemBinder rvAdapter;
    public TextView noDataLayout;
    public NetworkWarningView networkWarningView;
    public VoicePopWidget voicePopWidget;
    public ImageView ivContactAvatar;
    public TextView tvNickname;
    public TextView tvSaveChatroom;
    public TextView tvCount;
    public TextView tvQuit;
    public LoadingSpinView loadingSpinView;
    public View viewTop;
    public View viewSaveFile;
    public View viewDelete;
    public View viewEmpty;
    public DismissibleDialog loadingDialog;
    public boolean isTouchHandled;
    public Integer lastTouchAction;
    /**
     * lastTouchAction is rewritten on every dispatchTouchEvent and holds null when the event
     * itself was null.
     */
    public boolean scrollPending;

    /**
     * Computed once, on the first getDotsColor call, from DefaultValues.dotsColorInitializer;
     * later calls reuse the cached value.
     */
    public final Lazy titleResLazy = LazyKt.lazy(DefaultValues.dotsColorInitializer);

    public final int backIconResId = 2131230830;
    /**
     * True from construction and from onResume, false after onPause; isCircular reports it as is.
     */
    public boolean isActive;

    /**
     * These request codes, 111, 112, 113 and 114, must stay distinct; onActivityResult tells
     * results apart only by them.
     */
    public final int REQUEST_IMAGE_OR_VIDEO = 0x6f;
    /**
     * Compared with requestCode in onActivityResult; each result is accepted only together with
     * RESULT_OK (-1), and all but settings also need non-null data.
     */
    public final int REQUEST_SIGHT = 0x70;
    public final int REQUEST_SETTINGS = 0x71;
    public final int REQUEST_TEXT = 0x72;

    /**
     * In the code shown, isResumed is set true in the constructor and in onResume and is never
     * cleared, and isFirstLaunch is set only in the constructor.
     */
    public boolean isResumed;
    public boolean isFirstLaunch;

    static {
        // native codec for voice messages
        System.loadLibrary("wechatvoicesilk_v7a");
    }

    /**
     * Starts with isActive, isResumed and isFirstLaunch all true, so isCircular reports true
     * before the first onResume.
     */
    public MessageActivity() {
        isActive = true;
        isResumed = true;
        isFirstLaunch = true;
    }

    @Override
    public final void onCreate(Bundle paramBundle) {
        // The presenter gets this activity in both argument positions and must exist before
        // super.onCreate, since later lifecycle and page callbacks read messagePresenter without a
        // null check.
        this.messagePresenter = new MessagePresenter(this, this);
        super.onCreate(paramBundle);
        com.tencent.mars.xlog.Log.f("MicroMsg.Kids.MessageActivity", "onCreate:", null);
    }

    @Override
    public final void onNewIntent(Intent paramIntent) {
        super.onNewIntent(paramIntent);
        // setIntent makes later getIntent calls, such as the notification-launch flag in onResume,
        // see this intent rather than the first one.
        setIntent(paramIntent);
        String username = null;
        if (paramIntent != null) {
            username = paramIntent.getStringExtra("exr_username");
        }

        // A missing intent or extra throws NullPointerException here, unlike onPagesLoaded, which
        // finishes the activity on a missing or empty name.
        Objects.requireNonNull(username);
        this.conversationName = username;
        com.tencent.mars.xlog.Log.f("MicroMsg.Kids.MessageActivity", "onNewIntent: ".concat(username), null);
        MessagePresenter presenter = this.messagePresenter;
        // Same reload as onPagesLoaded: the presenter loads the conversation, the page dots are
        // hidden, and the spinner starts if the pages have been bound.
        presenter.initData(this.conversationName);
        this.setDotsVisible(false);
        LoadingSpinView spinView = this.loadingSpinView;
        if (spinView != null) {
            spinView.startAnimation();
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle paramBundle) {
        super.onSaveInstanceState(paramBundle);
        // Stored under the same "exr_username" key that onRestoreInstanceState and the intents
        // use, so a recreated activity reopens the same conversation.
        paramBundle.putString("exr_username", this.conversationName);
    }

    @Override
    public final void onRestoreInstanceState(Bundle paramBundle) {
        super.onRestoreInstanceState(paramBundle);
        // A missing key yields "", which is passed to initData as is; unlike onPagesLoaded, this
        // path does not finish on an empty name.
        String username = paramBundle.getString("exr_username", "");
        this.conversationName = username;
        com.tencent.mars.xlog.Log.f("MicroMsg.Kids.MessageActivity", "onRestoreInstanceState: ".concat(username), null);
        MessagePresenter presenter = this.messagePresenter;
        presenter.initData(this.conversationName);
        this.setDotsVisible(false);
        LoadingSpinView spinView = this.loadingSpinView;
        if (spinView != null) {
            spinView.startAnimation();
        }
    }

    @Override
    public final void onResume() {
        // The flags are set before super.onResume, so anything the base class runs during resume
        // already sees the activity as active.
        this.isActive = true;
        this.isResumed = true;
        com.tencent.mars.xlog.Log.f("MicroMsg.Kids.MessageActivity", "onResume", null);
        super.onResume();
        NotificationManager notificationManager = this.getSystemService(NotificationManager.class);
        if (notificationManager != null) {
            // Cancels the notification whose id is the conversation name's hashCode, so opening
            // the chat clears its notification.
            notificationManager.cancel(this.conversationName.hashCode());
        }

        // The scroll bar fades in only when the list holds more than three items (four runs it,
        // three does not) and no bar animation is already running. The earlier fade-in animator is
        // cancelled first, then a 600 ms animation from 0 to 511 runs and is kept in
        // bar.scrollAnimator.
        if (rvAdapter.items.size() > 3) {
            RecycleScrollBar bar = this.scrollBar;
            if (!bar.animating) {
                ValueAnimator fadeIn = bar.fadeInAnimator;
                if (fadeIn != null) {
                    fadeIn.cancel();
                }

                ValueAnimator animator = ValueAnimator.ofInt(0, 511);
                animator.setDuration(600L);
                animator.addUpdateListener(new ScrollBarUpdateListener(bar));
                animator.addListener(new ScrollBarAnimatorListener(bar));
                animator.setInterpolator(new AccelerateDecelerateInterpolator());
                animator.start();
                bar.scrollAnimator = animator;
            }
        }

        // The flag is read and then reset on the same intent, so the enter-app report is made once
        // per notification launch and not again on later resumes.
        boolean notificationLaunch = this.getIntent().getBooleanExtra("extra_notification_launch", false);
        this.getIntent().putExtra("extra_notification_launch", false);
        if (notificationLaunch) {
            boolean enabled = AppConfig.enabled;
            AppUtils.reportEnterApp();
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        MessagePresenter presenter = this.messagePresenter;
        ChatItem chatItem = presenter.session;
        if (chatItem != null) {
            AlitaConversationEntity.Conversation conversation = chatItem.conversation;
            if (conversation != null) {
                // Proto messages are immutable, so the session's conversation is rebuilt through a
                // builder with an unread count of 0 instead of being edited in place.
                chatItem.conversation = AlitaConversationEntity.Conversation.newBuilder().mergeFrom(conversation).setUnreadCount(0).build();
            }
        }
        // Runs DispatchTask kind 8 on the background scheduler; the result is not observed, so
        // errors there do not reach this activity.
        Single.create(new DispatchTask(8, presenter)).subscribeOn(TaskSchedulers.background).subscribe();

        this.isActive = false;
        PressingRecordButton pressingButton = this.voicePopWidget.recordButton;
        // Only a button in state 2 is cancelled here. Its record timer is disposed, the button
        // returns to state 0 with its animator cancelled and its look reset, and the pressing
        // listener gets stopRecord2 with true. The inner test also accepts state 1, but this path
        // is reached only from state 2.
        if (pressingButton != null && pressingButton.getState() == 2) {
            // cancel the recording that is still in progress
            VoicePopWidget popWidget = this.voicePopWidget;
            Disposable recordTimer = popWidget.getRecordTask();
            if (recordTimer != null) {
                Disposer.dispose(recordTimer);
            }
            PressingRecordButton recordButton = popWidget.recordButton;
            if (recordButton != null) {
                com.tencent.mars.xlog.Log.f("MicroMsg.Kids.VoicePopWidget", "cancel state " + recordButton.getState(), null);
                if (recordButton.getState() == 2 || recordButton.getState() == 1) {
                    recordButton.setState(0);
                    ValueAnimator animator = recordButton.getAnimator();
                    if (animator != null) {
                        animator.cancel();
                    }
                    recordButton.resetAppearance();
                    recordButton.invalidate();
                    RecordButtonCallback listener = recordButton.getPressingListener();
                    if (listener != null) {
                        listener.stopRecord2(recordButton, true);
                    }
                }
            }
        }

        com.tencent.mars.xlog.Log.c("MicroMsg.Kids.VoicePlayer", "m_mediaPlayer == null && m_silkPloyer == null", null);
        // Clears the adapter's playing state so no item still shows voice playback after the
        // activity leaves the foreground.
        ListItemBinder.resetPlayingState(this.rvAdapter);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        com.tencent.mars.xlog.Log.f("MicroMsg.Kids.MessageActivity", "onDestroy", null);
        LoadingSpinView spinView = this.loadingSpinView;
        if (spinView != null) {
            // Cancelling the spinner animator stops it from running past destruction; the view is
            // null if onPagesLoaded never bound it.
            ValueAnimator animator = spinView.animator;
            if (animator != null) {
                animator.cancel();
            }
        }

        NetworkWarningView warningView = this.networkWarningView;
        if (warningView != null) {
            RxRuntime.unregisterBus(warningView);
        }

        // Recorder state 1 is cancelled through the VoiceManager singleton so a recording does not
        // outlive the activity.
        if (1 == VoiceManager.getInstance().recorder.state) {
            VoiceManager.getInstance().cancelRecord();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onCloseDrawerEvent(CloseDrawerEvent event) {
        // Returns the pager to page 0 unless it is already there.
        if (this.getViewPager().getCurrentItem() == 0) {
            return;
        }
        this.getViewPager().setCurrentItem(0);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onChatroomMemberUpdateEvent(RoomUsernameChecker event) {
        this.rvAdapter.d();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onPlayStop(RecordEvent event) {
        // Both onPlayStop and onRecordSend receive every RecordEvent, and each acts only on its
        // own types. Types 7 and 8 reset the playing state, and 8 also logs a playback error.
        int type = event.type;
        if (type == 7) {
            ListItemBinder.resetPlayingState(this.rvAdapter);
        }

        if (type == 8) {
            ListItemBinder.resetPlayingState(this.rvAdapter);
            com.tencent.mars.xlog.Log.f("MicroMsg.Kids.MessageActivity", "onPlayStop(): voice play end error", null);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onRecordSend(RecordEvent event) {
        int type = event.type;
        // Type 9 shows the auto-stop toast only when the pop widget's autoStop flag is set; other
        // flags or types do nothing here.
        if (type == 9) {
            if (this.voicePopWidget.autoStop) {
                Typeface typeface = ToastUtil.typeface;
                String tips = this.getString(2131755244);
                ToastUtil.makeToast(this, tips, 0).show();
            }
        }

        // Type 2 carries the recorded file path and duration in ms. A missing or empty file gets
        // an error toast, a duration under 500 ms gets a too-short toast and the record file is
        // deleted, and otherwise the voice is sent or, with autoStop set, opened in SttActivity.
        if (type == 2) {
            String path = event.path;
            File file = new File(path);
            boolean exists = file.exists();
            int duration = event.duration;
            String logText;
            if (!exists) {
                String tips;
                // Durations of 500 ms and more pick one message and shorter ones another, so 499
                // ms and 500 ms fall on different sides.
                if (duration >= 500) {
                    tips = this.getString(2131755239);
                } else {
                    tips = this.getString(2131755241);
                }

                this.showToast(-1, tips);
                logText = "file not exists";
            } else {
                // An empty file returns early after logging the duration, so the shared log line
                // at the end is skipped; its toast follows the same 500 ms split, with the
                // autoStop toast for short recordings.
                if (file.length() == 0L) {
                    if (duration >= 500) {
                        String tips = this.getString(2131755239);
                        this.showToast(-1, tips);
                    } else {
                        if (this.voicePopWidget.autoStop) {
                            Typeface typeface = ToastUtil.typeface;
                            String tips = this.getString(2131755244);
                            ToastUtil.makeToast(this, tips, 0).show();
                        } else {
                            String tips = this.getString(2131755241);
                            this.showToast(-1, tips);
                        }
                    }

                    KeepAliveHelper.logWithCode(duration, "file length 0 duration ", "MicroMsg.Kids.MessageActivity");
                    return;
                }

                // Too short: after the toast, the file at manager.recordFilePath is deleted, and
                // any exception from the deletion is swallowed so the handler still returns
                // normally.
                if (duration < 500) {
                    String tips;
                    if (this.voicePopWidget.autoStop) {
                        tips = this.getString(2131755244);
                    } else {
                        tips = this.getString(2131755240);
                    }

                    this.showToast(-1, tips);
                    VoiceManager manager = VoiceManager.getInstance();
                    try {
                        BitmapUtil.deleteFile(manager.recordFilePath);
                        return;
                    } catch (Exception e) {
                        return;
                    }
                }

                // Without autoStop the recording is sent as a voice message and the method returns
                // without the final log.
                if (!this.voicePopWidget.autoStop) {
                    com.tencent.mars.xlog.Log.f("MicroMsg.Kids.MessageActivity",
                            "voice file exists " + new File(path).exists() + " " + path, null);
                    MessagePresenter presenter = this.messagePresenter;
                    double durationValue = duration;
                    // voice length is rounded up to whole seconds and capped at 60 s
                    int voiceLength = Math.min((int) Math.ceil(durationValue / 1000.0)
                            * 1000, 60000);
                    String presenterConversation = presenter.conversationName;
                    // Uses the presenter's conversationName, not the activity field, and the AMR
                    // format number. The send is bound to the presenter's lifecycle scope, with
                    // success going to MessageResultHandler.onVoiceSent and errors to r0_2 kind 9.
                    BitmapUtil.subscribeWith(BitmapUtil.bindPresenter(Single.create(new VoiceSendTask(path, AlitaDefineEntity.VoiceMessageMediaFormat.kVoiceMessageMediaFormatAmr.getNumber(), voiceLength, presenterConversation)), presenter.getLifecycleScope()), MessageResultHandler.onVoiceSent,
                            new r0_2(9, presenter));
                    return;
                }

                // With autoStop set, SttActivity is opened with action 1, the file path and the
                // username, but only while the lifecycle is at least RESUMED; otherwise nothing is
                // started and only the log line runs.
                if (this.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) {
                    String username = this.conversationName;
                    String filePath = file.getPath();
                    Intent intent = new Intent(this, SttActivity.class);
                    intent.putExtra("exr_action", 1);
                    intent.putExtra("extr_media_path", filePath);
                    intent.putExtra("exr_username", username);
                    this.startActivity(intent);
                }

                logText = "voice trans size  " + file.length() + "path " + file.getPath();
            }

            com.tencent.mars.xlog.Log.f("MicroMsg.Kids.MessageActivity", logText, null);
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        com.tencent.mars.xlog.Log.f("MicroMsg.Kids.MessageActivity", requestCode + " " + resultCode + " " + data, null);
        if (requestCode == this.REQUEST_IMAGE_OR_VIDEO && resultCode == -1 && data != null) {
            AlbumMedia media = (AlbumMedia) data.getParcelableExtra("exr_select");
            if (media != null) {
                // Media type 1 is sent as an image with its thumbnail path and false. Any other
                // type is sent as a video through ContactMapper kind 4. A null image path returns
                // before the pager is moved.
                if (media.type == 1) {
                    KeepAliveHelper.logWithPrefix("result(): send img: ", media.path, "MicroMsg.Kids.MessageActivity");
                    MessagePresenter presenter = this.messagePresenter;
                    String path = media.path;
                    if (path == null) {
                        return;
                    }

                    presenter.sendMessage(path, media.thumbnailPath, false);
                    ViewPager pager = this.getViewPager();
                    // After a send the pager jumps back to page 0 without animation, so the user
                    // sees the chat list.
                    pager.setCurrentItem(0, false);
                } else {
                    KeepAliveHelper.logWithPrefix("result(): send video: ", media.path, "MicroMsg.Kids.MessageActivity");
                    MessagePresenter presenter = this.messagePresenter;
                    String presenterConversation = presenter.conversationName;
                    BitmapUtil.subscribeWith(BitmapUtil.bindPresenter(Single.create(new ContactMapper(media, 4, presenterConversation)), presenter.getLifecycleScope()), MessageResultHandler.onVideoSent, MessageResultHandler.onVideoSendError);
                    ViewPager pager = this.getViewPager();
                    pager.setCurrentItem(0, false);
                }
            }
        }

        if (requestCode == this.REQUEST_SIGHT && resultCode == -1 && data != null) {
            // Camera capture: a photo is sent with an empty thumbnail and true, and a video goes
            // through ContactMapper kind 5. If neither isPhoto nor isVideo is set, nothing is sent
            // but the pager still returns to page 0.
            SightCaptureResult result = (SightCaptureResult) data.getParcelableExtra("key_req_result");
            if (result != null) {
                if (result.isPhoto) {
                    KeepAliveHelper.logWithPrefix("result(): send img: ", result.picture_picturePath, "MicroMsg.Kids.MessageActivity");
                    MessagePresenter presenter = this.messagePresenter;
                    String picturePath = result.picture_picturePath;
                    presenter.sendMessage(picturePath, "", true);
                } else if (result.isVideo) {
                    com.tencent.mars.xlog.Log.f("MicroMsg.Kids.MessageActivity",
                            "result(): send video: " + result.videoPath + " " + result.videoThumbPath, null);
                    MessagePresenter presenter = this.messagePresenter;
                    String presenterConversation = presenter.conversationName;
                    BitmapUtil.subscribeWith(BitmapUtil.bindPresenter(Single.create(new ContactMapper(result, 5, presenterConversation)), presenter.getLifecycleScope()), MessageResultHandler.onSightVideoSent, MessageResultHandler.onSightVideoSendError);
                }

                ViewPager pager = this.getViewPager();
                pager.setCurrentItem(0, false);
            }
        }

        if (requestCode == this.REQUEST_TEXT && resultCode == -1 && data != null) {
            String text = data.getStringExtra("input_result");
            // An empty text is not sent.
            if (text != null && text.length() > 0) {
                // Unlike the other sends, this one is not bound to the presenter's lifecycle
                // scope, and it uses the activity's conversationName.
                BitmapUtil.subscribe(BitmapUtil.wrap(Single.create(new MessageSendTask(1, this.conversationName, text))), p0_2.A, p0_2.B);
            }
        }

        if (requestCode == this.REQUEST_SETTINGS && resultCode == -1) {
            Integer mode;
            if (data != null) {
                // With data present but no "extra_mode", the mode defaults to 2 and the list is
                // cleared; null data gives null, which does nothing.
                mode = data.getIntExtra("extra_mode", 2);
            } else {
                mode = null;
            }

            com.tencent.mars.xlog.Log.f("MicroMsg.Kids.MessageActivity", "mode " + mode, null);
            // Mode 2 empties the adapter's items and calls its d(), mode 3 finishes the activity,
            // and any other mode is ignored.
            if (mode == null || mode.intValue() != 2) {
                if (mode != null && mode.intValue() == 3) {
                    this.finish();
                }
            } else {
                this.rvAdapter.items.clear();
                this.rvAdapter.d();
            }
        }
    }

    /**
     * The message type picks one of four arguments for the same format string: 3, 43, 47, or any
     * other value for the last one. The result is shown as an icon toast.
     */
    public final void showMessageClearedToast(int msgType) {
        String text;
        if (msgType != 3) {
            if (msgType != 43) {
                if (msgType != 47) {
                    String format = this.getString(2131755228);
                    text = String.format(format, Arrays.copyOf(new Object[]{"\u5185\u5bb9"}, 1));
                } else {
                    String format = this.getString(2131755228);
                    text = String.format(format, Arrays.copyOf(new Object[]{"\u8868\u60c5"}, 1));
                }
            } else {
                String format = this.getString(2131755228);
                text = String.format(format, Arrays.copyOf(new Object[]{"\u89c6\u9891"}, 1));
            }
        } else {
            String format = this.getString(2131755228);
            text = String.format(format, Arrays.copyOf(new Object[]{"\u56fe\u7247"}, 1));
        }
        Typeface typeface = ToastUtil.typeface;
        ToastUtil.makeIconToast(this, text, this.getDrawable(2131230860)).show();
    }

    public final void bindContactHeader(ChatItem chatItem) {
        TextView nicknameView = this.tvNickname;
        AppUtils.getInstance();
        // The display name is ellipsized at 7 with the true flag. A null or blank result shows an
        // empty SpannableString, otherwise emoji spans sized at 12 sp, converted to px, are
        // applied.
        String nickname = BitmapUtil.ellipsize(chatItem.getDisplayName(), 7, true);
        BaseApplication application = BaseApplication.app;
        float textSize = DensityUtils.spToPx(RxRuntime.getAppContext(), 12.0F);
        nicknameView.setText(nickname != null && !RxRuntime.isBlank(nickname) ? AppUtils.applyEmojiSpans(nickname, (int) textSize) : new SpannableString(""));

        ImageView avatarView = this.ivContactAvatar;
        // Loads the avatar by its key into the view, with a fallback resource and the flag value
        // 892 passed as the call needs them.
        BitmapUtil.loadImage(chatItem.getAvatarKey(), avatarView, null, null, null, null, 2131230818, null, 892);
        // The actions page: clear the messages (kind 0), quit the group or delete the contact.
        this.viewDelete.setOnClickListener(new MessageClickListener(this, chatItem, 0));
        this.tvQuit.setOnClickListener(new MessageClickListener(this, chatItem, 1));
        // Only group chats show the save-chatroom button and change the quit text. For other chats
        // this method leaves tvSaveChatroom's visibility as the layout set it.
        if (chatItem.isGroupChat()) {
            this.tvSaveChatroom.setVisibility(View.VISIBLE);
            this.tvSaveChatroom.setOnClickListener(new ViewClickListener(9, this));
            this.tvQuit.setText(2131755108);

            AlitaContactEntity.Contact contact = chatItem.contact;
            int textResId;
            // The label depends on whether the contact is present and its masked flag equals 1; a
            // missing contact takes the second label.
            if (contact != null && (contact.getFlag() & AlitaDefineEntity.ContactFlag.kContactFlagContact.getNumber()) == 1) {
                textResId = 2131755230;
            } else {
                textResId = 2131755232;
            }

            this.tvSaveChatroom.setText(this.getString(textResId));
        }
    }

    /**
     * Static helper that inflates the action dialog for one message. Msg type 47 picks a different
     * save label, delete uses MessageMenuListener kind 0, and save uses the listener's other
     * constructor.
     */
    public static final void showMessageActionDialog(AlitaMessageEntity.Message message, MessageActivity activity) {
        View dialogView = LayoutInflater.from(activity).inflate(2131558470, null, false);

        DismissibleDialog dialog = AppHelpers.showDialog(activity, dialogView);

        TextView tvSave = (TextView) dialogView.findViewById(2131361924);
        TextView tvDelete = (TextView) dialogView.findViewById(2131361920);

        tvSave.setText(activity.getString(message.getMsgType() == 47 ? 2131755233 : 2131755231));

        // Delete button click listener
        tvDelete.setOnClickListener(new MessageMenuListener(activity, message, dialog, 0));

        // Save button click listener
        tvSave.setOnClickListener(new MessageMenuListener(message, activity, dialog));
    }

    /**
     * Static helper whose dialog has a single icon; tapping it runs MessageMenuListener kind 2 on
     * the message.
     */
    public static final void showSaveFileDialog(AlitaMessageEntity.Message message, MessageActivity activity) {
        View dialogView = LayoutInflater.from(activity).inflate(2131558471, null, false);

        DismissibleDialog dialog = AppHelpers.showDialog(activity, dialogView);

        ImageView ivIcon = (ImageView) dialogView.findViewById(2131362009);
        ((TextView) dialogView.findViewById(2131362013)).setText(activity.getString(2131755225));
        ivIcon.setImageResource(2131230862);
        ivIcon.setOnClickListener(new MessageMenuListener(activity, message, dialog, 2));
    }

    /**
     * Runs ContactMapper kind 3 with a one-element list holding the WRITE_EXTERNAL_STORAGE
     * permission name, bound to this activity. The outcome goes through MessageLongClickCallback,
     * which gets the message and this activity.
     */
    public final void handleMessageLongClick(AlitaMessageEntity.Message message) {
        com.tencent.mars.xlog.Log.a("MicroMsg.Kids.MessageActivity",
                "onMessageLongClick msgId " + message.getMsgid() + " channelName " + AppConfig.channel, null);
        BitmapUtil.bindActivity(Single.create(new ContactMapper(this, 3, RxRuntime.singletonListOf("android.permission.WRITE_EXTERNAL_STORAGE"))), this)
                .subscribe(new ResultCallbackWrapper(new MessageLongClickCallback(message, this), 8));
    }

    public final void deleteMessage(long id) {
        MVPContract$Presenter presenter = this.messagePresenter;
        // Deletes through IdLambda kind 3 in the presenter's lifecycle scope, with
        // MessageResultHandler's delete success and error handlers.
        BitmapUtil.subscribeWith(BitmapUtil.bindPresenter(Single.create(new IdLambda(id, 3)), presenter.getLifecycleScope()), MessageResultHandler.onDeleteSuccess, MessageResultHandler.onDeleteError);
    }

    /**
     * Turns the open loading dialog into a result view: the spinner hides, the icon shows resId
     * and the text shows msg. DeferredAction kind 13 runs on the dialog 2000 ms later. With no
     * loadingDialog nothing happens, and without the text view nothing is scheduled.
     */
    public final void showLoadingResult(int resId, String msg) {
        DismissibleDialog progressDialog = this.loadingDialog;
        com.tencent.mars.xlog.Log.a("MicroMsg.Kids.AlertUtil", "dismissLoading", null);
        if (progressDialog != null) {
            ProgressBar loadingIndicator = (ProgressBar) progressDialog.findViewById(R.id.progress_bar);
            if (loadingIndicator != null) {
                loadingIndicator.setVisibility(View.GONE);
            }

            ImageView resultIcon = (ImageView) progressDialog.findViewById(R.id.toast_icon);
            if (resultIcon != null) {
                resultIcon.setVisibility(View.VISIBLE);
                resultIcon.setImageResource(resId);
            }

            TextView messageView = (TextView) progressDialog.findViewById(R.id.toast_text);
            if (messageView != null) {
                messageView.setText(msg);
                messageView.postDelayed(new DeferredAction(13, progressDialog), 2000L);
            }
        }
    }

    @Override
    public final void finishSlideOut() {
        // From any page other than 0 the pager goes back to page 0 instead of finishing, so a
        // slide-out first returns to the chat page.
        if (super.getCurrentPage() != 0) {
            this.getViewPager().setCurrentItem(0);
        } else {
            super.finishSlideOut();
        }
    }

    @Override
    public final boolean canSwipeDismiss(SwipeDismissFrameLayout layout) {
        // Swipe dismissal is allowed only on page 0 and only when the record button is absent or
        // not in state 2.
        if (this.getViewPager().getCurrentItem() == 0) {
            PressingRecordButton recordButton = this.voicePopWidget.recordButton;
            if (recordButton == null || recordButton.getState() != 2) {
                return true;
            }
        }

        return false;
    }

    @Override
    public final void onPagesLoaded() {
        // All views are found here, so fields used by other callbacks stay null until the pages
        // are loaded.
        this.rvMessage = (RecyclerView) this.findView(2131362186);
        this.scrollBar = (RecycleScrollBar) this.findView(2131362187);
        this.noDataLayout = (TextView) this.findView(2131362191);
        this.networkWarningView = (NetworkWarningView) this.findView(2131362194);
        ViewGroup popContainer = (ViewGroup) this.findView(2131362185);
        this.voicePopWidget = new VoicePopWidget(this, popContainer);
        this.loadingSpinView = (LoadingSpinView) this.findView(2131362184);
        this.viewSaveFile = this.findView(2131362179);
        this.viewTop = this.findView(2131362183);
        this.viewDelete = this.findView(2131362178);
        this.viewEmpty = this.findView(2131362181);
        this.tvNickname = (TextView) this.findView(2131362175);
        this.tvSaveChatroom = (TextView) this.findView(2131362177);
        this.ivContactAvatar = (ImageView) this.findView(2131362173);
        this.tvCount = (TextView) this.findView(2131362174);
        this.tvQuit = (TextView) this.findView(2131362176);
        String username = this.getIntent().getStringExtra("exr_username");
        // A missing extra becomes "" and the activity finishes before the presenter is registered
        // or loaded.
        if (username == null) {
            username = "";
        }

        this.conversationName = username;
        if (username.length() == 0) {
            this.finish();
            return;
        }

        ScreenInfo screenInfo = DeviceInfo.screenInfo;
        DensityUtils.adjustPadding(this.noDataLayout, screenInfo.toSize(), screenInfo.dropHeight);
        this.getLifecycle().addObserver(this.messagePresenter);
        NetworkWarningView warningView = this.networkWarningView;
        if (warningView != null) {
            warningView.setup();
        }

        ArrayList list = new ArrayList<>();
        this.conversationName.endsWith("@chatroom");

        // The adapter starts with an empty list, which the presenter is expected to fill; this
        // activity serves as all three of its callbacks.
        ListItemBinder adapter = this.rvAdapter = new ListItemBinder(list, this, this, this);
        BitmapUtil.attachAdapter(this.rvMessage, adapter);
        this.rvMessage.getRecycledViewPool();
        this.layoutManager = new LinearLayoutManager(this);
        this.rvMessage.setLayoutManager(this.layoutManager);
        this.scrollBar.attachToRecyclerView(this.rvMessage);
        // The chat page's entries: hold to record, text, emoji, album and camera.
        ((PressingRecordButton) this.findView(R.id.message_btn_record)).setPressingListener(this.voicePopWidget);
        this.findView(R.id.message_iv_text).setOnClickListener(new MessageClickListener(this, null, 2));
        this.findView(R.id.message_tv_emoji).setOnClickListener(new MessageClickListener(this, null, 3));
        this.findView(R.id.message_iv_album).setOnClickListener(new MessageClickListener(this, null, 4));
        this.findView(R.id.message_iv_camera).setOnClickListener(new MessageClickListener(this, null, 5));
        // As in onNewIntent: the presenter loads the conversation, the spinner runs until it has.
        this.messagePresenter.initData(this.conversationName);
        this.setDotsVisible(false);
        this.loadingSpinView.startAnimation();
    }

    @Override
    public final boolean dispatchTouchEvent(MotionEvent ev) {
        // A null event is stored as null and later treated as y = 0 in the distance check below.
        this.lastTouchAction = ev != null ? Integer.valueOf(ev.getAction()) : null;

        // On devices DeviceInfo picks out, a touch within 10 dp of the list's bottom edge releases
        // the pop widget and dispatches at once, skipping the recording block. For example, an 800
        // px list at density 2 gives a 20 px band, so y = 785 (15 px) is inside it.
        if (DeviceInfo.isOppo()) {
            View listView = this.rvMessage;
            if (listView.getHeight() - (int) (ev != null ? ev.getY() : 0.0F) < DensityUtils.dpToPx(this, 10.0F)) {
                this.voicePopWidget.release();
                return super.dispatchTouchEvent(ev);
            }
        }

        // Action 1 is ACTION_UP; releasing the pop widget on each lift ends any press it was
        // tracking.
        if (ev != null && ev.getAction() == 1) {
            this.voicePopWidget.release();
        }

        PressingRecordButton recordButton = this.voicePopWidget.recordButton;
        // While the record button is in state 2 the event is consumed here with false and not
        // passed to child views, so the list cannot scroll during recording.
        if (recordButton != null && recordButton.getState() == 2) {
            return false;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public final Integer getDotsColor() {
        return (Integer) this.titleResLazy.getValue();
    }

    @Override
    public final ArrayList getPageList() {
        // Three page layouts in pager order; index 0 is the page the activity returns to after
        // sends, on drawer close and in finishSlideOut.
        return RxRuntime.newArrayList(new Integer[]{2131558479, 2131558526, 2131558525});
    }

    @Override
    public final int getLayoutId() {
        return 2131558528;
    }

    @Override
    public final int getBackIconResId() {
        return this.backIconResId;
    }

    @Override
    public final boolean isCircular() {
        // Reports isActive, so it is true while resumed and false after onPause.
        return this.isActive;
    }
}
