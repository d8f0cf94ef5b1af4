package com.tencent.wechatkids.application;

import static org.junit.Assert.assertFalse;

import app.media3.PathManager;

import com.tencent.wechatkids.LayerB;

import io.reactivex.plugins.RxJavaPlugins;

import java.io.File;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = WxApplication.class, qualifiers = LayerB.WATCH)
public class ApplicationCallbackTest {
    /** The application's handler, set once per process: the next tests keep it. */
    private io.reactivex.functions.Consumer<? super Throwable> appHandler;

    @After
    public void tearDown() {
        RxJavaPlugins.setErrorHandler(appHandler);
    }

    /**
     * Going to the background with little space left cleans the SDK's media cache and the image
     * disk cache; the latter only works off the main thread, so the check must not fail there.
     */
    @Test
    public void backgroundCleansLowStorage() throws Exception {
        LayerB.device();
        List<Throwable> errors = new CopyOnWriteArrayList<>();
        appHandler = RxJavaPlugins.getErrorHandler();
        RxJavaPlugins.setErrorHandler(errors::add);
        LayerB.startSdk();
        File media = new File(PathManager.wechatPath, "media/old.jpg");
        media.getParentFile().mkdirs();
        media.createNewFile();
        ApplicationCallback.invokeOnBackground(new ApplicationCallback());
        LayerB.until(() -> !media.exists());
        LayerB.idle();
        assertFalse(media.exists());
        for (Throwable e : errors) assertFalse(String.valueOf(e.getCause()), e.getCause() instanceof IllegalArgumentException);
    }
}
