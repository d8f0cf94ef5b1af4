package app.emoji.view;

import java.util.ArrayList;
import java.util.List;

import app.dialog.DispatchRunnable;
import app.rx.RxRuntime;
import ui.BitmapUtil;

/**
 * The process-wide list of smileys. init() loads the codes off the main thread
 * (DispatchRunnable case 9); readers copy smileys under its lock.
 */
public final class SmileyManager {
    private static final SmileyManager INSTANCE = new SmileyManager();

    public String[] codes;
    public final List smileys = new ArrayList();

    public static SmileyManager getInstance() {
        return INSTANCE;
    }

    public static void init() {
        BitmapUtil.getExecutor().execute(() -> {
            synchronized (INSTANCE.smileys) {
                new DispatchRunnable(INSTANCE, 9, RxRuntime.getAppContext()).run();
            }
        });
    }
}
