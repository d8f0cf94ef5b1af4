/*
 * Receives wallet pay-code events from the Alita SDK callback and copies them into AlitaKernel
 * static fields. Each event is then logged, and a notifier is posted to the main handler only
 * while listeners are registered. Every read of an SDK object sits in its own try block that
 * swallows Throwable. A failing getter therefore leaves that value at its default (0, false, an
 * empty string or the previous balance) instead of aborting the callback. A binding state of 5
 * stops the bind, creates a task and requests a balance refresh, and states 4 and 5 both clear
 * running.
 */
package app.kernel;

import app.numbers.StringUtils;
import app.audio.AppTickRunnable;

import com.tencent.wechat.alita.interfaces.WxcodepayManager;
import com.tencent.wechat.alita.proto.entity.AlitaWxcodepayEntity;

/**
 * Alita SDK 零钱支付事件监听器
 *
 * <p>用于接收 SDK 零钱支付相关事件回调，包括余额更新、绑定状态变化等
 *
 * @see com.tencent.wechat.alita.interfaces.WxcodepayManager.Callback
 */
public final class WalletEventListener implements WxcodepayManager.Callback {

    @Override
    public void onBalanceUpdateEvent(AlitaWxcodepayEntity.WxcodepayBalanceInfo balanceInfo) {
        // Defaults to 0, so a null or failing balance info overwrites the stored balance with 0;
        // onRefreshBalanceComplete instead keeps the old value.
        long balance = 0L;
        try {
            balance = balanceInfo != null ? balanceInfo.getAvailBalance() : 0L;
        } catch (Throwable ignored) {}
        AlitaKernel.lastSyncTime = balance;
        AlitaKernel.addLog("AlitaKernel", "💰 [零钱余额] " + AlitaKernel.lastSyncTime, false);
        if (!AlitaKernel.listeners.isEmpty()) AlitaKernel.mainHandler.post(new AppTickRunnable(9));
    }

    @Override
    public void onBindStateChangeEvent(AlitaWxcodepayEntity.WxcodepayBindingState bindingState, int i) {
        int state = 0;
        try {
            state = bindingState != null ? bindingState.getNumber() : 0;
        } catch (Throwable ignored) {}
        AlitaKernel.bindState = state;
        // Re-reads the state number instead of using state; it is true only for 5, so 4 clears
        // running without stopping the bind or refreshing.
        boolean bound = false;
        try {
            bound = bindingState != null && bindingState.getNumber() == 5;
        } catch (Throwable ignored) {}
        // Tests the stored field, so a null bindingState gives 0 and leaves running unchanged.
        if (AlitaKernel.bindState == 4 || AlitaKernel.bindState == 5) {
            AlitaKernel.running = false;
        }
        AlitaKernel.addLog("AlitaKernel", "💰 [绑定状态] state=" + AlitaKernel.bindState + " bound=" + bound + " code=" + i, false);
        if (bound) {
            try {
                if (AlitaKernel.payManager != null) AlitaKernel.payManager.stopBind();
            } catch (Throwable ignored) {}
        }
        if (!AlitaKernel.listeners.isEmpty()) AlitaKernel.mainHandler.post(new FlagNotifier(bound, 1));
        // The refresh runs only when taskManager exists; createTask still runs when payManager is
        // null, and its id then goes unused.
        if (bound) {
            try {
                if (AlitaKernel.taskManager != null) {
                    long taskId = AlitaKernel.taskManager.createTask();
                    if (AlitaKernel.payManager != null) AlitaKernel.payManager.refreshBalance(taskId);
                }
            } catch (Throwable ignored) {}
        }
    }

    @Override
    public void onPayCodeUpdateEvent(AlitaWxcodepayEntity.WxcodepayPayCode payCode) {
        // Starts as an empty string, so currentUser is never set to null here even when the event
        // or its code is missing.
        String code = "";
        try {
            String value = payCode != null ? payCode.getPayCode() : null;
            if (value != null) code = value;
        } catch (Throwable ignored) {}
        AlitaKernel.currentUser = code;
        int expTime = 0;
        try {
            // A null event or a failing getter stores 0 as the expiry time.
            expTime = payCode != null ? payCode.getExpTime() : 0;
        } catch (Throwable ignored) {}
        AlitaKernel.payCodeExpTime = expTime;
        // 日志中只保留付款码前 6 位
        AlitaKernel.addLog("AlitaKernel", "💰 [付款码更新] code=" + StringUtils.take(6, AlitaKernel.currentUser) + "*** exp=" + AlitaKernel.payCodeExpTime, false);
        if (!AlitaKernel.listeners.isEmpty()) AlitaKernel.mainHandler.post(new AppTickRunnable(10));
    }

    @Override
    public void onReceivePayMessageEvent(AlitaWxcodepayEntity.WxcodepayPayMessage payMessage) {
        boolean paid = false;
        try {
            AlitaWxcodepayEntity.WxcodepayPayState state = payMessage != null ? payMessage.getState() : null;
            // Paid only when the state number is 2; a null message or state gives false, fee 0 and
            // an empty desc.
            paid = state != null && state.getNumber() == 2;
        } catch (Throwable ignored) {}
        int fee = 0;
        try {
            fee = payMessage != null ? payMessage.getTotalFee() : 0;
        } catch (Throwable ignored) {}
        String desc = "";
        try {
            String retMsg = payMessage != null ? payMessage.getRetMsg() : null;
            if (retMsg != null) desc = retMsg;
        } catch (Throwable ignored) {}
        AlitaKernel.addLog("AlitaKernel", "💰 [支付结果] success=" + paid + " fee=" + fee + " msg=" + desc, false);
        if (!AlitaKernel.listeners.isEmpty()) AlitaKernel.mainHandler.post(new BroadcastTask(desc, fee, paid));
    }

    @Override
    public void onRefreshBalanceComplete(long taskId, int retCode, String message, AlitaWxcodepayEntity.WxcodepayBalanceInfo balanceInfo) {
        try {
            // A null info keeps the previous balance: a stored 1500 stays 1500. A failing getter
            // also leaves it unchanged, because the assignment never completes.
            AlitaKernel.lastSyncTime = balanceInfo != null ? balanceInfo.getAvailBalance() : AlitaKernel.lastSyncTime;
        } catch (Throwable ignored) {}
        AlitaKernel.addLog("AlitaKernel", "💰 [刷新余额完成] code=" + retCode + " balance=" + AlitaKernel.lastSyncTime, false);
        if (!AlitaKernel.listeners.isEmpty()) AlitaKernel.mainHandler.post(new AppTickRunnable(11));
    }

    @Override
    public void onStartBindComplete(long taskId, int code, String message) {
        // Start-bind and unbind results are only logged; they change no state and notify no
        // listener.
        AlitaKernel.addLog("AlitaKernel", "💰 [发起绑定完成] task=" + taskId + " code=" + code + " msg=" + message, false);
    }

    @Override
    public void onUnbindComplete(long taskId, int code, String message) {
        AlitaKernel.addLog("AlitaKernel", "💰 [解绑完成] task=" + taskId + " code=" + code + " msg=" + message, false);
    }
}
