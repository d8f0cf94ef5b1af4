/*
 * Holds the process-wide Alita Context with ready and failed flags and a log sink. get() always
 * hands back a context: when none is set it logs, requires AlitaHolder to have an instance, asks
 * the starter to start Alita, and then re-reads the field. getIfReady() returns the context only
 * when it is set, ready and not failed, and otherwise logs why and returns null.
 */
package app.chat2;

import com.tencent.wechat.alita.interfaces.Context;
import com.tencent.wechat.alita.interfaces.Log;

import app.util2.AndroidUtils;
import app.login.StartManager;
import camera2.AlitaHolder;
import ui.BitmapUtil;
import kotlin.Lazy;
public abstract class AlitaInstance {
    public static Context context;
    public static int logLevel = 1;
    public static final Object lock = new Object();
    public static Log log;
    public static volatile boolean ready;
    public static volatile boolean failed;

    public static Context get() {
        if (context == null) {
            com.tencent.mars.xlog.Log.f("MicroMsg.Kids.AlitaInstance", "start alita after application recreate!!!!", null);
            if (AlitaHolder.instance == null) {
                // Without a holder instance Alita is never started, so the call fails here
                // instead.
                AndroidUtils.throwNotInitialized("instance");
                throw null;
            }
            Lazy networkStatusType = StartManager.startLazy;
            BitmapUtil.getStarter().startAlita2(true);
        } else if (!ready || failed) {
            Context context2;
            // While Alita is not ready or has failed, the field is read while holding lock, so the
            // read is ordered with any code that uses the same monitor.
            synchronized (lock) {
                context2 = context;
                AndroidUtils.checkNotNull(context2);
            }
            return context2;
        }
        // This read also covers the restart path above, where the field is read again after
        // startAlita2 and must be non-null by then.
        Context context3 = context;
        AndroidUtils.checkNotNull(context3);
        return context3;
    }

    /**
     * Unlike get(), this never starts Alita; callers must handle a null result.
     */
    public static Context getIfReady() {
        String string;
        Context context = AlitaInstance.context;
        if (context == null) {
            string = "alita null";
        } else if (ready && !failed) {
            return context;
        } else {
            string = "alita not prepare " + ready + ", " + failed;
        }
        com.tencent.mars.xlog.Log.j("MicroMsg.Kids.AlitaInstance", string, null);
        return null;
    }

    public static void setLog(Log log) {
        AlitaInstance.log = log;
    }
}
