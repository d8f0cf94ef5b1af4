package com.tencent.wechatkids.common;

import static org.junit.Assert.*;

import android.app.Application;
import android.content.Intent;
import android.os.SystemClock;
import android.provider.Settings;
import app.chat2.VoipSource;
import app.media3.PowerListener;
import camera2.CameraPolicy;
import com.tencent.wechat.alita.proto.entity.AlitaDefineEntity.VoIPState;
import com.tencent.wechatkids.LayerB;
import com.tencent.wechatkids.application.WxApplication;
import java.util.concurrent.TimeUnit;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import stubs.alita.AlitaServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = WxApplication.class, qualifiers = LayerB.WATCH)
public class ReceiversTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void login() {
        VoipSource.currentVoipState = VoIPState.kVoIPStateInited;
        LayerB.loginAs("kid");
    }

    @Test
    public void noDisturbTurnsDownTheRingingCall() throws InterruptedException {
        AlitaServer server = AlitaServer.get();
        server.addFriendship("kid", "mum");
        assertTrue(server.call("mum", "kid", 1));
        ShadowLooper.idleMainLooper();
        PhoneStateMonitor monitor = new PhoneStateMonitor();
        monitor.powerListener = new PowerListener(CameraPolicy.voipInterruptor());
        Intent changed = new Intent("com.tencent.wechatkids.ACTION_NO_DISTURB_MODE_CHANGED");

        monitor.onReceive(app, changed);
        Thread.sleep(50);
        ShadowLooper.idleMainLooper();
        assertEquals(VoIPState.kVoIPStateIncoming, VoipSource.currentVoipState);

        Settings.Global.putInt(app.getContentResolver(), "no_disturb_mode", 1);
        monitor.onReceive(app, changed);
        for (int i = 0; i < 200 && VoipSource.callFrom != null; i++) {
            Thread.sleep(10); // the reject runs on the computation scheduler
            ShadowLooper.idleMainLooper();
        }
        assertNull(VoipSource.callFrom);
        assertFalse(server.hangupCall("mum"));
    }

    @Test
    public void heartbeatRunsAtMostEveryThreeMinutesAndOnlyOnItsActions() {
        HeartbeatSync.lastHeartbeatTime = 0;
        HeartbeatSync.heartbeatCallback = new camera2.AlitaHolder();
        HeartbeatSync h = new HeartbeatSync();
        h.onReceive(app, new Intent("some.other.ACTION"));
        assertEquals(0, HeartbeatSync.lastHeartbeatTime);

        Intent beat = new Intent("com.tencent.wechatkids.HEARTBEAT_BROADCAST");
        h.onReceive(app, beat);
        long first = HeartbeatSync.lastHeartbeatTime;
        assertEquals(SystemClock.elapsedRealtime(), first);
        ShadowLooper.idleMainLooper(179, TimeUnit.SECONDS);
        h.onReceive(app, beat);
        assertEquals(first, HeartbeatSync.lastHeartbeatTime);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        h.onReceive(app, beat);
        assertTrue(HeartbeatSync.lastHeartbeatTime >= first + 180_000);
    }
}
