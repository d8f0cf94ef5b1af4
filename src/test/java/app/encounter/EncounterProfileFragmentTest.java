package app.encounter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import app.chat2.KidsSource;
import app.util.AppHelpers;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedOutputStream;
import com.tencent.wechatkids.LayerB;
import com.tencent.wechatkids.application.WxApplication;
import com.tencent.wechatkids.ui.encounter.EncounterActivity;
import com.tencent.wechatkids.ui.message.MessageActivity;

import java.io.ByteArrayOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import stubs.alita.AlitaServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = WxApplication.class, qualifiers = LayerB.WATCH)
public class EncounterProfileFragmentTest {

    private String watch;

    /**
     * Logs the watch in and opens the shake screen; nobody else shakes on the stand-in server, so
     * its shake-get answer matching wxid_kid2 is handed to KidsSource as the SDK would.
     */
    private EncounterProfileFragment matchKid() throws Exception {
        Shadows.shadowOf(LayerB.device()).grantPermissions("android.permission.BLUETOOTH", "android.permission.BLUETOOTH_ADMIN",
                "android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION");
        LayerB.startSdk();
        watch = LayerB.bindWatch();
        EncounterActivity a = Robolectric.buildActivity(EncounterActivity.class).setup().get();
        ByteArrayOutputStream header = new ByteArrayOutputStream(), match = new ByteArrayOutputStream(), body = new ByteArrayOutputStream();
        CodedOutputStream h = CodedOutputStream.newInstance(header), m = CodedOutputStream.newInstance(match), b = CodedOutputStream.newInstance(body);
        h.writeInt32(1, 0);
        h.writeBytes(2, ByteString.EMPTY);
        h.flush();
        // match id, username, nickname, avatar url, antispam ticket
        m.writeString(1, "match1");
        m.writeString(2, "wxid_kid2");
        m.writeString(3, "Kid");
        m.writeString(4, "");
        m.writeString(5, "ticket");
        m.flush();
        b.writeBytes(1, ByteString.copyFrom(header.toByteArray()));
        b.writeBytes(2, ByteString.copyFrom(match.toByteArray()));
        b.flush();
        KidsSource.INSTANCE.onSendRequestComplete(0L, 3832, 0, body.toByteArray());
        LayerB.idle();
        return a.foundFragment;
    }

    /** A failed add request ends the waiting: the add button (its image), shrunk away by the press, shows again. */
    @Test
    public void failedAddShowsTheButtonAgain() throws Exception {
        EncounterProfileFragment f = matchKid();
        assertNotNull(f.actionButton.getDrawable());
        // the watch's session ends, so the add request fails with the server's not-logged-in error
        AlitaServer.get().kickOut(watch);
        LayerB.tap(f.requireActivity(), f.actionButton);
        LayerB.idle();
        assertEquals(0, f.actionButton.getVisibility());
        assertEquals(1.0f, f.actionButton.getScaleY(), 0f);
        assertEquals(AppHelpers.getColorCompat(f.requireContext(), 2131099806), f.avatarView.color);
    }

    /** Once the matched kid is a contact, a message from it opens the chat with it and closes the shake screen. */
    @Test
    public void messageFromTheMatchOpensItsChat() throws Exception {
        EncounterProfileFragment f = matchKid();
        AlitaServer.get().registerAccount("wxid_kid2", "Kid", "kid2");
        AlitaServer.get().addFriendship(watch, "wxid_kid2");
        AlitaServer.get().sendText("wxid_kid2", watch, "hi");
        LayerB.idle();
        Intent chat = Shadows.shadowOf(f.activity).getNextStartedActivity();
        assertEquals(MessageActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("wxid_kid2", chat.getStringExtra("exr_username"));
        assertTrue(f.activity.isFinishing());
    }
}
