/*
 * Logs the kernel's red-packet receive, open and query replies and passes each one to
 * completeTopRequest with its status code, text and task id.
 */
package app.kernel;

import static app.kernel.AlitaKernel.*;

import com.tencent.wechat.alita.interfaces.WxpayManager;

public final class WxpayEventListener implements WxpayManager.Callback {

    @Override
    public void onReceiveRedPacketComplete(long taskId, int statusCode, String message) {
        // A null message is logged as "", but completeTopRequest receives it unchanged. The log
        // flag is statusCode != 0 here and for the open reply.
        log("AlitaKernel",
                ("🧧 [领红包回执] task=" + taskId + " code=" + statusCode + " msg=" + (message != null ? message : "")),
                statusCode != 0);
        completeTopRequest(statusCode, message, taskId);
    }

    @Override
    public void onOpenRedPacketComplete(long taskId, int statusCode, String message) {
        log("AlitaKernel",
                ("🧧 [拆红包回执] task=" + taskId + " code=" + statusCode + " msg=" + (message != null ? message : "")),
                statusCode != 0);
        completeTopRequest(statusCode, message, taskId);
    }

    @Override
    public void onQueryRedPacketComplete(long taskId, int statusCode, String infoJson) {
        // Unlike the other two replies, the query reply always logs with a false flag, and its
        // JSON text is passed on as the message.
        log("AlitaKernel",
                new StringBuilder("🧧 [红包状态回执] task=").append(taskId).append(" code=").append(statusCode)
                        .append(" msg=").append(infoJson != null ? infoJson : "").toString(),
                false);
        completeTopRequest(statusCode, infoJson, taskId);
    }
}
