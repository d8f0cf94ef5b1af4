package com.tencent.wechatkids.storage;

import static org.junit.Assert.assertFalse;

import app.media3.PathManager;

import com.tencent.wechatkids.LayerB;
import com.tencent.wechatkids.application.WxApplication;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = WxApplication.class, qualifiers = LayerB.WATCH)
public class StorageCleanServiceTest {

    /** Started with little space left, the service cleans the SDK's media cache. */
    @Test
    public void cleansTheCachesWhenSpaceIsLow() throws Exception {
        LayerB.device();
        LayerB.startSdk();
        File media = new File(PathManager.wechatPath, "media/old.jpg");
        media.getParentFile().mkdirs();
        media.createNewFile();
        Robolectric.buildService(StorageCleanService.class).create().startCommand(0, 1);
        LayerB.until(() -> !media.exists());
        assertFalse(media.exists());
    }
}
