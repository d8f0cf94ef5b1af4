/*
 * Runnable that carries one extra crash record (thread, type, name, reason, stack and extras) and
 * passes it to k_2.a when run. When k_2.a() returns null, it logs through X_2.b and stops.
 */
package app.support;

import com.tencent.bugly.crashreport.crash.k_2;
import com.tencent.bugly.proguard.X_2;

import java.util.Map;

public final class ExtraCrashTask implements Runnable {
    public final Thread thread;
    public final int crashType;
    public final Map extras;
    public final String name;
    public final String reason;
    public final String stack;

    /**
     * i becomes crashType, str becomes name and str3 becomes stack.
     */
    public ExtraCrashTask(Thread thread, int i, String str, String reason, String str3, Map map) {
        this.thread = thread;
        this.crashType = i;
        this.name = str;
        this.reason = reason;
        this.stack = str3;
        this.extras = map;
    }

    @Override
    public final void run() {
        String str = this.stack;
        String reason = this.reason;
        String str3 = this.name;
        Thread thread = this.thread;
        try {
            if (k_2.a() == null) {
                X_2.b("[ExtraCrashManager] Extra crash manager has not been initialized.", new Object[0]);
                return;
            }
            k_2.a(k_2.a(), thread, this.crashType, str3, reason, str, this.extras);
        } catch (Throwable th) {
            // A throwable is printed unless X_2.a(th) returns true. In both cases the name, reason
            // and stack are then logged.
            if (!X_2.a(th)) {
                th.printStackTrace();
            }
            X_2.b("[ExtraCrashManager] Crash error %s %s %s", str3, reason, str);
        }
    }
}
