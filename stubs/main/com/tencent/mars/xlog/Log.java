// Stand-in for the logging API of Tencent's Mars xlog library (com.tencent.mars.xlog.Log), which
// is not available here. It has only the members that the app calls, under the names the app
// uses (the shipped build calls them by short names: f info, a/d debug, j/w warn, c/e error), and
// writes through android.util.Log (or through the LogImp set with setLogImp).
package com.tencent.mars.xlog;

import java.util.IllegalFormatException;

public class Log {

    /** Where the messages go. */
    public interface LogImp {
        void log(int priority, String tag, String msg);
    }

    private static volatile LogImp imp = new Xlog();

    public static void setLogImp(LogImp logImp) {
        imp = logImp;
    }

    /** Describes the device and build, written at the head of a log. */
    public static String d() {
        return "[" + android.os.Build.MANUFACTURER + " " + android.os.Build.MODEL + "; Android "
                + android.os.Build.VERSION.RELEASE + " (API " + android.os.Build.VERSION.SDK_INT + ")]";
    }

    public static void a(String tag, String msg, Object... args) {
        write(android.util.Log.DEBUG, tag, msg, args);
    }

    public static void d(String tag, String msg, Object... args) {
        write(android.util.Log.DEBUG, tag, msg, args);
    }

    public static void f(String tag, String msg, Object... args) {
        write(android.util.Log.INFO, tag, msg, args);
    }

    public static void i(String tag, String msg, Object... args) {
        write(android.util.Log.INFO, tag, msg, args);
    }

    public static void j(String tag, String msg, Object... args) {
        write(android.util.Log.WARN, tag, msg, args);
    }

    public static void w(String tag, String msg, Object... args) {
        write(android.util.Log.WARN, tag, msg, args);
    }

    public static void c(String tag, String msg, Object... args) {
        write(android.util.Log.ERROR, tag, msg, args);
    }

    public static void e(String tag, String msg, Object... args) {
        write(android.util.Log.ERROR, tag, msg, args);
    }

    /** A message without a tag. */
    public static void b(String msg) {
        write(android.util.Log.INFO, "MicroMsg.Kids", msg, (Object[]) null);
    }

    /** An error with its stack trace. */
    public static void g(String tag, Throwable tr, String msg, Object... args) {
        write(android.util.Log.ERROR, tag, format(msg, args) + "  " + android.util.Log.getStackTraceString(tr),
                (Object[]) null);
    }

    private static void write(int priority, String tag, String msg, Object[] args) {
        imp.log(priority, tag, format(msg, args));
    }

    private static String format(String msg, Object[] args) {
        if (msg == null) {
            return "null";
        }
        if (args == null || args.length == 0) {
            return msg;
        }
        try {
            return String.format(msg, args);
        } catch (IllegalFormatException e) {
            return msg;
        }
    }
}
