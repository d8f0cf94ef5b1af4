package camera2;

import java.util.logging.Level;

import org.greenrobot.eventbus.Logger;

/**
 * Holds the app's user manager (WxApplication installs a user.UserManager2; readers cast
 * {@link #instance}) and, as an instance, is the logger that EventBus, the heartbeat and the
 * native log bridge are given: lines go to the xlog log under the EventBus tag.
 */
public final class AlitaHolder implements Logger {

    public static Object instance;

    public AlitaHolder() {
    }

    public static void install(Object userManager) {
        instance = userManager;
    }

    @Override
    public void log(Level level, String msg) {
        log(level, msg, null);
    }

    @Override
    public void log(Level level, String msg, Throwable th) {
        String line = th == null ? msg : msg + " " + android.util.Log.getStackTraceString(th);
        if (level != null && level.intValue() >= Level.SEVERE.intValue()) {
            com.tencent.mars.xlog.Log.e("MicroMsg.Kids.EventBus", line);
        } else if (level != null && level.intValue() >= Level.WARNING.intValue()) {
            com.tencent.mars.xlog.Log.w("MicroMsg.Kids.EventBus", line);
        } else {
            com.tencent.mars.xlog.Log.i("MicroMsg.Kids.EventBus", line);
        }
    }
}
