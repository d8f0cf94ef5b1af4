package com.tencent.wechatkids.ui.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import app.chat2.AlitaInstance;

import com.tencent.wechatkids.LayerB;
import com.tencent.wechatkids.application.WxApplication;
import com.tencent.wechatkids.ui.warn.WarnIlinkActivity;

import ilink.IlinkManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = WxApplication.class, qualifiers = LayerB.WATCH)
public class SplashActivityTest {

    @Before
    public void setUp() {
        LayerB.device();
    }

    private static String next(Class<? extends Activity> screen) {
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        Activity a = Robolectric.buildActivity(screen).setup().get();
        LayerB.until(a::isFinishing);
        assertTrue(a.isFinishing());
        return Shadows.shadowOf(a).getNextStartedActivity().getComponent().getClassName();
    }

    /** Without the device's ilink licence the splash warns and starts nothing else. */
    @Test
    public void noLicenceWarns() {
        IlinkManager.productId = 0;
        assertEquals(WarnIlinkActivity.class.getName(), next(SplashActivity.class));
        assertTrue(!AlitaInstance.ready);
    }
}
