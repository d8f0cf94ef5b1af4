/*
 * Timeout task for a VoIP call that reads and acts on shared static state in AlitaKernel. Kind 0
 * first requires that the call was accepted and is not already ending. It then rejects an incoming
 * call that is still unconnected while callRejected is set, or cancels an outgoing call that is
 * still in progress and was not answered locally. Every other kind unmutes playback and capture
 * and stops the audio engine. For incoming calls it also sends a hangup through voipManager and
 * logs any Throwable as a warning instead of letting it escape.
 */
package app.kernel;

import app.voice2.VoipAudioEngine;
import app.logging.LogUtils;

/**
 * 通话超时处理：kind 0 处理响铃/呼叫未接通，其它 kind 强制收尾通话
 */
public final class CallTimeoutTask implements Runnable {

    public final int kind;
    public final boolean incoming;

    public CallTimeoutTask(boolean incoming, int kind) {
        this.kind = kind;
        this.incoming = incoming;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0: {
                // 来电响铃 60 秒未接听 → 自动拒绝
                boolean incoming = this.incoming;
                // A call whose ending has already begun is left alone, so this timeout never calls
                // reject or cancel on it.
                if (AlitaKernel.accepted && !AlitaKernel.endingCall.get()) {
                    if (incoming) {
                        if (!AlitaKernel.callConnected.get() && AlitaKernel.callRejected.get()) {
                            AlitaKernel.addLog("AlitaKernel", "📞 来电响铃 60 秒未接听，自动拒绝", false);
                            AlitaKernel.rejectVoipCall();
                        }
                    } else {
                        // 主动呼叫 60 秒未接通 → 自动取消
                        if (!AlitaKernel.callAnsweredLocally && AlitaKernel.callInProgress) {
                            AlitaKernel.addLog("AlitaKernel", "📞 呼叫 60 秒未接通，自动取消", false);
                            AlitaKernel.cancelVoipCall();
                        }
                    }
                }
                return;
            }
            default: {
                // 停止通话音频
                VoipAudioEngine.setPlaybackMuted(false);
                VoipAudioEngine.setCaptureMuted(false);
                VoipAudioEngine.stop();
                // 向内核补发挂断
                if (incoming) {
                    try {
                        if (AlitaKernel.voipManager != null) AlitaKernel.voipManager.hangup();
                        AlitaKernel.addLog("AlitaKernel", "📞 已向内核补发挂断，确保通话彻底收尾", false);
                    } catch (Throwable e) {
                        LogUtils.logWarning("补发挂断失败: ", e.getMessage(), "AlitaKernel");
                    }
                }
                return;
            }
        }
    }
}
