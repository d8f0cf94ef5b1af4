/*
 * Runs the login screen. initViews either sends the user back to SplashActivity when no
 * AlitaInstance is ready, or sets up the SMS observer, screen insets, action button and network
 * warning view. showQrCode chooses between a tutorial intro video and the plain QR code. setState
 * switches which of the action button, QR container and loading view are visible. LoginPresenter,
 * built with this activity as its view, calls setState and showQrCodeFragment and writes state and
 * loadingFragment directly as login events arrive. onPause and onResume share qrCodeShown,
 * videoFinished, pausedByActivity and savedVideoPosition to pause the intro video and seek back to
 * where it stopped.
 */
package com.tencent.wechatkids.ui.login;

import android.Manifest;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tencent.mars.xlog.Log;
import com.tencent.wechat.alita.proto.entity.AlitaDefineEntity;
import com.tencent.wechatkids.R;
import com.tencent.wechatkids.application.ApplicationCallback;
import com.tencent.wechatkids.application.BaseApplication;
import com.tencent.wechatkids.ui.component.BaseActivity;
import com.tencent.wechatkids.ui.start.SplashActivity;
import com.tencent.wechatkids.ui.widget.view.NetworkWarningView;

import java.util.List;

import events.ExitAppEvent;

import sms.SmsCodeListener;
import sms.SmsContentObserver;

import permission.PermissionResult;

import kotlin.Lazy;
import app.login2.LoginLoadingFragment;
import app.login2.LoginUiContract;
import app.login2.QrCodeFragment;
import app.login2.TutorialCompletionListener;

import com.tencent.wechatkids.common.perf.NetworkStatus;

import app.network.DensityUtils;

import app.device.WakeLockController;

import app.rx.RxRuntime;

import app.keepalive.KeepAliveHelper;

import ui.BitmapUtil;

import app.chat2.AlitaInstance;

import app.media3.PathManager;

import app.sound.SoundEffects;
import app.sound.RingPreparedListener;

import app.notify.ViewClickDispatcher;

import app.media.DispatchRunnable;

import device.info.DeviceInfo;
import device.info.ScreenInfo;
import camera2.CameraPolicy;

/**
 * Passes itself to LoginPresenter as the LoginUiContract view, and to SmsContentObserver as the
 * object that receives SMS callbacks.
 */
public final class LoginActivity extends BaseActivity implements LoginUiContract, SmsCodeListener
{
    public static final int DEFAULT_VALUE = 0;
    
    /**
     * The value is in milliseconds, 120000 ms being two minutes. getKeepAwakeTimeout returns it,
     * and onResume passes it to WakeLockController on every resume.
     */
    public final long keepAwakeTimeout = 120000L;
    
    /**
     * Starts at -1. setState returns early when asked for the current value, so its -1 branch only
     * runs after the state has moved away from -1. LoginPresenter writes 5 straight into this
     * field without going through setState.
     */
    public int state = -1;
    
    /**
     * Created once by showQrCodeFragment and reused for every later replace into the QR container.
     */
    public QrCodeFragment qrCodeFragment;
    
    /**
     * LoginPresenter swaps in a fresh LoginLoadingFragment each time it sees a wait-confirm
     * status.
     */
    public LoginLoadingFragment loadingFragment;
    
    public SmsContentObserver smsObserver;
    /**
     * These are kotlin Lazy handles, so each view is looked up on its first getValue() and cached
     * after that.
     */
    public final Lazy actionButtonView = lazyLoad(R.id.action);
    
    public final Lazy qrContainer = lazyLoad(R.id.qr_container);
    
    public final Lazy loadingView = lazyLoad(R.id.loading_container);
    
    public final Lazy videoContainer = lazyLoad(R.id.intro_video_container);
    
    public final Lazy videoView = lazyLoad(R.id.intro_video);
    
    public final Lazy qrBackgroundView = lazyLoad(R.id.login_background);
    
    public final Lazy rootBackgroundView = lazyLoad(R.id.login_root_background);
    
    public final Lazy networkWarningView = lazyLoad(R.id.login_network_warning);
    
    /**
     * Receives this activity as both its Context and its LoginUiContract view.
     */
    public final LoginPresenter presenter = new LoginPresenter(this, this);
    
    public boolean resumed;
    
    /**
     * Set only when showQrCode takes the intro-video path. It keeps the video from being chosen
     * again in this instance and gates the position save and restore in onPause and onResume.
     */
    public boolean qrCodeShown;
    
    public boolean videoFinished;
    
    /**
     * True only when onPause itself paused a playing, unfinished video. onResume reads it once and
     * then clears it.
     */
    public boolean pausedByActivity;
    
    /**
     * A position in milliseconds from VideoView.getCurrentPosition; onResume seeks to one past it.
     */
    public int savedVideoPosition;
    
    /**
     * Seek target that onPause and onResume use instead of savedVideoPosition once videoFinished
     * is set.
     */
    public int videoDuration;
    
    @Override
    public long getKeepAwakeTimeout()
    {
        return keepAwakeTimeout;
    }
    
    @Override
    public List<String> getRequiredPermissions()
    {
        // READ_SMS is the only permission requested; the SMS observer in initViews depends on it.
        return RxRuntime.singletonListOf(Manifest.permission.READ_SMS);
    }
    
    @Override
    public void initViews()
    {
        // With no ready AlitaInstance, the activity starts SplashActivity in a new task, finishes
        // and returns before any other setup. smsObserver then stays null, which the null check in
        // onDestroy covers.
        if (AlitaInstance.getIfReady() == null)
        {
            Log.j("MicroMsg.Kids.LoginActivity", "no context! recreate alita", null);
            Log.a("MicroMsg.Kids.StartUI", "gotoSplashView", null);
            Intent intent = new Intent(this, SplashActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            finish();
            return;
        }
        
        // Giving the observer a main-looper Handler makes its content-change callbacks run on the
        // UI thread. A missing SMS permission is only logged, and login carries on without it.
        smsObserver = new SmsContentObserver(this, new Handler(Looper.getMainLooper()));
        if (!smsObserver.checkSmsPermission(this))
        {
            Log.f("MicroMsg.Kids.LoginActivity", "no sms permission", null);
        }
        
        RxRuntime.getApplication();
        RxRuntime.postEvent(new ExitAppEvent("BaseApplication", RxRuntime.arrayToList(new String[]{LoginActivity.class.getName()})));
        
        View insetView = getLoadingView();
        ScreenInfo screenInfo = DeviceInfo.screenInfo;
        // The loading view gets insets worked out from the screen size and ScreenInfo.dropHeight.
        DensityUtils.applyScreenInsets(insetView, screenInfo.toSize(), screenInfo.dropHeight);
        
        getActionButton().setOnClickListener(new ViewClickDispatcher(this, 0, 11));
        // The button stays disabled until setState(1) enables it.
        getActionButton().setEnabled(false);
        ((NetworkWarningView) networkWarningView.getValue()).setup();
        setSwipeable(true);
        
        // View.post queues the runnable on the UI thread, so it runs after initViews has returned.
        getActionButton().post(new DispatchRunnable(this, 0, 9));
        
        BitmapUtil.logEvent("MicroMsg.Kids.LoginActivity");
    }
    
    public void initData()
    {
    }
    
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        SoundEffects.playEffect(R.raw.start_login, true, 28);
        super.onCreate(savedInstanceState);
        Log.f("MicroMsg.Kids.LoginActivity", "onCreate", null);
    }
    
    @Override
    public void onEnterAnimationComplete()
    {
        super.onEnterAnimationComplete();
        makeTranslucent();
    }
    
    @Override
    public void onResume()
    {
        resumed = true;
        ((NetworkStatus) NetworkStatus.statusType.getValue()).showNetAlarmIfNeeded(true);
        super.onResume();
        Log.f("MicroMsg.Kids.LoginActivity", "onResume", null);
        
        // The video position is restored only when the video path was used and neither the QR
        // container nor the loading view is showing. For example, a pause at 3500 ms with the
        // video unfinished seeks to 3501. A finished video seeks to videoDuration instead.
        if (qrCodeShown && getQrContainer().getVisibility() != View.VISIBLE && getLoadingView().getVisibility() != View.VISIBLE)
        {
            if (pausedByActivity)
            {
                getVideoView().setBackgroundColor(getColor(R.color.login_window_bg));
            }
            getVideoView().seekTo(videoFinished ? videoDuration : savedVideoPosition + 1);
        }
        // Cleared on every resume so that a later pause starts from false.
        pausedByActivity = false;
        WakeLockController.acquireWakeLock(keepAwakeTimeout);
    }
    
    @Override
    public void onPause()
    {
        super.onPause();
        resumed = false;
        
        // A finished video stores its duration. Otherwise the current position is stored only if
        // the video path was used; if not, the saved value is left as it was.
        if (videoFinished)
        {
            savedVideoPosition = videoDuration;
        }
        else if (qrCodeShown)
        {
            savedVideoPosition = getVideoView().getCurrentPosition();
        }
        // Only a video that is playing and not finished is paused, and pausedByActivity records
        // that this method paused it.
        if (getVideoView().isPlaying() && !videoFinished)
        {
            pausedByActivity = true;
            getVideoView().pause();
        }
    }
    
    @Override
    public void onDestroy()
    {
        super.onDestroy();
        Log.f("MicroMsg.Kids.LoginActivity", "onDestroy", null);
        
        // Unregisters the network warning view that initViews set up.
        NetworkWarningView warningView = (NetworkWarningView) networkWarningView.getValue();
        RxRuntime.unregisterBus(warningView);
        // When a QR fragment exists, this step only writes a log line.
        if (qrCodeFragment != null)
        {
            Log.f("MicroMsg.Kids.QRCodeFragment", "stop task", null);
        }
        // smsObserver is null when initViews redirected to SplashActivity, so it is unregistered
        // only if it was created.
        if (smsObserver != null)
        {
            getContentResolver().unregisterContentObserver(smsObserver);
        }
    }
    
    @Override
    public void onSmsCode(@NonNull String code)
    {
        if (AlitaDefineEntity.LoginQrCodeNotifyStatus.kLoginQrCodeNotifyStatusScaned == null)
        {
            Log.f("MicroMsg.Kids.LoginActivity", "onSmsCode", null);
            getSupportFragmentManager();
            throw null;
        }
    }
    
    @Override
    public void onReady()
    {
        // onReady hides the intro video view.
        getVideoView().setVisibility(View.GONE);
    }
    
    public void showQrCode()
    {
        Log.f("MicroMsg.Kids.LoginActivity", "showQrCode", null);
        
        // A stored time of 0, the default when the key is absent, counts as never shown.
        SharedPreferences sp = RxRuntime.getContext().getSharedPreferences("user", MODE_PRIVATE);
        long lastQrCodeTime = sp.getLong("qr_code_time_key", 0);
        
        // the intro video plays at most once every 15 days
        ApplicationCallback callback = ApplicationCallback.instance;
        // Every condition must hold. Take a timestamp 16 days old: 1382400000 ms have passed,
        // which is more than 1296000000, so that test passes. The video path also needs
        // qrCodeShown to be false, a non-null ApplicationCallback in the foreground, and a
        // reconnected network status.
        boolean useVideo = !qrCodeShown
                && (lastQrCodeTime == 0 || System.currentTimeMillis() - lastQrCodeTime > 1296000000L)
                && callback != null && callback.isForeground
                && CameraPolicy.networkStatus().isReconnected();
        
        if (useVideo)
        {
            ((View) rootBackgroundView.getValue()).setBackgroundColor(getColor(R.color.login_window_bg));
            
            // The timestamp and qrCodeShown are written before playback starts, so a start that
            // throws still counts as a showing.
            SharedPreferences.Editor editor = RxRuntime.getContext().getSharedPreferences("user", MODE_PRIVATE).edit();
            editor.putLong("qr_code_time_key", System.currentTimeMillis());
            editor.apply();
            qrCodeShown = true;
            
            // Both listeners are attached before start, so neither preparation nor completion is
            // missed.
            getVideoView().setOnCompletionListener(new TutorialCompletionListener(this, 0));
            getVideoView().setOnPreparedListener(new RingPreparedListener(3, this));
            // An exception here is only printed. The container is still shown and the QR fragment
            // is still attached afterwards.
            try
            {
                Uri uri = PathManager.getResourceUri(R.raw.app_tutorial);
                getVideoView().setVideoURI(uri);
                getVideoView().start();
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
            ((FrameLayout) videoContainer.getValue()).postDelayed(new DispatchRunnable(this, 1, 9), 7000L);
            ((FrameLayout) videoContainer.getValue()).setVisibility(View.VISIBLE);
            
            // The QR fragment is attached while its container stays hidden, so it is already in
            // place when the container is shown later.
            showQrCodeFragment();
            getQrContainer().setVisibility(View.GONE);
        }
        else
        {
            ((View) rootBackgroundView.getValue()).setBackgroundResource(R.mipmap.login_background);
            
            // Without the video, the QR code is shown at once and both the video container and the
            // loading view are hidden.
            showQrCodeFragment();
            getQrContainer().setVisibility(View.VISIBLE);
            
            View[] hideViews = new View[]{(FrameLayout) videoContainer.getValue(), getLoadingView()};
            for (View v : hideViews)
            {
                v.setVisibility(View.GONE);
            }
        }
    }
    
    public void setState(int state)
    {
        // A repeated state is ignored, so its sound effect and QR setup never run twice in a row.
        if (state == this.state)
        {
            return;
        }
        switch (state)
        {
            // INVISIBLE keeps the button's layout space while hiding it, whereas the QR container
            // is removed from layout with GONE.
            case -1:
                getActionButton().setVisibility(View.INVISIBLE);
                getQrContainer().setVisibility(View.GONE);
                getActionButton().setEnabled(false);
                break;
            // Enables the action button, plays a sound, shows the loading view and button, and
            // hides the QR container.
            case 1:
                getActionButton().setEnabled(true);
                SoundEffects.playEffect(R.raw.start_back1, false, 30);
                View[] scanedViews = new View[]{getLoadingView(), getActionButton()};
                for (View v : scanedViews)
                {
                    v.setVisibility(View.VISIBLE);
                }
                getQrContainer().setVisibility(View.GONE);
                break;
            // Hides the loading view and goes back through showQrCode, which can again choose the
            // intro video if its conditions hold.
            case 3:
                getLoadingView().setVisibility(View.GONE);
                showQrCode();
                getActionButton().setEnabled(false);
                break;
        }
        // A value with no case, such as 5, is only stored and logged.
        this.state = state;
        KeepAliveHelper.logWithCode(state, "changeState(): ", "MicroMsg.Kids.LoginActivity");
    }
    
    public TextView getActionButton()
    {
        return (TextView) actionButtonView.getValue();
    }
    
    public FrameLayout getQrContainer()
    {
        return (FrameLayout) qrContainer.getValue();
    }
    
    public VideoView getVideoView()
    {
        return (VideoView) videoView.getValue();
    }
    
    public View getLoadingView()
    {
        return (View) loadingView.getValue();
    }
    
    @Override
    public int getLayoutId()
    {
        return R.layout.login;
    }
    
    @Override
    public boolean isLoginCheckEnabled()
    {
        return false;
    }
    
    /**
     * Each call re-runs the replace transaction with the same fragment instance.
     * commitAllowingStateLoss lets the commit go through even after the activity's state has been
     * saved, where a plain commit would throw.
     */
    public void showQrCodeFragment()
    {
        Log.f("MicroMsg.Kids.LoginActivity", "showQrCodeFragment()", null);
        
        if (qrCodeFragment == null)
        {
            Log.f("MicroMsg.Kids.LoginUI", "getQRView", null);
            QrCodeFragment fragment = new QrCodeFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("tag_request_type", 2);
            fragment.setArguments(bundle);
            qrCodeFragment = fragment;
        }
        getSupportFragmentManager().beginTransaction().replace(R.id.qr_container, qrCodeFragment).commitAllowingStateLoss();
    }
    
    @Override
    public void onPermissionsGranted()
    {
        super.onPermissionsGranted();
        BaseApplication application = RxRuntime.getApplication();
        // The flag is cleared before initLog runs, so a later permission grant retries only if
        // something sets the flag again.
        if (application.logInitFailed)
        {
            application.logInitFailed = false;
            application.initLog();
        }
    }
    
    @Override
    public boolean onPermissionsFailed(@NonNull PermissionResult result)
    {
        return true;
    }
}
