/*
 * STAND-IN for the native SDK (libwechat_alita): Robolectric shadow of the natives of
 * com.tencent.wechat.alita.interfaces.ReportManager: reports go to the in-memory AlitaServer,
 * where tests can read them (AlitaServer.reports()).
 */
package stubs.alita;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "com.tencent.wechat.alita.interfaces.ReportManager", isInAndroidSdk = false)
public class ShadowReportManager {

    private boolean debugReport;

    @Implementation
    protected void jniReportKvData(int logId, String log, boolean updateStatKey, boolean encrypt) {
        AlitaServer s = AlitaServer.get();
        synchronized (s) {
            s.reports.add(logId + "," + log + (debugReport ? " (debug)" : ""));
        }
    }

    @Implementation
    protected void jniSetDebugReport(boolean debugReport) {
        this.debugReport = debugReport;
    }
}
