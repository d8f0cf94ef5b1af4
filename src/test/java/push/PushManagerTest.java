package push;

import static org.junit.Assert.*;

import android.content.SharedPreferences;
import com.tencent.wechat.alita.proto.entity.AlitaDefineEntity.LoginState;
import com.tencent.wechatkids.LayerB;
import com.tencent.wechatkids.application.WxApplication;
import event.model.LoginStateEvent;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Push registration state across login changes (no push token is ever stored, so none is sent). */
@RunWith(RobolectricTestRunner.class)
@Config(application = WxApplication.class, qualifiers = LayerB.WATCH)
public class PushManagerTest {

    @Test
    public void aRegistrationIsDroppedLocallyWhenTheSessionEnds() {
        LayerB.loginAs("kid");
        SharedPreferences user = RuntimeEnvironment.getApplication().getSharedPreferences("user", 0);
        PushState.state = 2;
        PushState.INSTANCE.onLoginStateChange(new LoginStateEvent(LoginState.kLoginStateLoggedIn, "", ""));
        assertEquals(2, PushState.state);

        PushState.INSTANCE.onLoginStateChange(new LoginStateEvent(LoginState.kLoginStateKickedOut, "", ""));
        assertEquals(0, PushState.state);
        assertEquals(0, user.getInt("push_token_state_key", -1));
        assertTrue(user.getLong("push_token_unreg_time_key", 0) > 0);
    }
}
