/*
 * Expires a pending request keyed by requestId in AlitaKernel's shared maps. Kind 0 removes a
 * pending add-contact entry from contactCache. Kind 1 drops the id from nameCache and activeKeys3.
 * Any other kind removes a string from readReceipts. Kinds 0 and 2 log what they removed and post
 * a notifier to the main handler, but only while listeners exist.
 */
package app.kernel;

import app.notify.CallbackDispatchTask;

/**
 * 按 kind 移除 requestId 对应的待处理项，超时的申请会通知监听者
 */
public final class RequestCleanupTask implements Runnable {
    public final int kind;
    public final long requestId;

    public RequestCleanupTask(long requestId, int kind) {
        this.kind = kind;
        this.requestId = requestId;
    }

    @Override
    public void run() {
        long id = requestId;
        switch (kind) {
            case 0: {
                PendingAddContact pending = (PendingAddContact) AlitaKernel.contactCache.remove(id);
                // A null result means no entry for this id was left, so the task does nothing;
                // running it twice logs and notifies at most once.
                if (pending != null) {
                    AlitaKernel.addLog("AlitaKernel", "\uD83D\uDC64 好友申请发送超\ufffd? " + pending.username, true);
                    if (!AlitaKernel.listeners.isEmpty()) {
                        // Posting to mainHandler moves the listener callback onto that handler's
                        // thread instead of this task's thread.
                        AlitaKernel.mainHandler.post(new CallbackDispatchTask(pending, 1));
                    }
                }
                return;
            }
            case 1: {
                AlitaKernel.nameCache.remove(id);
                Long l = id;
                AlitaKernel.activeKeys3.remove(l);
                return;
            }
            default: {
                String str = (String) AlitaKernel.readReceipts.remove(id);
                // Same rule as kind 0: an id that was already removed is skipped without a log or
                // a notice.
                if (str != null) {
                    AlitaKernel.addLog("AlitaKernel", "\uD83D\uDC64 通过好友申请超时: " + str, true);
                    if (!AlitaKernel.listeners.isEmpty()) {
                        AlitaKernel.mainHandler.post(new StatusNotifier(str, 1));
                    }
                }
                return;
            }
        }
    }
}
