// Stand-in for Tencent's Mars xlog writer (com.tencent.mars.xlog.Xlog), which is not available
// here: it writes each line through android.util.Log instead of xlog's native log files.
package com.tencent.mars.xlog;

public class Xlog implements Log.LogImp {

    public Xlog() {
    }

    @Override
    public void log(int priority, String tag, String msg) {
        android.util.Log.println(priority, tag == null ? "MicroMsg" : tag, msg == null ? "null" : msg);
    }
}
