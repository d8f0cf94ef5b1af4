/*
 * Reacts to voice and video call events from the kernel by updating call state held in static
 * fields, driving the call notification and service, and forwarding events to registered listeners
 * on the main handler. An incoming invite resets the call flags and arms a 60-second
 * VoipTimeoutTask. State changes map kernel VoIP states to VoipCallStatus and may resend a cancel.
 * A finish event ends the call locally.
 */
package app.kernel;

import static app.kernel.AlitaKernel.*;

import app.cache.ActionRunnable;
import app.data.repo.NotificationHelper;
import app.notify.CallbackDispatchTask;
import text.TextUtil;
import app.ipc.AudioFormatRunnable;
import app.log.LogHelper;
import com.brinorex.wxkids.data.model.VoipCallStatus;
import com.brinorex.wxkids.data.model.VoipCallType;
import com.tencent.wechat.alita.interfaces.VoipManager;
import com.tencent.wechat.alita.proto.entity.AlitaDefineEntity;

/**
 * 语音通话回调
 */
public final class VoipEventListener implements VoipManager.Callback {

    @Override
    public void onReceiveInviteEvent(String entityId, int voipType) {
        log("AlitaKernel", "📞 [收到通话邀请] from=" + entityId + ", rawType=" + voipType, false);

        // backgroundMode true, initFlag false, avatarSyncRunning true and hangupInProgress false
        // are exactly the conditions VoipTimeoutTask mode 0 needs to auto-reject after 60 s;
        // answering or hanging up must change one of them to stop that.
        initFlag.set(false);
        callActive.set(false);
        avatarSyncRunning.set(true);
        backgroundMode = true;

        // callIsVideo is true only for voipType 0, the same value mapped to VIDEO below.
        callIsVideo = voipType == 0;
        acceptGuard.set(false);
        currentCallId = entityId == null ? "" : entityId;
        callInviteTime = System.currentTimeMillis();
        hangupInProgress.set(false);
        inCall = false;
        callAnswered = false;
        callStartTime2 = 0L;
        lastHeartbeatTime2 = 0L;
        callDialing = false;
        cancelPending = false;

        // Failures in the notification or service start are swallowed, so the timeout and the
        // listeners are still set up.
        try {
            if (application != null) {
                application.setForeground(true);
            }
            if (appContext != null) {
                NotificationHelper.INSTANCE.showCallNotification(appContext, entityId != null ? entityId : "");
            }
            startVoipService();
        } catch (Throwable ignored) {}

        VoipCallType type = voipType == 0 ? VoipCallType.VIDEO : VoipCallType.AUDIO;
        // After cancelAutoLoginCheck, kernelConfig is replaced with a new incoming-call timeout
        // (fromIncomingCall true, mode 0) due in 60000 ms.
        cancelAutoLoginCheck();
        kernelConfig = new VoipTimeoutTask(true, 0);
        mainHandler.postDelayed(kernelConfig, 60000L);
        if (!listeners.isEmpty()) {
            // Listeners get an empty string rather than null when the caller id is missing.
            final String from = entityId == null ? "" : entityId;
            mainHandler.post(() -> { for (VoipCallListener l : listeners) l.onIncomingCall(from, type); });
        }
    }

    @Override
    public void onVoipStateChangeEvent(AlitaDefineEntity.VoIPState state) {
        log("AlitaKernel", "📞 [通话状态变更] state=" + state, false);

        // On Dialing, a cancel requested before dialing began (cancelPending) is sent now and the
        // flag is cleared. Otherwise a repeat cancel goes out if lastHeartbeatTime2 is set and
        // under 10000 ms old: Dialing 4000 ms after it triggers one, 12000 ms after it does not.
        if (state == AlitaDefineEntity.VoIPState.kVoIPStateDialing) {
            callDialing = true;
            if (cancelPending) {
                cancelPending = false;
                try {
                    VoipManager vm = voipManager;
                    if (vm != null) vm.cancelCall();
                    log("AlitaKernel", "📞 进入 Dialing 后发送取消", false);
                } catch (Throwable t) {
                    LogHelper.logWarning("发送取消失败: ", t.getMessage(), "AlitaKernel");
                }
            } else if (lastHeartbeatTime2 > 0L
                    && System.currentTimeMillis() - lastHeartbeatTime2 < 10000L) {
                try {
                    VoipManager vm = voipManager;
                    if (vm != null) vm.cancelCall();
                    log("AlitaKernel", "📞 取消后又出现 Dialing，补发取消", false);
                } catch (Throwable t) {
                    LogHelper.logWarning("补发取消失败: ", t.getMessage(), "AlitaKernel");
                }
            }
        }

        // A null state and any state not listed map to IDLE, and WaitConnect and Connected both
        // map to CONNECTING.
        VoipCallStatus newStatus;
        if (state == null) {
            newStatus = VoipCallStatus.IDLE;
        } else {
            switch (state) {
                case kVoIPStateIncoming:
                    newStatus = VoipCallStatus.RINGING_IN;
                    break;
                case kVoIPStateDialing:
                    newStatus = VoipCallStatus.RINGING_OUT;
                    break;
                case kVoIPStateWaitConnect:
                case kVoIPStateConnected:
                    newStatus = VoipCallStatus.CONNECTING;
                    break;
                case kVoIPStateTalking:
                    newStatus = VoipCallStatus.TALKING;
                    break;
                default:
                    newStatus = VoipCallStatus.IDLE;
                    break;
            }
        }
        // Clearing backgroundMode on IDLE disarms both branches of the VoipTimeoutTask mode 0
        // check.
        if (newStatus == VoipCallStatus.IDLE) {
            backgroundMode = false;
        }
        // Setting callAnswered stops the outgoing-call auto-cancel in VoipTimeoutTask, which
        // requires callAnswered to be false.
        if (newStatus == VoipCallStatus.CONNECTING || newStatus == VoipCallStatus.TALKING) {
            callAnswered = true;
            cancelAutoLoginCheck();
        }

        // The executor gets the raw kernel state, and listeners get the mapped status on the main
        // handler.
        executor.execute(new ActionRunnable(state, 3));

        if (!listeners.isEmpty()) {
            mainHandler.post(new CallbackDispatchTask(newStatus, 3));
        }
    }

    @Override
    public void onVoipFinishEvent(AlitaDefineEntity.VoIPFinishType finishType) {
        log("AlitaKernel", "📞 [通话结束] finishType=" + finishType, false);
        // A null finishType gives an empty reason.
        String reason = finishType != null ? finishType.name() : "";
        // The listeners are told, so that the call screen closes.
        endCallLocally(reason, true);
    }

    @Override
    public void onRemoteCloseCameraEvent() {
        log("AlitaKernel", "📞 [对端关闭摄像头]", false);
    }

    @Override
    public void onAudioFormatChangeEvent(int oldFormat, int newFormat) {
        log("AlitaKernel", TextUtil.joinCounts("📞 [音频格式变更] ", oldFormat, newFormat, " -> "), false);
        executor.execute(new AudioFormatRunnable(oldFormat, newFormat, 1));
    }

    @Override
    public boolean onCanAnswerVoipEvent() {
        // Always returns true, so the kernel is never told that a call cannot be answered.
        log("AlitaKernel", "📞 [内核询问是否可接听] -> true", false);
        return true;
    }
}
