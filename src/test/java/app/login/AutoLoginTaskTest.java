package app.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.tencent.wechat.alita.proto.entity.AlitaDefineEntity.LoginState;
import com.tencent.wechatkids.LayerB;
import com.tencent.wechatkids.application.ApplicationCallback;
import com.tencent.wechatkids.application.WxApplication;

import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import stubs.alita.AlitaServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = WxApplication.class, qualifiers = LayerB.WATCH)
public class AutoLoginTaskTest {
    private String watch;

    @Before
    public void bindThenRestart() {
        LayerB.device();
        LayerB.startSdk();
        watch = LayerB.bindWatch();
        LayerB.device(); // the process starts again on the same device
    }

    /** A restart logs the stored account in again by itself. */
    @Test
    public void restartLogsInAgain() {
        StartManager sm = LayerB.startSdk();
        assertEquals(watch, sm.latestUser.getUsername());
        assertEquals(LoginState.kLoginStateLoggedIn, sm.loginState);
        assertFalse(sm.autoLogin.active);
    }

    /** A session the server ended fails; the retry runs only in the foreground, else it stops. */
    @Test
    public void failedAutoLoginRetriesOnlyInForeground() {
        TestScheduler clock = new TestScheduler();
        RxJavaPlugins.setComputationSchedulerHandler(s -> clock);
        AlitaServer.get().kickOut(watch);
        StartManager sm = LayerB.startSdk();
        sm.autoLogin.start(watch);
        LayerB.idle();
        assertTrue(sm.autoLogin.active);
        long first = sm.autoLogin.taskId;
        ApplicationCallback.instance = new ApplicationCallback();
        ApplicationCallback.instance.isForeground = true;
        clock.advanceTimeBy(3, TimeUnit.SECONDS);
        LayerB.idle();
        assertTrue(sm.autoLogin.taskId != first);
        assertEquals(1, sm.autoLogin.retryCount);
        ApplicationCallback.instance.isForeground = false;
        clock.advanceTimeBy(3, TimeUnit.SECONDS);
        LayerB.idle();
        RxJavaPlugins.setComputationSchedulerHandler(null);
        assertFalse(sm.autoLogin.active);
    }
}
