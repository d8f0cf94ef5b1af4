package com.tencent.wechatkids.ui.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.tencent.wechatkids.LayerB;
import com.tencent.wechatkids.application.WxApplication;
import com.tencent.wechatkids.ui.contact.list.ContactListActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import stubs.alita.AlitaServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = WxApplication.class, qualifiers = LayerB.WATCH, instrumentedPackages = "com.tencent.wechatkids.ui.message")
public class SaveChatroomTest {

    /** A finger swipe from right to left across the screen, the frames drawn until the pages settle. */
    private static void swipeLeft(MessageActivity a) {
        View root = a.getWindow().getDecorView();
        float w = root.getWidth(), y = root.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        a.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, w * 0.8f, y, 0));
        for (int i = 1; i <= 10; i++)
            a.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, w * (0.8f - i * 0.06f), y, 0));
        a.dispatchTouchEvent(MotionEvent.obtain(t, t + 110, MotionEvent.ACTION_UP, w * 0.2f, y, 0));
        Canvas frame = new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888));
        for (int i = 0; i < 60; i++) {
            ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
            root.draw(frame);
        }
    }

    private static void tap(MessageActivity a) {
        LayerB.tap(a, a.tvSaveChatroom);
        LayerB.idle();
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS); // the result toast's time
    }

    /** A bound watch in Dad's group Family, which holds one message. */
    private static String familyWithDad() {
        LayerB.device();
        LayerB.startSdk();
        String room = AlitaServer.get().createRoom("wxid_dad", "Family", LayerB.bindWatch());
        AlitaServer.get().sendText("wxid_dad", room, "hello");
        return room;
    }

    /** The group's chat, swiped to its info page. */
    private static MessageActivity openInfoPage(String room) {
        Intent in = new Intent(RuntimeEnvironment.getApplication(), MessageActivity.class).putExtra("exr_username", room);
        MessageActivity a = Robolectric.buildActivity(MessageActivity.class, in).setup().get();
        LayerB.until(() -> a.messagePresenter.session != null);
        LayerB.idle();
        swipeLeft(a);
        return a;
    }

    private static List<String> rows(ContactListActivity list) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.rvContact.getChildCount(); i++)
            out.add(((TextView) list.rvContact.getChildAt(i).findViewById(com.tencent.wechatkids.R.id.contact_item_name)).getText().toString());
        return out;
    }

    /**
     * In a group chat's info page, a tap on its label saves the group to the contacts and a second tap
     * takes it out again: the label and the open contact list follow each at once.
     */
    @Test
    public void savesAndRemovesGroupInOneOpenChat() {
        String room = familyWithDad();
        ContactListActivity list = Robolectric.buildActivity(ContactListActivity.class).setup().get();
        MessageActivity a = openInfoPage(room);
        tap(a);
        assertEquals(a.getString(2131755230), a.tvSaveChatroom.getText().toString());
        assertTrue(rows(list).toString(), rows(list).contains("群聊 (1)"));
        tap(a);
        assertEquals(a.getString(2131755232), a.tvSaveChatroom.getText().toString());
        assertFalse(rows(list).toString(), rows(list).contains("群聊 (1)"));
    }

    /** A group saved by a tap on its label is listed by a 通讯录 opened afterwards; removed by a second tap, it no longer is. */
    @Test
    public void freshListAfterRemoveHasNoGroup() {
        MessageActivity a = openInfoPage(familyWithDad());
        tap(a);
        ContactListActivity saved = Robolectric.buildActivity(ContactListActivity.class).setup().get();
        LayerB.until(() -> rows(saved).contains("群聊 (1)"));
        assertTrue(rows(saved).toString(), rows(saved).contains("群聊 (1)"));
        tap(a);
        ContactListActivity list = Robolectric.buildActivity(ContactListActivity.class).setup().get();
        LayerB.until(() -> !list.presenter.contacts.isEmpty());
        LayerB.idle();
        assertEquals("[通讯录, Dad]", rows(list).toString());
    }
}
