package com.tencent.wechatkids.ui.home;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.conversation.ConversationFragment;

import com.tencent.wechatkids.LayerB;
import com.tencent.wechatkids.R;
import com.tencent.wechatkids.application.WxApplication;
import com.tencent.wechatkids.ui.addcontact.AddContactMainActivity;
import com.tencent.wechatkids.ui.contact.list.ContactListActivity;
import com.tencent.wechatkids.ui.setting.SettingDeviceQrcodeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = WxApplication.class, qualifiers = LayerB.WATCH)
public class HomeMenuTest {

    /** The home pager's menu page opens the screen of the entry tapped. */
    @Test
    public void menuEntriesOpenTheirScreens() {
        LayerB.device();
        LayerB.startSdk();
        LayerB.bindWatch();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        LayerB.idle();
        ConversationFragment conv = (ConversationFragment) home.getSupportFragmentManager().findFragmentById(R.id.contact_list_container);
        conv.pager.setCurrentItem(1, false);
        LayerB.idle();
        RecyclerView menu = (RecyclerView) conv.findView(R.id.legacy_home_menu_rv);
        assertEquals(ContactListActivity.class.getName(), tap(home, menu, "通讯录"));
        assertEquals(AddContactMainActivity.class.getName(), tap(home, menu, "加朋友"));
        assertEquals(SettingDeviceQrcodeActivity.class.getName(), tap(home, menu, "监护人设置"));
    }

    /** Scrolls the entry's row onto the watch's screen (the list shows four) and taps it there. */
    private static String tap(HomeActivity home, RecyclerView menu, String title) {
        for (int p = 0; p < menu.getAdapter().getItemCount(); p++) {
            menu.scrollToPosition(p);
            LayerB.idle();
            View row = menu.getLayoutManager().findViewByPosition(p);
            if (row != null && title.equals(((TextView) row.findViewById(R.id.tv_nick_name)).getText().toString())) {
                LayerB.tap(home, row);
                break;
            }
        }
        LayerB.idle();
        return Shadows.shadowOf(home).getNextStartedActivity().getComponent().getClassName();
    }
}
