package com.tencent.wechatkids.ui.voip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Intent;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import app.chat2.AlitaInstance;
import app.chat2.VoipSource;
import app.voip.VoipHelper;
import com.tencent.mm.R;
import com.tencent.wechat.alita.proto.entity.AlitaDefineEntity.VoIPState;
import com.tencent.wechatkids.LayerB;
import com.tencent.wechatkids.application.WxApplication;
import java.util.concurrent.TimeUnit;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowLooper;
import stubs.alita.AlitaServer;

/** The older version's call screen: calls placed from it and calls ended by the other side. */
@RunWith(RobolectricTestRunner.class)
@Config(application = WxApplication.class, qualifiers = LayerB.WATCH)
public class VoipActivityTest {
    private final AlitaServer server = AlitaServer.get();
    private Application app;
    private String me;

    @Before
    public void bound() {
        VoipSource.currentVoipState = VoIPState.kVoIPStateInited;
        app = LayerB.device();
        LayerB.startSdk();
        me = LayerB.bindWatch();
        server.registerAccount("mum", "Mum", "mum");
        server.addFriendship(me, "mum");
        LayerB.idle();
    }

    @Test
    public void hangUpOfTheOtherSideClosesTheScreen() {
        assertTrue(server.call("mum", me, 1));
        LayerB.idle();
        Intent open = shadowOf(shadowOf(app.getSystemService(NotificationManager.class)).getNotification("mum".hashCode()).contentIntent).getSavedIntent();
        VoipActivity a = Robolectric.buildActivity(VoipActivity.class, open).setup().get();
        assertTrue(server.hangupCall("mum"));
        LayerB.until(a::isFinishing);
        assertTrue(a.isFinishing());
    }

    @Test
    public void outgoingCallRingsUntilCancelled() {
        server.sendText("mum", me, "call me"); // the chat the call is placed from
        LayerB.idle();
        VoipHelper.startVoipActivity(app, AlitaInstance.get().getConversationManager().getConversation("mum"), true, false);
        VoipActivity a = Robolectric.buildActivity(VoipActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        LayerB.until(() -> VoipSource.currentVoipState == VoIPState.kVoIPStateDialing);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS); // clicks count after the debounce interval
        LayerB.tap(a, ((VoipBigIconButton) a.findViewById(R.id.voip_voice_cancel_inviting)).bigIconButton);
        LayerB.until(a::isFinishing);
        assertTrue(a.isFinishing());
        assertEquals(2, server.messagesOf(me, "mum").size()); // the cancelled call's record
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // a sandbox of its own: DeviceInfo keeps the first camera check it makes
    public void incomingVideoCallShowsItsButtonsIsAnsweredAndHungUp() {
        shadowOf(app.getPackageManager()).setSystemFeature("android.hardware.camera.any", true);
        for (int facing = 0; facing < 2; facing++) { // a front and a back camera, else the call is taken as voice
            CameraCharacteristics ch = ShadowCameraCharacteristics.newCameraCharacteristics();
            shadowOf(ch).set(CameraCharacteristics.LENS_FACING, facing);
            shadowOf(ch).set(CameraCharacteristics.SENSOR_ORIENTATION, 90);
            shadowOf(app.getSystemService(CameraManager.class)).addCamera("" + facing, ch);
        }
        assertTrue(server.call("mum", me, 0));
        LayerB.idle();
        Intent open = shadowOf(shadowOf(app.getSystemService(NotificationManager.class)).getNotification("mum".hashCode()).contentIntent).getSavedIntent();
        VoipActivity a = Robolectric.buildActivity(VoipActivity.class, open).setup().get();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS); // clicks count after the debounce interval
        VoipBigIconButton accept = a.findViewById(R.id.voip_accept_video_invite);
        VoipBigIconButton reject = a.findViewById(R.id.voip_reject_video_invite);
        assertTrue(accept.isShown() && reject.isShown() && accept.getHeight() > 0 && reject.getHeight() > 0);
        assertEquals("接听 拒绝", accept.bigIconText.getText() + " " + reject.bigIconText.getText());
        android.widget.TextView caller = a.findViewById(R.id.voip_video_remote_talker_name);
        assertTrue("the caller is named", caller.isShown() && "Mum".contentEquals(caller.getText()));
        LayerB.tap(a, accept.bigIconButton);
        LayerB.until(() -> a.getVoipState() == VoIPState.kVoIPStateTalking);
        assertTrue("the call is live", server.speak("mum", new byte[320]));
        VoipBigIconButton hangup = a.findViewById(R.id.voip_hangup_video_talking);
        assertTrue(hangup.isShown() && hangup.getHeight() > 0 && "挂断".contentEquals(hangup.bigIconText.getText()));
        LayerB.tap(a, hangup.bigIconButton);
        LayerB.until(a::isFinishing);
        assertFalse("hung up", server.speak("mum", new byte[320]));
    }
}
