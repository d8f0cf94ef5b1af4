package appcontext;

import android.app.Application;
import android.content.Context;

/**
 * The process-wide application, its context and package name, set while the application starts.
 */
public final class AppContextHolder {
    public static Application application;
    public static Context context;
    public static String packageName;

    private AppContextHolder() {
    }

    /** Keeps the application and its package name before onCreate runs. */
    public static void register(Application app) {
        application = app;
        packageName = app.getPackageName();
        if (context == null) {
            context = app;
        }
    }
}
