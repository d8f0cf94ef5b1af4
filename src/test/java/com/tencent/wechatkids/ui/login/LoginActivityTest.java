package com.tencent.wechatkids.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.tencent.wechatkids.LayerB;
import com.tencent.wechatkids.R;
import com.tencent.wechatkids.application.WxApplication;
import com.tencent.wechatkids.ui.warn.WarnIlinkActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = WxApplication.class, qualifiers = LayerB.WATCH)
public class LoginActivityTest {

    /** The login screen puts its bind-code QR fragment into the QR container; without the device's licence it then warns. */
    @Test
    public void showsTheQrFragmentAndWarnsWithoutLicence() {
        LayerB.device();
        LayerB.startSdk();
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        LayerB.until(a::isFinishing);
        assertSame(a.qrCodeFragment, a.getSupportFragmentManager().findFragmentById(R.id.qr_container));
        assertEquals(2, a.qrCodeFragment.requestType);
        View qrImage = a.findViewById(R.id.qrcode_iv_image);
        assertTrue(qrImage != null && qrImage.hasOnLongClickListeners());
        assertEquals(WarnIlinkActivity.class.getName(), Shadows.shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }
}
