package com.tencent.wechatkids.ui.addcontact;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import app.chat2.AlitaInstance;

import com.tencent.wechat.alita.proto.entity.AlitaDefineEntity;
import com.tencent.wechatkids.LayerB;
import com.tencent.wechatkids.application.WxApplication;
import com.tencent.wechatkids.ui.input.InputActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import stubs.alita.AlitaServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = WxApplication.class, qualifiers = LayerB.WATCH)
public class SearchContactActivityTest {

    /** Searching an account id opens the add screen for that account, whose button sends a friend request. */
    @Test
    public void searchesAndAsksToAdd() {
        LayerB.device();
        LayerB.startSdk();
        String watch = LayerB.bindWatch();
        AlitaServer.get().registerAccount("wxid_friend1", "Friend", "friend1");
        // the screen shows the watch's own account id (its branch for a watch without one is lost)
        AlitaServer.get().registerAccount(watch, "Watch", "kidwatch");
        SearchContactActivity search = Robolectric.buildActivity(SearchContactActivity.class).setup().get();
        // the field opens the on-screen keyboard, whose text comes back to it
        LayerB.tap(search, search.etText);
        ShadowActivity.IntentForResult keyboard = Shadows.shadowOf(search).getNextStartedActivityForResult();
        assertEquals(InputActivity.class.getName(), keyboard.intent.getComponent().getClassName());
        Shadows.shadowOf(search).receiveResult(keyboard.intent, Activity.RESULT_OK, new Intent().putExtra("input_result", "friend1"));
        LayerB.tap(search, search.btnSearch);
        LayerB.idle();
        Intent add = Shadows.shadowOf(search).getNextStartedActivity();
        assertEquals(AddContactActivity.class.getName(), add.getComponent().getClassName());
        assertEquals("wxid_friend1", add.getStringExtra("exr_username"));

        AddContactActivity a = Robolectric.buildActivity(AddContactActivity.class, add).setup().get();
        LayerB.tap(a, a.btnAdd);
        LayerB.idle();
        assertTrue(AlitaServer.get().acceptFriendRequest("wxid_friend1", watch));
    }

    /** A contact added by another task leaves the open add screen as it is. */
    @Test
    public void addScreenIgnoresAnotherTasksResult() {
        LayerB.device();
        LayerB.startSdk();
        LayerB.bindWatch();
        AlitaServer.get().registerAccount("wxid_friend1", "Friend", "friend1");
        AlitaServer.get().registerAccount("wxid_friend2", "Other", "friend2");
        Intent add = new Intent(RuntimeEnvironment.getApplication(), AddContactActivity.class).putExtra("exr_username", "wxid_friend1");
        AddContactActivity a = Robolectric.buildActivity(AddContactActivity.class, add).setup().get();
        AlitaInstance.get().getContactManager().addToContact(AlitaInstance.get().getTaskManager().createTask(), "wxid_friend2",
                AlitaDefineEntity.ContactAddScene.kContactAddSceneSearchWeixin);
        LayerB.idle();
        assertFalse(a.isFinishing());
    }
}
