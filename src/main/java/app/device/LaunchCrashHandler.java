/*
 * Crash callback for the crash-report library that writes the crash to the xlog log and attaches
 * recent log bytes to the report. onCrashHandleStart logs the type, message and stack, flushes the
 * Alita log and captures recent xlog bytes into the static latestLog.
 * onCrashHandleStart2GetExtraDatas then hands those bytes over as extra data, or the in-memory log
 * buffer when none were captured. Crashes whose message contains a Resources.getConfiguration()
 * call skip all of this and use the library's default handling.
 */
package app.device;

import app.chat2.AlitaInstance;
import app.login2.AppHelper;
import app.util2.AndroidUtils;

import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.wechat.alita.interfaces.Log;

import java.util.HashMap;
import java.util.Map;

public final class LaunchCrashHandler extends CrashReport.CrashHandleCallback {
    public static final LaunchCrashHandler instance = new LaunchCrashHandler();
    /**
     * Shared between the two callbacks; it stays null until a read succeeds and keeps its last
     * value when a later read fails.
     */
    public static byte[] latestLog;

    @Override
    public final Map<String, String> onCrashHandleStart(int i, String str, String str2, String str3) {
        // A null message counts as no match, so such crashes still take the full logging path.
        if ((str2 != null ? str2.indexOf("res.Resources.getConfiguration()") >= 0 : false) == true) {
            com.tencent.mars.xlog.Log.a("MicroMsg.Kids.LaunchCrashHandler", "onCrashHandleStart(): can't record", null);
            Map<String, String> onCrashHandleStart = super.onCrashHandleStart(i, str, str2, str3);
            AndroidUtils.checkNotNullMessage(onCrashHandleStart, "super.onCrashHandleStart\u2026errorMessage, errorStack)");
            return onCrashHandleStart;
        }
        StringBuilder sb = new StringBuilder("crashType: ");
        sb.append(i);
        sb.append(" err_type: ");
        sb.append(str);
        sb.append(" err_msg: ");
        sb.append(str2);
        com.tencent.mars.xlog.Log.c("MicroMsg.Kids.LaunchCrashHandler", sb.toString(), null);
        com.tencent.mars.xlog.Log.c("MicroMsg.Kids.LaunchCrashHandler", str3 != null ? "stack: \n".concat(str3) : "stack: no stack", null);
        // Flushing first makes the recent xlog file include the entries just written before it is
        // read.
        Log log = AlitaInstance.log;
        if (log != null) {
            log.flush();
        }
        try {
            // Any failure is swallowed so that log capture never interrupts crash handling.
            latestLog = AppHelper.readRecentXlogBytes();
        } catch (Exception unused) {
        }
        HashMap hashMap = new HashMap();
        byte[] bArr = latestLog;
        // When no bytes were captured the ternary yields a null Integer and String.valueOf gives
        // "null"; with 2048 bytes the value is "2048".
        hashMap.put("latest_log_size", String.valueOf(bArr != null ? Integer.valueOf(bArr.length) : null));
        return hashMap;
    }

    @Override
    public final byte[] onCrashHandleStart2GetExtraDatas(int i, String str, String str2, String str3) {
        // Without captured log bytes, falls back to the in-memory log buffer encoded with
        // UTF-8.
        byte[] bArr = latestLog;
        if (bArr != null) {
            return bArr;
        }
        String sb = AppHelper.logBuffer.toString();
        AndroidUtils.checkNotNullMessage(sb, "errorLog.toString()");
        byte[] bytes = sb.getBytes(java.nio.charset.StandardCharsets.UTF_8);
        AndroidUtils.checkNotNullMessage(bytes, "this as java.lang.String).getBytes(charset)");
        return bytes;
    }
}
