package app.search;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.tencent.wechatkids.LayerB;
import com.tencent.wechatkids.R;
import com.tencent.wechatkids.application.WxApplication;
import com.tencent.wechatkids.ui.addcontact.SearchContactActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = WxApplication.class, qualifiers = LayerB.WATCH)
public class UserProfileUsernameUpdaterTest {

    /** A watch account with neither mobile nor account id is told on the search screen to bind a phone first. */
    @Test
    public void searchScreenTellsAnUnboundWatchToBindAPhone() {
        LayerB.device();
        LayerB.startSdk();
        LayerB.bindWatch();
        SearchContactActivity search = Robolectric.buildActivity(SearchContactActivity.class).setup().get();
        LayerB.until(() -> search.findViewById(R.id.tips_tv) != null);
        TextView tip = search.findViewById(R.id.tips_tv);
        assertEquals(search.getString(R.string.search_bind_phone), tip.getText().toString());
    }
}
