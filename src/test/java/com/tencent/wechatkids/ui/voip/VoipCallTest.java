package com.tencent.wechatkids.ui.voip;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import app.chat2.VoipSource;
import com.tencent.wechat.alita.proto.entity.AlitaDefineEntity.VoIPState;
import com.tencent.wechatkids.LayerB;
import com.tencent.wechatkids.application.WxApplication;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import stubs.alita.AlitaServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = WxApplication.class, qualifiers = LayerB.WATCH)
public class VoipCallTest {
    private final AlitaServer server = AlitaServer.get();

    @Before
    public void login() {
        VoipSource.currentVoipState = VoIPState.kVoIPStateInited;
        VoipSource.callFrom = null;
        LayerB.loginAs("kid");
        server.addFriendship("kid", "mum");
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void incomingCallRingsOpensTheCallScreenIsAnsweredAndHungUp() throws InterruptedException {
        assertTrue(server.call("mum", "kid", 1));
        ShadowLooper.idleMainLooper();
        NotificationManager nm = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
        Notification n = shadowOf(nm).getNotification("mum".hashCode());
        assertNotNull(n);
        Intent open = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals("mum", open.getStringExtra("exr_username"));
        assertNotNull("the call screen is this app's", RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(open, 0));

        VoipActivity a = Robolectric.buildActivity(VoipActivity.class, open).setup().get();
        ShadowLooper.idleMainLooper();
        VoipBigIconButton accept = a.findViewById(com.tencent.mm.R.id.voip_voice_accept_invite);
        assertEquals(android.view.View.VISIBLE, accept.getVisibility());
        assertEquals("接听", accept.bigIconText.getText().toString());
        assertTrue("its icon shows", accept.bigIconButton.getHeight() > 0);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.RECORD_AUDIO);
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS); // clicks count after the debounce interval
        LayerB.tap(a, accept.bigIconButton);
        for (int i = 0; i < 200 && a.getVoipState() != VoIPState.kVoIPStateTalking; i++) {
            Thread.sleep(10); // the accept runs on the computation scheduler
            ShadowLooper.idleMainLooper();
        }
        assertEquals(VoIPState.kVoIPStateTalking, a.getVoipState());
        android.widget.TextView time = a.findViewById(com.tencent.mm.R.id.voip_voice_time);
        LayerB.until(() -> time.getText().length() > 0); // the call timer ticks once a second
        assertTrue("the call timer runs", time.isShown() && time.getText().toString().matches("\\d\\d:\\d\\d"));
        assertTrue(server.speak("mum", new byte[320]));
        app.voip2.VoipCameraManager devices = app.voip2.VoipCameraManager.getInstance();
        app.voip2.AlitaAudioPlayer player = devices.audioPlayer;
        app.voip2.AudioCaptureState recorder = devices.audioRecorder;
        LayerB.tap(a, ((VoipBigIconButton) a.findViewById(com.tencent.mm.R.id.voip_voice_hangup_talking)).bigIconButton);
        assertFalse("hung up", server.speak("mum", new byte[320]));
        ShadowLooper.idleMainLooper();
        assertTrue(a.isFinishing());
        assertFalse("the call's end stops its player", player.playing);
        assertFalse("and its microphone", recorder.recording);
    }

    @Test
    public void pushOpensHomeWithoutACallAndTheCallNotificationDuringOne() {
        android.app.Application app = RuntimeEnvironment.getApplication();
        new VoipPushReceiver().onReceive(app, new Intent());
        assertEquals("com.tencent.wechatkids.ui.home.HomeActivity",
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        VoipSource.currentVoipState = VoIPState.kVoIPStateIncoming;
        VoipSource.callFrom = "mum";
        new VoipPushReceiver().onReceive(app, new Intent());
        assertNotNull(shadowOf(app.getSystemService(NotificationManager.class)).getNotification("mum".hashCode()));
    }

    @Test
    public void foregroundServiceHoldsANotificationWhileRunning() {
        EmptyForegroundService s = Robolectric.buildService(EmptyForegroundService.class).create().startCommand(0, 1).get();
        assertNotNull(shadowOf(s).getLastForegroundNotification());
        assertFalse(shadowOf(s).isForegroundStopped());
    }
}
