package com.tencent.wechatkids.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ImageView;

import app.chat2.AlitaInstance;
import com.tencent.wechatkids.LayerB;
import com.tencent.wechatkids.R;
import com.tencent.wechatkids.application.WxApplication;
import com.tencent.wechatkids.ui.home.HomeActivity;
import com.tencent.wechat.alita.proto.entity.AlitaDefineEntity;
import com.tencent.wechatkids.ui.warn.WarnIlinkActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import stubs.alita.AlitaServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = WxApplication.class, qualifiers = LayerB.WATCH)
public class LoginActivityTest {

    /** Robolectric leaves a finished screen undestroyed: its presenter would follow the next test's QR code. */
    private ActivityController<LoginActivity> screen;

    @After
    public void destroyScreen() {
        screen.destroy();
    }

    /** The login screen puts its bind-code QR fragment into the QR container; without the device's licence it then warns. */
    @Test
    public void showsTheQrFragmentAndWarnsWithoutLicence() {
        LayerB.device();
        LayerB.startSdk();
        LoginActivity a = (screen = Robolectric.buildActivity(LoginActivity.class).setup()).get();
        LayerB.until(a::isFinishing);
        assertSame(a.qrCodeFragment, a.getSupportFragmentManager().findFragmentById(R.id.qr_container));
        assertEquals(2, a.qrCodeFragment.requestType);
        View qrImage = a.findViewById(R.id.qrcode_iv_image);
        assertTrue(qrImage != null && qrImage.hasOnLongClickListeners());
        assertEquals(WarnIlinkActivity.class.getName(), Shadows.shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    /** Below the licence check (as if it had passed): the fragment fetches the bind code. */
    private LoginActivity fetchCode() {
        LayerB.device();
        LayerB.startSdk();
        LoginActivity a = (screen = Robolectric.buildActivity(LoginActivity.class).setup()).get();
        LayerB.until(a::isFinishing);
        a.qrCodeFragment.fetchQrCode();
        return a;
    }

    /** The QR code fetched from the server is shown in the fragment's image in place of the loading image. */
    @Test
    public void showsTheFetchedQrCode() {
        ImageView qr = fetchCode().findViewById(R.id.qrcode_iv_image);
        LayerB.until(() -> qr.getDrawable() != null);
        assertNotNull(qr.getDrawable());
        assertEquals(View.VISIBLE, qr.getVisibility());
        assertNull(((ImageView) ((View) qr.getParent()).findViewById(R.id.qrcode_iv_placeholder)).getDrawable());
    }

    /**
     * The parent's phone scans: the login screen goes to its scanned state (1) with the loading
     * fragment; it confirms: the watch logs in by the bind code, shows the login success and
     * starts HomeActivity.
     */
    @Test
    public void scanShowsTheLoadingScreenAndConfirmLogsIn() {
        LoginActivity a = fetchCode();
        LayerB.idle();
        AlitaServer server = AlitaServer.get();
        String qr = server.latestQrCode();
        server.scanQrCode(qr, "wxid_dad", "Dad");
        LayerB.idle();
        assertEquals(1, a.state);
        assertSame(a.loadingFragment, a.getSupportFragmentManager().findFragmentById(R.id.loading_container));
        assertEquals(View.VISIBLE, a.getLoadingView().getVisibility());
        Shadows.shadowOf(a).clearNextStartedActivities();
        server.confirmQrCode(qr);
        LayerB.idle();
        assertEquals(AlitaDefineEntity.LoginState.kLoginStateLoggedIn, AlitaInstance.get().getLoginManager().getLoginState());
        assertEquals(5, a.state);
        assertEquals(HomeActivity.class.getName(), Shadows.shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }
}
