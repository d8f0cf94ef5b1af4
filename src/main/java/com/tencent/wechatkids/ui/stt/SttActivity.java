/*
 * Shows the text recognised from a recorded voice clip. initViews reads the media path, username
 * and action from the launching intent and closes the screen when the path is empty or the action
 * is 0. Otherwise it creates a task id, starts voiceTrance on the file as PCM and shows a spinning
 * loading icon. The result arrives as a TaskResultEvent on the main thread, and onSttResultEvent
 * acts only on the event whose taskId matches. onDestroy runs a dispatch task and unregisters the
 * network warning from the bus.
 */
package com.tencent.wechatkids.ui.stt;

import app.support.AppUtils;

import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.ThreadMode;

import app.chat2.AlitaInstance;

import app.chat2.VoipSource;

import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.mars.xlog.Log;
import com.tencent.wechat.alita.proto.entity.AlitaCommonUtilEntity;
import com.tencent.wechat.alita.proto.entity.AlitaDefineEntity;
import com.tencent.wechatkids.R;
import com.tencent.wechatkids.ui.component.BaseActivity;
import com.tencent.wechatkids.ui.widget.view.NetworkWarningView;
import com.tencent.wechatkids.ui.widget.view.ObservableScrollView;
import com.tencent.wechatkids.ui.widget.view.ScrollViewBar;

import io.reactivex.Single;
import event.model.TaskResultEvent;

import app.widget.ScrollViewBarBinder;

import app.network.DensityUtils;

import app.media2.DispatchTask;

import app.notify.ViewClickDispatcher;

import app.rx.RxRuntime;

import ui.BitmapUtil;

import config.AppConfig;

import kotlin.jvm.internal.Intrinsics;

public final class SttActivity extends BaseActivity {
    public static final int DEFAULT_CODE = 0;
    /**
     * Read from the "exr_action" extra in initViews; 0 means the extra was absent or zero, and the
     * screen is closed.
     */
    public int action;
    public ScrollViewBar bar;
    public ViewGroup container;
    public ImageButton btnCancel;
    public ImageButton btnOk;
    public ObservableScrollView scrollView;
    public TextView tvText;
    public TextView tvFailed;
    public ImageView ivLoading;
    public NetworkWarningView networkWarning;
    /**
     * Holds the most recent matching event and is set before any view is touched, even when
     * recognition failed.
     */
    public TaskResultEvent lastResult;
    /**
     * Empty until initViews reads the intent; an empty path makes initViews finish the screen.
     */
    public String mediaPath = "";
    /**
     * Set from the task manager in initViews and compared with each incoming event's taskId. It
     * stays 0 until then.
     */
    public long taskId;
    public String username = "";

    /**
     * EventBus calls this on the main thread for every posted TaskResultEvent, so views can be
     * changed directly. A non-empty result such as "hello" shows the container, text and scroll
     * bar and stops the spinner. An empty result shows the failure label, hides the text and tints
     * the icon and the OK button.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onSttResultEvent(TaskResultEvent taskResultEvent) {
        Intrinsics.checkNotNullParameter(taskResultEvent, "event");
        // Only handle the result of the task started by this screen
        if (taskResultEvent.taskId != this.taskId) {
            return;
        }
        // Stored before the branch below, so it is kept in both the success and the failure case.
        this.lastResult = taskResultEvent;
        String result = taskResultEvent.result;
        // The result is used without a null check; an empty string is treated as a failed
        // recognition.
        if (result.length() > 0) {
            ViewGroup viewGroup = this.container;
            if (viewGroup == null) {
                Intrinsics.throwUninitializedPropertyAccessException("container");
                throw null;
            }
            viewGroup.setVisibility(View.VISIBLE);
            TextView textView = this.tvText;
            if (textView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("tvText");
                throw null;
            }
            textView.setText(result);
            ScrollViewBar scrollViewBar = this.bar;
            if (scrollViewBar == null) {
                Intrinsics.throwUninitializedPropertyAccessException("bar");
                throw null;
            }
            scrollViewBar.setVisibility(View.VISIBLE);
            // Swaps the spinner for the still image once the text is in place.
            setLoading(false);
            boolean configEnabled = AppConfig.enabled;
            // Success is reported with the same stat id as the failure branch; only the second
            // field differs.
            AppUtils.reportStat(21280, "15,0", null);
            return;
        }
        // Failure path: the spinner is stopped first, so the tint below applies to the still image
        // that setLoading(false) sets.
        setLoading(false);
        TextView failedView = this.tvFailed;
        if (failedView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("tvFailed");
            throw null;
        }
        failedView.setVisibility(View.VISIBLE);
        TextView textView = this.tvText;
        if (textView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("tvText");
            throw null;
        }
        textView.setVisibility(View.GONE);
        ImageView imageView = this.ivLoading;
        if (imageView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("ivLoading");
            throw null;
        }
        // SRC_IN keeps the icon's shape but replaces its colours with the resource colour.
        int color = getColor(2131099796);
        PorterDuff.Mode mode = PorterDuff.Mode.SRC_IN;
        imageView.setColorFilter(color, mode);
        ImageButton imageButton = this.btnOk;
        if (imageButton == null) {
            Intrinsics.throwUninitializedPropertyAccessException("btnOk");
            throw null;
        }
        // Tints the OK button's existing background drawable in place with the same SRC_IN mode.
        imageButton.getBackground().setColorFilter(getColor(2131099795), mode);
        boolean configEnabled = AppConfig.enabled;
        AppUtils.reportStat(21280, "15,1", null);
    }

    @Override
    public final int getLayoutId() {
        return 2131558457;
    }

    /**
     * Returning false turns off the base activity's swipe dismissal for this screen.
     */
    @Override
    public final boolean isSwipeDismissEnabled() {
        return false;
    }

    /**
     * Binds every view before reading the extras, because setLoading and the click listeners below
     * need the views already assigned. Each missing view throws with its field name.
     */
    @Override
    public final void initViews() {
        if (VoipSource.currentVoipState != AlitaDefineEntity.VoIPState.kVoIPStateInited) {
            finish();
        }
        View findViewById = findViewById(R.id.stt_fl_container);
        Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(R.id.stt_fl_container)");
        this.container = (ViewGroup) findViewById;
        View findViewById2 = findViewById(R.id.stt_tv_text);
        Intrinsics.checkNotNullExpressionValue(findViewById2, "findViewById(R.id.stt_tv_text)");
        this.tvText = (TextView) findViewById2;
        View findViewById3 = findViewById(R.id.stt_tv_failed);
        Intrinsics.checkNotNullExpressionValue(findViewById3, "findViewById(R.id.stt_tv_failed)");
        this.tvFailed = (TextView) findViewById3;
        View findViewById4 = findViewById(R.id.stt_sb_bar);
        Intrinsics.checkNotNullExpressionValue(findViewById4, "findViewById(R.id.stt_sb_bar)");
        this.bar = (ScrollViewBar) findViewById4;
        View findViewById5 = findViewById(R.id.stt_sv_text);
        Intrinsics.checkNotNullExpressionValue(findViewById5, "findViewById(R.id.stt_sv_text)");
        ObservableScrollView observableScrollView = (ObservableScrollView) findViewById5;
        this.scrollView = observableScrollView;
        // The scroll view reports its scrolling to a binder that wraps the bar, and the bar holds
        // a reference back to the scroll view.
        ScrollViewBar scrollViewBar = this.bar;
        if (scrollViewBar != null) {
            observableScrollView.setScrollViewListener(new ScrollViewBarBinder(scrollViewBar));
            scrollViewBar.scrollView = observableScrollView;
            View findViewById6 = findViewById(R.id.stt_btn_cancel);
            Intrinsics.checkNotNullExpressionValue(findViewById6, "findViewById(R.id.stt_btn_cancel)");
            this.btnCancel = (ImageButton) findViewById6;
            View findViewById7 = findViewById(R.id.stt_btn_ok);
            Intrinsics.checkNotNullExpressionValue(findViewById7, "findViewById(R.id.stt_btn_ok)");
            this.btnOk = (ImageButton) findViewById7;
            this.networkWarning = (NetworkWarningView) findView(R.id.network_warning);
            // Icon drawn left of the failure label, sized to 16 dp square so its size on screen
            // does not depend on density.
            Drawable drawable = getResources().getDrawable(2131230956);
            drawable.setBounds(0, 0, DensityUtils.dpToPx(this, 16.0f), DensityUtils.dpToPx(this, 16.0f));
            TextView textView = this.tvFailed;
            if (textView != null) {
                textView.setCompoundDrawables(drawable, null, null, null);
                View findViewById8 = findViewById(R.id.message_stt_iv_loading);
                Intrinsics.checkNotNullExpressionValue(findViewById8, "findViewById(R.id.message_stt_iv_loading)");
                this.ivLoading = (ImageView) findViewById8;
                // Absent extras become empty strings so that the length check below treats absent
                // and empty the same way. The key spellings must match the ones used by the code
                // that starts this screen.
                String stringExtra = getIntent().getStringExtra("extr_media_path");
                if (stringExtra == null) {
                    stringExtra = "";
                }
                this.mediaPath = stringExtra;
                String stringExtra2 = getIntent().getStringExtra("exr_username");
                if (stringExtra2 == null) {
                    stringExtra2 = "";
                }
                this.username = stringExtra2;
                // Defaults to 0 when the extra is absent, which leads to the "no action" branch
                // below.
                this.action = getIntent().getIntExtra("exr_action", 0);
                if (this.mediaPath.length() == 0) {
                    finish();
                    Log.j("MicroMsg.Kids.SttActivity", "no path", null);
                    return;
                } else if (this.action == 0) {
                    finish();
                    Log.j("MicroMsg.Kids.SttActivity", "no action", null);
                    return;
                } else {
                    setLoading(true);
                    ImageButton imageButton = this.btnCancel;
                    if (imageButton == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("btnCancel");
                        throw null;
                    }
                    // Cancel and OK share ViewClickDispatcher; the second argument (0 or 1) is the
                    // only value that differs between them.
                    imageButton.setOnClickListener(new ViewClickDispatcher(this, 0, 16));
                    ImageButton imageButton2 = this.btnOk;
                    if (imageButton2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("btnOk");
                        throw null;
                    }
                    imageButton2.setOnClickListener(new ViewClickDispatcher(this, 1, 16));
                    // The task id is taken before voiceTrance starts, so that the result event can
                    // be matched in onSttResultEvent.
                    this.taskId = AlitaInstance.get().getTaskManager().createTask();
                    // Hides the base activity's back button while this screen is open.
                    ImageView imageView = this.backButton;
                    if (imageView != null) {
                        imageView.setVisibility(View.GONE);
                    }
                    // Start converting the recorded voice to text
                    AlitaInstance.get().getCommonUtil().voiceTrance(this.taskId, this.mediaPath, AlitaCommonUtilEntity.VoiceTransEncodeType.kVoiceTransEncodeTypePcm);
                    setLoading(true);
                    ObservableScrollView observableScrollView2 = this.scrollView;
                    if (observableScrollView2 != null) {
                        // Mode 2 is View.OVER_SCROLL_NEVER, so the text area shows no over-scroll
                        // effect.
                        observableScrollView2.setOverScrollMode(2);
                        NetworkWarningView networkWarningView = this.networkWarning;
                        if (networkWarningView != null) {
                            networkWarningView.setup();
                        }
                        boolean configEnabled = AppConfig.enabled;
                        // Reported once per started recognition, before any result arrives.
                        AppUtils.reportStat(21280, "14,0", null);
                        return;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("scrollView");
                    throw null;
                }
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("tvFailed");
                throw null;
            }
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("bar");
            throw null;
        }
    }

    /**
     * Either branch leaves the icon visible. True shows the loading image and starts or restarts
     * the repeating animation. False cancels and detaches any animation and shows the still image.
     */
    public final void setLoading(boolean loading) {
        ImageView imageView = this.ivLoading;
        if (imageView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("ivLoading");
            throw null;
        }
        imageView.setVisibility(View.VISIBLE);
        if (loading) {
            ImageView imageView2 = this.ivLoading;
            if (imageView2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("ivLoading");
                throw null;
            }
            imageView2.setImageResource(2131230850);
            // The animation is loaded only when none is attached. Otherwise the attached one is
            // reset and started again, so a second setLoading(true) restarts it instead of adding
            // another.
            if (imageView2.getAnimation() == null) {
                Animation loadAnimation = AnimationUtils.loadAnimation(imageView2.getContext(), R.anim.loading_repeat);
                Intrinsics.checkNotNullExpressionValue(loadAnimation, "loadAnimation(ivLoading.\u2026t, R.anim.loading_repeat)");
                ImageView imageView3 = this.ivLoading;
                if (imageView3 != null) {
                    imageView3.startAnimation(loadAnimation);
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("ivLoading");
                    throw null;
                }
            }
            Animation animation = imageView2.getAnimation();
            animation.reset();
            animation.start();
            return;
        }
        // cancel stops the running animation, and clearAnimation detaches it, so a later
        // setLoading(true) sees null and loads a fresh one.
        Animation animation2 = imageView.getAnimation();
        if (animation2 != null) {
            animation2.cancel();
        }
        ImageView imageView4 = this.ivLoading;
        if (imageView4 != null) {
            imageView4.clearAnimation();
            ImageView imageView5 = this.ivLoading;
            if (imageView5 != null) {
                imageView5.setImageResource(2131230863);
                return;
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("ivLoading");
                throw null;
            }
        }
        Intrinsics.throwUninitializedPropertyAccessException("ivLoading");
        throw null;
    }

    /**
     * Builds a Single from a DispatchTask holding this activity and subscribes to it with no
     * handlers. The warning view is unregistered from the bus only if initViews assigned one.
     */
    @Override
    public final void onDestroy() {
        super.onDestroy();
        BitmapUtil.wrap(Single.create(new DispatchTask(12, this))).subscribe();
        NetworkWarningView networkWarningView = this.networkWarning;
        if (networkWarningView != null) {
            RxRuntime.unregisterBus(networkWarningView);
        }
    }
}
