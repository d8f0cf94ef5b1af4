package com.tencent.wechatkids.ui.encounter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.pm.PackageManager;

import com.tencent.wechatkids.LayerB;
import com.tencent.wechatkids.application.WxApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import stubs.alita.AlitaServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = WxApplication.class, qualifiers = LayerB.WATCH)
public class EncounterActivityTest {

    /** Two watches shaking together match; adding the match sends it a friend request. */
    @Test
    public void shakeMatchesAndAdds() throws Exception {
        Application app = LayerB.device();
        // a watch grants the normal permissions its manifest asks for (Bluetooth among them)
        Shadows.shadowOf(app).grantPermissions(app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions);
        BluetoothAdapter.getDefaultAdapter().enable();
        LayerB.startSdk();
        String watch = LayerB.bindWatch();
        AlitaServer.get().registerAccount("wxid_kid2", "Lily", "lily");
        AlitaServer.get().shake("wxid_kid2");
        EncounterActivity enc = Robolectric.buildActivity(EncounterActivity.class).setup().get();
        LayerB.until(() -> enc.matched);
        assertEquals("wxid_kid2", enc.foundFragment.profile.username);
        LayerB.tap(enc, enc.foundFragment.actionButton);
        LayerB.idle();
        assertTrue(AlitaServer.get().acceptFriendRequest("wxid_kid2", watch));
    }
}
