package app.kernel;

import static app.kernel.AlitaKernel.*;

import app.events.StatusRunnable;

/**
 * 清理超时挂起请求
 */
public final class PendingRequestCleanup implements Runnable {

    public final long taskId;
    public final int kind;

    public PendingRequestCleanup(long taskId, int kind) {
        this.kind = kind;
        this.taskId = taskId;
    }

    @Override
    public void run() {
        long taskId = this.taskId;
        // Any kind other than 0 or 1 is handled as the draftMap case.
        switch (this.kind) {
            case 0:
                FriendReq pendingRequest = (FriendReq) pendingFriendRequests.remove(taskId);
                // Log and listeners run only if an entry was still present under taskId.
                if (pendingRequest != null) {
                    log("AlitaKernel", "👤 好友申请发送超\ufffd? " + pendingRequest.username, true);
                    if (!listeners.isEmpty()) {
                        mainHandler.post(new StatusRunnable(pendingRequest, 1));
                    }
                }
                return;
            case 1:
                // Kind 1 drops the entry from both maps with no log or listener call.
                pendingVoiceTasks.remove(taskId);
                activeKeys.remove(taskId);
                return;
            default:
                String username = (String) draftMap.remove(taskId);
                if (username != null) {
                    log("AlitaKernel", "👤 通过好友申请超时: ".concat(username), true);
                    if (!listeners.isEmpty()) {
                        mainHandler.post(new FriendTimeoutRunnable(username, 1));
                    }
                }
                return;
        }
    }
}
