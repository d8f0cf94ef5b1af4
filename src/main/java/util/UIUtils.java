package util;

import app.login.StartManager;
import ui.BitmapUtil;

/** Start state and page bookkeeping for the older version's screens. */
public final class UIUtils {
    private UIUtils() {
    }

    /** The start manager: whether the engine started and the login state. */
    public static StartManager getStartState() {
        return BitmapUtil.getLoginInfo();
    }

    /** Notes in the log that a page was created. */
    public static void onPageCreated(String tag) {
        com.tencent.mars.xlog.Log.f(tag, "page created", null);
    }
}
