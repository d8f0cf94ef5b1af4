package com.tencent.wechatkids;

import android.app.Activity;
import android.app.Application;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;

import app.chat2.AlitaInstance;
import app.login.StartManager;

import com.tencent.wechat.alita.interfaces.Context;
import com.tencent.wechat.alita.interfaces.LoginManager;
import com.tencent.wechat.alita.proto.entity.AlitaDefineEntity;
import com.tencent.wechatkids.application.BaseApplication;
import stubs.alita.AlitaServer;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/**
 * The older program's tests run on a watch screen, on a device that has granted the start
 * permissions (and holds no ilink licence: the splash's licence check stays in force). Robolectric keeps static fields between tests, so the SDK
 * context of an earlier test (on an earlier AlitaServer) is dropped here.
 */
public final class LayerB {
    public static final String WATCH = "w227dp-h227dp-small-notlong-round-watch-xhdpi-keyshidden-nonav";

    public static Application device() {
        Application app = RuntimeEnvironment.getApplication();
        Shadows.shadowOf(app).grantPermissions("android.permission.READ_EXTERNAL_STORAGE",
                "android.permission.READ_PHONE_STATE", "android.permission.WAKE_LOCK", "android.permission.READ_SMS",
                "android.permission.RECORD_AUDIO", "android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE");
        // Bugly's crash handler would end the test JVM on an uncaught exception.
        Thread.setDefaultUncaughtExceptionHandler(null);
        AlitaInstance.context = null;
        AlitaInstance.ready = false;
        AlitaInstance.failed = false;
        AlitaInstance.logLevel = 1;
        BaseApplication.inBackground = false; // an earlier test may have sent the app to the background
        StartManager sm = (StartManager) StartManager.startLazy.getValue();
        sm.autoLogin.stop();
        sm.latestUser = null;
        sm.loggedIn = false;
        sm.loginState = AlitaDefineEntity.LoginState.kLoginStateIdle;
        return app;
    }

    /** Starts the SDK context as the splash does. */
    public static StartManager startSdk() {
        StartManager sm = (StartManager) StartManager.startLazy.getValue();
        sm.startAlita2(false);
        idle();
        return sm;
    }

    /**
     * The parent's phone (wxid_dad) binds the watch by its QR code, as the login screen would
     * have it; returns the watch's own account name once logged in.
     */
    public static String bindWatch() {
        AlitaServer server = AlitaServer.get();
        server.registerAccount("wxid_dad", "Dad", "dad");
        LoginManager lm = AlitaInstance.get().getLoginManager();
        lm.getBindQrCode(0L, "", "", 7);
        idle();
        String qr = server.latestQrCode();
        server.scanQrCode(qr, "wxid_dad", "Dad");
        server.confirmQrCode(qr);
        idle();
        lm.loginByBindQrCode(AlitaInstance.get().getTaskManager().createTask());
        idle();
        return AlitaInstance.get().getUserManager().getLoggedInUserProfile().getUserInfo().getUserName().getString();
    }

    /**
     * Logs username in by the login QR code, on the device as it starts (the phone of username
     * scans and confirms), and returns the program's SDK context.
     */
    public static Context loginAs(String username) {
        device();
        Context c = AlitaInstance.get();
        LoginManager lm = c.getLoginManager();
        lm.getLoginQrCode(1);
        ShadowLooper.idleMainLooper();
        AlitaServer s = AlitaServer.get();
        String uuid = s.latestQrCode();
        s.scanQrCode(uuid, username, username);
        s.confirmQrCode(uuid);
        ShadowLooper.idleMainLooper();
        lm.loginByLoginQrCode(2);
        ShadowLooper.idleMainLooper();
        return c;
    }

    /** Idles the main looper until done holds (work on Rx's io threads runs in real time), at most 5 s. */
    public static void until(java.util.function.BooleanSupplier done) {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * A finger tap at the centre of v, sent through the activity's (or a dialog's) window as a user's touch: it
     * lands on whatever is on top there, so a hidden or disabled view takes none.
     */
    public static void tap(Window.Callback a, View v) {
        int[] at = new int[2];
        v.getLocationInWindow(at);
        float x = at[0] + v.getWidth() / 2f, y = at[1] + v.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0);
        MotionEvent up = MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, x, y, 0);
        a.dispatchTouchEvent(down);
        a.dispatchTouchEvent(up);
        down.recycle();
        up.recycle();
        ShadowLooper.idleMainLooper();
    }

    /** One finger event (a MotionEvent action) at the centre of v through the activity's window, as tap's: a hold is a down, then time. */
    public static void touch(Window.Callback a, View v, int action) {
        int[] at = new int[2];
        v.getLocationInWindow(at);
        long t = SystemClock.uptimeMillis();
        MotionEvent e = MotionEvent.obtain(t, t, action, at[0] + v.getWidth() / 2f, at[1] + v.getHeight() / 2f, 0);
        a.dispatchTouchEvent(e);
        e.recycle();
        ShadowLooper.idleMainLooper();
    }

    public static void idle() {
        for (int i = 0; i < 20; i++) ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
    }
}
