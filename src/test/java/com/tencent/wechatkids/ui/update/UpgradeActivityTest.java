package com.tencent.wechatkids.ui.update;

import static org.junit.Assert.*;

import com.tencent.wechatkids.LayerB;
import com.tencent.wechatkids.application.WxApplication;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = WxApplication.class, qualifiers = LayerB.WATCH)
public class UpgradeActivityTest {

    @Test
    public void endsWhenPaused() {
        LayerB.loginAs("kid");
        ActivityController<UpgradeActivity> c = Robolectric.buildActivity(UpgradeActivity.class).setup();
        assertFalse(c.get().isFinishing());
        c.pause();
        assertTrue(c.get().isFinishing());
    }
}
