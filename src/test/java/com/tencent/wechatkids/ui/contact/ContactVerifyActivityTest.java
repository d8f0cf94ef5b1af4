package com.tencent.wechatkids.ui.contact;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import app.chat2.AlitaInstance;

import com.tencent.wechat.alita.proto.entity.AlitaContactEntity.VerifyContact;
import com.tencent.wechatkids.LayerB;
import com.tencent.wechatkids.application.WxApplication;
import com.tencent.wechatkids.ui.home.HomeActivity;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import stubs.alita.AlitaServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = WxApplication.class, qualifiers = LayerB.WATCH)
public class ContactVerifyActivityTest {

    private ContactVerifyActivity open(String watch, String from) {
        AlitaServer.get().requestFriend(from, watch, "hi, I am " + from);
        LayerB.idle();
        VerifyContact v = null;
        for (VerifyContact c : AlitaInstance.get().getContactManager().getVerifyContactList(0).getVerifyContactList())
            if (c.getUsername().equals(from)) v = c;
        Intent in = new Intent(RuntimeEnvironment.getApplication(), ContactVerifyActivity.class)
                .putExtra("extra_verify", v.toByteArray());
        return Robolectric.buildActivity(ContactVerifyActivity.class, in).setup().get();
    }

    /** A tap on the accept button makes both friends and goes home, where the next request opens its screen. */
    @Test
    public void acceptsFriendRequest() {
        LayerB.device();
        LayerB.startSdk();
        String watch = LayerB.bindWatch();
        // the request arrives while the home screen shows the conversations
        Robolectric.buildActivity(HomeActivity.class).setup();
        LayerB.idle();
        ContactVerifyActivity a = open(watch, "wxid_kid2");
        LayerB.tap(a, a.acceptButton);
        LayerB.until(() -> AlitaServer.get().contactsOf(watch).contains("wxid_kid2"));
        assertTrue(AlitaServer.get().contactsOf(watch).contains("wxid_kid2"));
        assertEquals(HomeActivity.class.getName(), Shadows.shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        Shadows.shadowOf(a).clearNextStartedActivities();
        // home ends the accept 2 s after its answer
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        AlitaServer.get().requestFriend("wxid_kid3", watch, "hi");
        LayerB.idle();
        Intent next = Shadows.shadowOf(a).getNextStartedActivity();
        assertEquals(ContactVerifyActivity.class.getName(), next.getComponent().getClassName());
    }
}
