package com.tencent.wechatkids.ui.setting;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.Button;
import android.widget.TextView;
import com.tencent.wechatkids.data.album.AlbumMedia;
import app.chat2.AlitaInstance;
import app.chat2.ApplicationCallbacks;
import app.media3.PathManager;
import com.tencent.wechatkids.LayerB;
import com.tencent.wechatkids.application.WxApplication;
import com.tencent.wechatkids.ui.login.LoginActivity;
import com.tencent.wechatkids.ui.update.UpgradeActivity;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.TimeUnit;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import stubs.alita.AlitaServer;

/** The settings screens of the older version, over the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = WxApplication.class, qualifiers = LayerB.WATCH)
public class SettingScreensTest {

    @Before
    public void login() {
        LayerB.loginAs("kid");
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS); // taps count after the debounce interval
    }

    @Test
    public void settingsHubOpensVersionLogoutAndFeedback() {
        SettingMainActivity a = Robolectric.buildActivity(SettingMainActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        for (TextView v : new TextView[]{a.btnVersionInfo, a.btnLogout, a.tvFeedback}) assertNotEquals("", v.getText().toString());
        LayerB.tap(a, a.btnVersionInfo);
        assertEquals(UpgradeActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        LayerB.tap(a, a.btnLogout);
        assertEquals(SettingLogoutActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        LayerB.tap(a, a.tvFeedback);
        assertEquals(SettingFeedBackActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void logoutEndsTheSessionAndGoesToLogin() {
        RuntimeEnvironment.getApplication().getSharedPreferences("user", 0).edit().putBoolean("logout_tips_key", true).commit();
        SettingLogoutActivity a = Robolectric.buildActivity(SettingLogoutActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        assertEquals("kid", a.nicknameView.getText().toString());
        assertEquals("退出登录", a.actionButton.getText().toString());
        LayerB.tap(a, a.actionButton);
        assertEquals("已退出登录", a.nicknameView.getText().toString());
        assertNotEquals(com.tencent.wechat.alita.proto.entity.AlitaDefineEntity.LoginState.kLoginStateLoggedIn,
                AlitaInstance.get().getLoginManager().getLoginState());
        assertEquals(LoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertTrue(a.isFinishing());
    }

    @Test
    public void firstLogoutShowsItsTipUnderTheButtonThatLogsInAgain() {
        SettingLogoutActivity a = Robolectric.buildActivity(SettingLogoutActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        LayerB.tap(a, a.actionButton);
        LayerB.until(() -> a.footerView.getVisibility() == android.view.View.VISIBLE);
        assertEquals("已退出登录", a.nicknameView.getText().toString());
        assertEquals("重新登录", a.actionButton.getText().toString());
        assertEquals("退出后将无法收到消息", ((TextView) a.footerView).getText().toString());
        assertTrue(a.nicknameView.getBottom() <= a.actionButton.getTop() && a.actionButton.getBottom() <= a.footerView.getTop());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        LayerB.tap(a, a.actionButton);
        assertEquals(LoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void kickedOutScreenSaysLoggedOut() {
        AlitaServer.get().kickOut("kid");
        ShadowLooper.idleMainLooper();
        org.robolectric.android.controller.ActivityController<SettingLogoutActivity> c = Robolectric.buildActivity(SettingLogoutActivity.class).setup();
        assertEquals("已退出登录", c.get().nicknameView.getText().toString());
        c.pause().stop().destroy(); // off the event bus, which later tests share
    }

    @Test
    public void avatarChooserOpensTheAvatarScreenAndClosesOnItsResult() {
        SettingAvatarSelectActivity a = Robolectric.buildActivity(SettingAvatarSelectActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        LayerB.tap(a, (Button) a.btnFromAlbum$delegate.getValue());
        assertEquals(SettingAvatarActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        a.onActivityResult(0, android.app.Activity.RESULT_CANCELED, null);
        assertFalse(a.isFinishing());
        a.onActivityResult(0, android.app.Activity.RESULT_OK, null);
        assertTrue(a.isFinishing());
    }

    @Test
    public void avatarPickedFromTheAlbumIsCutAndUploadedAVideoIsRefused() throws Exception {
        File png = File.createTempFile("avatar", ".png");
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(64, 48, java.awt.image.BufferedImage.TYPE_INT_RGB), "png", png);
        SettingAvatarActivity a = Robolectric.buildActivity(SettingAvatarActivity.class).setup().get();
        TextView hint = (TextView) a.tvHint$delegate.getValue();

        a.onActivityResult(111, android.app.Activity.RESULT_OK, new Intent().putExtra("exr_select", new AlbumMedia(2, png.getPath(), null, 3)));
        assertEquals(a.getString(2131755186), hint.getText().toString());

        a.onActivityResult(111, android.app.Activity.RESULT_OK, new Intent().putExtra("exr_select", new AlbumMedia(1, png.getPath(), null, null)));
        for (int i = 0; i < 500 && !a.getString(2131755187).contentEquals(hint.getText()); i++) {
            Thread.sleep(10); // the crop runs on its own thread
            ShadowLooper.idleMainLooper();
        }
        assertEquals(a.getString(2131755187), hint.getText().toString());
        assertNotNull(a.tempFilePath);
    }

    /** 意见反馈's 上传日志 opens the upload screen; its own 上传日志, beside the day picker, sends today's log, or stays while there is none. */
    @Test
    public void feedbackUploadSendsTodaysLogOrSaysThereIsNone() throws Exception {
        ApplicationCallbacks.uploadStatus = 0;
        SettingFeedBackActivity feedback = Robolectric.buildActivity(SettingFeedBackActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        LayerB.tap(feedback, feedback.btnUpload);
        Intent upload = shadowOf(feedback).getNextStartedActivity();
        assertEquals(SettingFeedBackUploadActivity.class.getName(), upload.getComponent().getClassName());
        SettingFeedBackUploadActivity a = Robolectric.buildActivity(SettingFeedBackUploadActivity.class, upload).setup().get();
        ShadowLooper.idleMainLooper();
        assertEquals("上传日志", ((Button) a.uploadButton).getText().toString());
        File log = new File(PathManager.getLogDir(), "alita_" + new SimpleDateFormat("yyyyMMdd").format(new Date()) + ".xlog");
        log.delete();
        LayerB.tap(a, a.uploadButton);
        assertEquals(0, ApplicationCallbacks.uploadStatus);
        assertFalse(a.isFinishing());

        log.getParentFile().mkdirs();
        assertTrue(log.createNewFile());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        LayerB.tap(a, a.uploadButton);
        assertEquals(2, ApplicationCallbacks.uploadStatus); // sent, and the server's answer came
        assertTrue(a.isFinishing());
    }

    @Test
    public void tipsShowTheirTextAndConfirmCloses() {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), TipsActivity.class).putExtra("extra_tips", "ask a parent");
        TipsActivity a = Robolectric.buildActivity(TipsActivity.class, i).setup().get();
        ShadowLooper.idleMainLooper();
        assertEquals("ask a parent", a.tvTips.getText().toString());
        LayerB.tap(a, a.btnConfirm);
        assertTrue(a.isFinishing());
    }
}
