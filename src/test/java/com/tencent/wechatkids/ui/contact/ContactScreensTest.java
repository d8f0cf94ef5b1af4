package com.tencent.wechatkids.ui.contact;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import app.chat2.AlitaInstance;

import com.tencent.wechat.alita.proto.entity.AlitaContactEntity.VerifyContact;
import com.tencent.wechatkids.LayerB;
import com.tencent.wechatkids.application.WxApplication;
import com.tencent.wechatkids.ui.contact.list.ContactListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import stubs.alita.AlitaServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = WxApplication.class, qualifiers = LayerB.WATCH)
public class ContactScreensTest {

    private static ContactVerifyActivity verify(String watch, String from) {
        AlitaServer.get().requestFriend(from, watch, "hi");
        LayerB.idle();
        VerifyContact v = null;
        for (VerifyContact c : AlitaInstance.get().getContactManager().getVerifyContactList(0).getVerifyContactList())
            if (c.getUsername().equals(from)) v = c;
        Intent in = new Intent(RuntimeEnvironment.getApplication(), ContactVerifyActivity.class).putExtra("extra_verify", v.toByteArray());
        return Robolectric.buildActivity(ContactVerifyActivity.class, in).setup().get();
    }

    /** A tap on the decline button (showing an image on the screen) closes the request and adds no one; ContactVerifyActivityTest accepts one. */
    @Test
    public void verifyDeclineAddsNoOne() {
        LayerB.device();
        LayerB.startSdk();
        String watch = LayerB.bindWatch();
        ContactVerifyActivity decline = verify(watch, "wxid_kid3");
        assertNotNull(decline.rejectButton.getDrawable());
        assertTrue(decline.rejectButton.getHeight() > 0);
        LayerB.tap(decline, decline.rejectButton);
        LayerB.idle();
        assertTrue(decline.isFinishing());
        assertFalse(AlitaServer.get().contactsOf(watch).contains("wxid_kid3"));
    }

    /** The contact list draws a row for the watch's contact. */
    @Test
    public void contactListDrawsRows() {
        LayerB.device();
        LayerB.startSdk();
        LayerB.bindWatch();
        ContactListActivity list = Robolectric.buildActivity(ContactListActivity.class).setup().get();
        LayerB.until(() -> !list.presenter.contacts.isEmpty());
        list.rvContact.measure(View.MeasureSpec.makeMeasureSpec(454, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        list.rvContact.layout(0, 0, 454, 4000);
        assertTrue(list.rvContact.getChildCount() > 0);
    }
}
