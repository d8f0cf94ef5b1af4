package com.tencent.wechatkids.ui.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.ImageView;
import android.widget.TextView;

import app.media3.PathManager;

import com.tencent.wechatkids.LayerB;
import com.tencent.wechatkids.R;
import com.tencent.wechatkids.application.WxApplication;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = WxApplication.class, qualifiers = LayerB.WATCH)
public class SettingDeviceQrcodeActivityTest {

    @Before
    public void bound() {
        LayerB.device();
        LayerB.startSdk();
        LayerB.bindWatch();
    }

    /** The guardian screen asks the server for the device QR code and shows the saved image. */
    @Test
    public void fetchesAndShowsTheDeviceQrCode() {
        File dir = new File(PathManager.wechatPath, "deviceqrcode");
        for (File old : dir.exists() ? dir.listFiles() : new File[0]) old.delete(); // the path outlives a test
        SettingDeviceQrcodeActivity a = Robolectric.buildActivity(SettingDeviceQrcodeActivity.class).setup().get();
        LayerB.until(() -> dir.listFiles() != null && dir.listFiles().length == 1 && dir.listFiles()[0].length() > 0);
        LayerB.idle();
        assertEquals(1, dir.listFiles().length);
        assertFalse(((ImageView) a.ivQrcode$delegate.getValue()).hasOnClickListeners()); // the retry of a failed fetch
    }

    /** An SMS code that arrives while the screen is open is shown over it. */
    @Test
    public void showsAReceivedSmsCode() {
        SettingDeviceQrcodeActivity a = Robolectric.buildActivity(SettingDeviceQrcodeActivity.class).setup().get();
        a.onSmsCode("482913");
        LayerB.idle();
        TextView tip = a.findViewById(R.id.tips_tv);
        assertTrue(tip != null && tip.isShown());
        assertEquals("482913", tip.getText().toString());
    }
}
