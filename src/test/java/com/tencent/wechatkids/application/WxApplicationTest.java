package com.tencent.wechatkids.application;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import app.chat2.AlitaInstance;
import app.media3.PathManager;
import app.util2.AndroidUtils;

import com.tencent.wechatkids.LayerB;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = WxApplication.class, qualifiers = LayerB.WATCH)
public class WxApplicationTest {

    /** The older program starts: context for its paths and the SDK log. */
    @Test
    public void startsTheApplication() {
        assertSame(RuntimeEnvironment.getApplication(), BaseApplication.app);
        assertNotNull(AndroidUtils.baseContext);
        assertTrue(new File(PathManager.getLogDir()).isDirectory());
        assertNotNull(AlitaInstance.log);
    }

    /** A reactive error that no subscriber takes is logged, not handed to the thread to end the process. */
    @Test
    public void undeliveredReactiveErrorsDoNotEndTheProcess() {
        Thread thread = Thread.currentThread();
        Thread.UncaughtExceptionHandler before = thread.getUncaughtExceptionHandler();
        java.util.concurrent.atomic.AtomicReference<Throwable> uncaught = new java.util.concurrent.atomic.AtomicReference<>();
        thread.setUncaughtExceptionHandler((t, e) -> uncaught.set(e));
        try {
            io.reactivex.Single.error(new IllegalStateException("no job")).subscribe();
        } finally {
            thread.setUncaughtExceptionHandler(before);
        }
        assertNull(uncaught.get());
    }
}
