package com.tencent.wechatkids.ui.warn;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;
import app.device.IntBox;
import com.tencent.wechatkids.LayerB;
import com.tencent.wechatkids.application.BaseApplication;
import com.tencent.wechatkids.application.WxApplication;
import com.tencent.wechatkids.common.perf.NetworkStatus;
import com.tencent.wechatkids.ui.setting.SettingMainActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/** The warning screens: generic warning, mobile-network warning and incomplete ilink device info. */
@RunWith(RobolectricTestRunner.class)
@Config(application = WxApplication.class, qualifiers = LayerB.WATCH)
public class WarnScreensTest {

    @Test
    public void warningShowsItsTipAndQuitClosesEveryScreen() {
        LayerB.loginAs("kid");
        SettingMainActivity settings = Robolectric.buildActivity(SettingMainActivity.class).setup().get();
        Intent i = new Intent(RuntimeEnvironment.getApplication(), WarnActivity.class).putExtra("KEY_TIP", "storage full");
        WarnActivity w = Robolectric.buildActivity(WarnActivity.class, i).setup().get();
        ShadowLooper.idleMainLooper();
        assertEquals("storage full", w.tipView.getText().toString());

        LayerB.tap(w, w.exitButton);
        assertTrue(w.isFinishing());
        assertTrue(settings.isFinishing());
    }

    @Test
    public void networkWarningStaysOnMobileDataUntilTheConnectionDrops() {
        NetworkStatus status = (NetworkStatus) NetworkStatus.statusType.getValue();
        status.netType = 2;
        WarnNetworkActivity w = Robolectric.buildActivity(WarnNetworkActivity.class).setup().get();
        assertFalse(w.isFinishing());
        for (View v : new View[]{w.tipsView, w.confirmButton, w.quitButton}) assertNotEquals("", ((TextView) v).getText().toString());
        BaseApplication.postEvent(new IntBox(1));
        ShadowLooper.idleMainLooper();
        assertFalse(w.isFinishing());
        BaseApplication.postEvent(new IntBox(3));
        ShadowLooper.idleMainLooper();
        assertTrue(w.isFinishing());

        status.netType = 1;
        assertTrue(Robolectric.buildActivity(WarnNetworkActivity.class).setup().get().isFinishing());
    }

    @Test
    public void ilinkWarningAsksForInitWhereSupportedElseExplains() {
        Application app = RuntimeEnvironment.getApplication();
        WarnIlinkActivity unsupported = Robolectric.buildActivity(WarnIlinkActivity.class).setup().get();
        assertEquals(View.VISIBLE, unsupported.flTips.getVisibility());
        assertEquals(View.VISIBLE, unsupported.btnQuit.getVisibility());
        assertEquals(unsupported.getString(2131755132), unsupported.tvTips.getText().toString());

        Settings.Global.putInt(app.getContentResolver(), "ilink_support", 1);
        WarnIlinkActivity supported = Robolectric.buildActivity(WarnIlinkActivity.class).setup().get();
        assertEquals(View.VISIBLE, supported.tvInit.getVisibility());
        assertEquals(View.GONE, supported.flTips.getVisibility());
        assertTrue(shadowOf(app).getBroadcastIntents().stream()
                .anyMatch(b -> "com.tencent.wechatkids.ACTION_INIT_ILINK".equals(b.getAction())));
    }
}
