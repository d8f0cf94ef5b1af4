package com.tencent.wechatkids.ui.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import app.chat2.ConversationContactSource;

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
@Config(application = WxApplication.class, qualifiers = LayerB.WATCH, instrumentedPackages = "com.tencent.wechatkids.ui.message")
public class SaveChatroomTest {

    /**
     * A group chat saved to the contacts by a tap on its chat's label: the label follows, and the contact
     * list stars the group once the contacts are loaded again (as at the next start).
     */
    @Test
    public void groupSavedToTheContactsIsStarred() {
        LayerB.device();
        LayerB.startSdk();
        String watch = LayerB.bindWatch();
        String room = AlitaServer.get().createRoom("wxid_dad", "Family", watch);
        AlitaServer.get().sendText("wxid_dad", room, "hello");
        Intent in = new Intent(RuntimeEnvironment.getApplication(), MessageActivity.class).putExtra("exr_username", room);
        MessageActivity a = Robolectric.buildActivity(MessageActivity.class, in).setup().get();
        LayerB.until(() -> a.messagePresenter.session != null);
        a.tvSaveChatroom.performClick();
        String saved = a.getString(2131755230);
        LayerB.until(() -> saved.contentEquals(a.tvSaveChatroom.getText()));
        assertEquals(saved, a.tvSaveChatroom.getText().toString());

        ConversationContactSource.initContacts2();
        LayerB.until(() -> ConversationContactSource.pendingEvents.size() > 1);
        ContactListActivity list = Robolectric.buildActivity(ContactListActivity.class).setup().get();
        LayerB.until(() -> !list.presenter.starredContacts.isEmpty());
        assertTrue(list.presenter.starredContacts.stream().anyMatch(c -> c.getUsername().equals(room)));
    }
}
