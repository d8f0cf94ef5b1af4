/*
 * Handles payment-code callbacks from the kernel. It stores the bind state, the current pay code
 * and its expiry, and the available balance in static fields, and reports each change to listeners
 * on the main handler. A bind state number of 5 counts as bound, which sends stopBind and requests
 * a balance refresh that onRefreshBalanceComplete receives. bindingPending is set by bind states 1
 * to 3 and cleared by states 4 and 5 or by a failed bind start.
 */
package app.kernel;

import static app.kernel.AlitaKernel.*;

import app.text.TextUtils2;
import com.tencent.wechat.alita.interfaces.TaskManager;
import com.tencent.wechat.alita.interfaces.WxcodepayManager;
import com.tencent.wechat.alita.proto.entity.AlitaWxcodepayEntity;

/**
 * 微信支付回调
 */
public final class WxcodepayEventListener implements WxcodepayManager.Callback {

    @Override
    public void onBindStateChangeEvent(AlitaWxcodepayEntity.WxcodepayBindingState bindState, int bindMode) {
        // A null state, or an exception while reading it, records state 0.
        int state = 0;
        try {
            if (bindState != null) {
                state = bindState.getNumber();
            }
        } catch (Throwable ignored) {}
        AlitaKernel.bindState = state;
        boolean isBound = false;
        try {
            isBound = bindState != null && bindState.getNumber() == 5;
        } catch (Throwable ignored) {}

        // States 1 to 3 set bindingPending, 4 and 5 clear it, and 0 or anything above 5 leaves it
        // unchanged; for example state 2 sets it and state 5 clears it.
        if (AlitaKernel.bindState >= 1 && AlitaKernel.bindState < 4) {
            bindingPending = true;
        }
        if (AlitaKernel.bindState == 4 || AlitaKernel.bindState == 5) {
            bindingPending = false;
        }

        log("AlitaKernel", "💰 [绑定状态] state=" + AlitaKernel.bindState + " bound=" + isBound + " code=" + bindMode, false);

        if (isBound) {
            try {
                WxcodepayManager wm = wxcodepayManager;
                if (wm != null) wm.stopBind();
            } catch (Throwable ignored) {}
        }

        // State 4 (binding aborted) tells the listeners first, so the bind code is made again.
        if (AlitaKernel.bindState == 4 && !listeners.isEmpty()) {
            mainHandler.post(() -> { for (VoipCallListener l : listeners) l.onCompleted(); });
        }

        // Listeners hear bound or not bound on every event, after the state-4 notice when there is
        // one.
        if (!listeners.isEmpty()) {
            mainHandler.post(new FlagNotifier(isBound, 1));
        }

        if (isBound) {
            try {
                // The refresh needs a task id from TaskManager, so without a TaskManager no
                // refresh is sent.
                TaskManager tm = taskManager;
                if (tm != null) {
                    long taskId = tm.createTask();
                    WxcodepayManager wm = wxcodepayManager;
                    if (wm != null) wm.refreshBalance(taskId);
                }
            } catch (Throwable ignored) {}
        }
    }

    @Override
    public void onPayCodeUpdateEvent(AlitaWxcodepayEntity.WxcodepayPayCode payCodeInfo) {
        String code = "";
        try {
            String payCode = payCodeInfo != null ? payCodeInfo.getPayCode() : null;
            if (payCode != null) {
                code = payCode;
            }
        } catch (Throwable ignored) {}
        // payCode holds the pay code, or an empty string if absent.
        payCode = code;

        int exp = 0;
        try {
            if (payCodeInfo != null) {
                exp = payCodeInfo.getExpTime();
            }
        } catch (Throwable ignored) {}
        // payCodeExpTime holds the expiry time, or 0 if absent.
        payCodeExpTime = exp;

        log("AlitaKernel", "💰 [付款码更新] code=" + TextUtils2.truncate(6, payCode) + "*** exp=" + payCodeExpTime, false);

        if (!listeners.isEmpty()) {
            // The lambda captures this local copy rather than the static payCode, so listeners get
            // this event's code even if a later update replaces payCode first.
            final String shownCode = payCode;
            mainHandler.post(() -> { for (VoipCallListener l : listeners) l.onCodeReceived(shownCode); });
        }
    }

    @Override
    public void onBalanceUpdateEvent(AlitaWxcodepayEntity.WxcodepayBalanceInfo balanceInfo) {
        long balance = 0L;
        try {
            if (balanceInfo != null) {
                balance = balanceInfo.getAvailBalance();
            }
        } catch (Throwable ignored) {}
        // The balance is stored in lastSyncStartTime. Here a null balanceInfo stores 0, while
        // onRefreshBalanceComplete keeps the previous value.
        lastSyncStartTime = balance;
        log("AlitaKernel", "💰 [零钱余额] " + lastSyncStartTime, false);

        if (!listeners.isEmpty()) {
            mainHandler.post(new LoginStateNotifier(lastSyncStartTime, 0));
        }
    }

    @Override
    public void onReceivePayMessageEvent(AlitaWxcodepayEntity.WxcodepayPayMessage payMsg) {
        // The payment counts as successful only when the pay state number is 2. Each field is read
        // in its own try, so one failing read leaves only that field at its default (false, 0 or
        // "").
        boolean success = false;
        try {
            if (payMsg != null) {
                AlitaWxcodepayEntity.WxcodepayPayState ps = payMsg.getState();
                success = ps != null && ps.getNumber() == 2;
            }
        } catch (Throwable ignored) {}

        int fee = 0;
        try {
            if (payMsg != null) {
                fee = payMsg.getTotalFee();
            }
        } catch (Throwable ignored) {}

        String msg = "";
        try {
            String retMsg = payMsg != null ? payMsg.getRetMsg() : null;
            if (retMsg != null) {
                msg = retMsg;
            }
        } catch (Throwable ignored) {}

        log("AlitaKernel", "💰 [支付结果] success=" + success + " fee=" + fee + " msg=" + msg, false);

        if (!listeners.isEmpty()) {
            mainHandler.post(new PayResultRunnable(msg, fee, success));
        }
    }

    @Override
    public void onRefreshBalanceComplete(long taskId, int statusCode, String message, AlitaWxcodepayEntity.WxcodepayBalanceInfo balanceInfo) {
        long balance = 0L;
        try {
            // A missing or unreadable balance keeps the last known value: a stored 1200 with null
            // balanceInfo stays 1200. The status code is only logged and does not block the
            // update.
            if (balanceInfo != null) {
                balance = balanceInfo.getAvailBalance();
            } else {
                balance = lastSyncStartTime;
            }
        } catch (Throwable ignored) {
            balance = lastSyncStartTime;
        }
        lastSyncStartTime = balance;
        log("AlitaKernel", "💰 [刷新余额完成] code=" + statusCode + " balance=" + lastSyncStartTime, false);

        if (!listeners.isEmpty()) {
            mainHandler.post(new LoginStateNotifier(lastSyncStartTime, 0));
        }
    }

    @Override
    public void onStartBindComplete(long taskId, int statusCode, String message) {
        log("AlitaKernel",
                new StringBuilder("💰 [发起绑定完成] task=").append(taskId).append(" code=").append(statusCode)
                        .append(" msg=").append(message).toString(),
                false);
        // A failed start clears bindingPending. On success it is left for onBindStateChangeEvent
        // to set or clear.
        if (statusCode != 0) {
            bindingPending = false;
        }
    }

    @Override
    public void onUnbindComplete(long taskId, int statusCode, String message) {
        log("AlitaKernel",
                new StringBuilder("💰 [解绑完成] task=").append(taskId).append(" code=").append(statusCode)
                        .append(" msg=").append(message).toString(),
                false);
    }
}
