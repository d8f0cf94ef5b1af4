/*
 * Runnable that expires one pending kernel request, chosen by kind: kind 0 drops a pending friend
 * request and reports a timeout error, kind 1 drops the task's entries from nameCache and
 * activeKeys3, and any other kind drops a pending verify task and posts a callback. The task id is
 * the key for every removal from the shared static maps.
 */
package app.kernel;

import static app.kernel.AlitaKernel.*;

import java.util.concurrent.TimeoutException;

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
        switch (this.kind) {
            case 0:
                // Acting only when remove returns an entry means a request that was already
                // completed and removed gets no timeout notice.
                PendingAddContact pendingRequest = pendingFriendRequests.remove(taskId);
                if (pendingRequest != null) {
                    log("AlitaKernel", "👤 好友申请发送超\ufffd? " + pendingRequest.getUsername(), true);
                    if (!listeners.isEmpty()) {
                        // A null username reaches the notifier as an empty string, and the error
                        // is posted only when there are listeners.
                        mainHandler.post(new ErrorNotifier(1, pendingRequest.getUsername() != null ? pendingRequest.getUsername() : "", new TimeoutException("发送超时，请检查网络后重试")));
                    }
                }
                return;
            case 1:
                nameCache.remove(taskId);
                activeKeys3.remove(taskId);
                return;
            default:
                // Same rule as kind 0: nothing is logged or posted if the verify task is no longer
                // in the map.
                String username = pendingVerifyTasks.remove(taskId);
                if (username != null) {
                    log("AlitaKernel", "👤 通过好友申请超时: ".concat(username), true);
                    if (!listeners.isEmpty()) {
                        mainHandler.post(new CallbackDispatcher(username, 1));
                    }
                }
                return;
        }
    }
}
