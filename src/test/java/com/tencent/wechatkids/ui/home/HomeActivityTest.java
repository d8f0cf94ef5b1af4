package com.tencent.wechatkids.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.tencent.wechatkids.LayerB;
import com.tencent.wechatkids.application.WxApplication;
import com.tencent.wechatkids.ui.contact.list.ContactListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = WxApplication.class, qualifiers = LayerB.WATCH)
public class HomeActivityTest {

    /** A bound watch opens its home pager, and its contact list holds the parent. */
    @Test
    public void homeAndContactListOpen() {
        LayerB.device();
        LayerB.startSdk();
        LayerB.bindWatch();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        LayerB.idle();
        assertFalse(home.isFinishing());
        ContactListActivity list = Robolectric.buildActivity(ContactListActivity.class).setup().get();
        LayerB.until(() -> !list.presenter.contacts.isEmpty());
        assertFalse(list.isFinishing());
        assertEquals("wxid_dad", list.presenter.contacts.get(0).getUsername());
    }
}
