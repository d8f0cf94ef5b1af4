package com.tencent.wechatkids.ui.update;

import static org.junit.Assert.*;

import com.tencent.wechatkids.KidsLogin;
import com.tencent.wechatkids.application.WxApplication;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = WxApplication.class, qualifiers = KidsLogin.WATCH_QUALIFIERS)
public class UpgradeActivityTest {

    @Test
    public void showsTheVersionAndEndsWhenPaused() {
        KidsLogin.as("kid");
        ActivityController<UpgradeActivity> c = Robolectric.buildActivity(UpgradeActivity.class).setup();
        assertEquals("1.7.5", c.get().tvSubtitle.getText().toString());
        assertFalse(c.get().isFinishing());
        c.pause();
        assertTrue(c.get().isFinishing());
    }
}
