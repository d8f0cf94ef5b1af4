package com.tencent.wechatkids.application;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.startup.InitializationProvider;

import app.media3.PathManager;

import com.tencent.wechatkids.LayerB;
import com.tencent.wechatkids.ui.home.HomeActivity;

import io.reactivex.plugins.RxJavaPlugins;

import java.io.File;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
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
     * Leaving the app (its last screen stops) sends it to the background, which with little space
     * left cleans the SDK's media cache and the image disk cache; the latter only works off the
     * main thread, so the check must not fail there.
     */
    @Test
    public void backgroundCleansLowStorage() throws Exception {
        // the manifest's startup provider, as the device creates it when the process starts
        Robolectric.setupContentProvider(InitializationProvider.class, "com.brinorex.wxkids.androidx-startup");
        LayerB.device();
        ApplicationCallback.instance = null; // a new process has none; another test may have left its own
        List<Throwable> errors = new CopyOnWriteArrayList<>();
        appHandler = RxJavaPlugins.getErrorHandler();
        RxJavaPlugins.setErrorHandler(errors::add);
        LayerB.startSdk().initApplicationCallback(); // as the splash does past its licence check
        LayerB.bindWatch();
        File media = new File(PathManager.wechatPath, "media/old.jpg");
        media.getParentFile().mkdirs();
        media.createNewFile();
        Robolectric.buildActivity(HomeActivity.class).setup().pause().stop();
        LayerB.until(() -> !media.exists());
        LayerB.idle();
        assertTrue(BaseApplication.inBackground);
        assertFalse(media.exists());
        for (Throwable e : errors) assertFalse(String.valueOf(e.getCause()), e.getCause() instanceof IllegalArgumentException);
    }
}
