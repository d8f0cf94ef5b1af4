/*
 * Runnable with two modes. Mode 0 is the 60-second call timeout: it rejects an unanswered incoming
 * call or cancels an outgoing one that has not connected. Any other mode shuts down the audio
 * engine and, for incoming calls, sends an extra hangup. Mode 0 acts only while backgroundMode is
 * set and no hangup is in progress, so a call already ended or being hung up is left alone.
 */
package app.kernel;

import static app.kernel.AlitaKernel.*;

import app.voice2.VoipAudioEngine;
import app.log.LogHelper;
import com.tencent.wechat.alita.interfaces.VoipManager;

/**
 * 语音通话超时与收尾处理
 */
public final class VoipTimeoutTask implements Runnable {

    public final boolean fromIncomingCall;
    public final int mode;

    public VoipTimeoutTask(boolean fromIncomingCall, int mode) {
        this.mode = mode;
        this.fromIncomingCall = fromIncomingCall;
    }

    @Override
    public void run() {
        switch (this.mode) {
            case 0: {
                boolean isIncoming = fromIncomingCall;
                if (backgroundMode && !hangupInProgress.get()) {
                    if (isIncoming) {
                        // An incoming call is rejected only while initFlag is still false and
                        // avatarSyncRunning still true, the values the invite set.
                        if (!initFlag.get() && avatarSyncRunning.get()) {
                            log("AlitaKernel", "📞 来电响铃 60 秒未接听，自动拒绝", false);
                            rejectVoipCall();
                        }
                    } else if (!callAnswered && inCall) {
                        log("AlitaKernel", "📞 呼叫 60 秒未接通，自动取消", false);
                        cancelVoipCall();
                    }
                }
                break;
            }

            default: {
                // Both mutes are cleared before the engine stops, so a mute set during this call
                // does not stay set afterwards.
                VoipAudioEngine.setPlaybackMuted(false);
                VoipAudioEngine.setCaptureMuted(false);
                VoipAudioEngine.stop();
                if (fromIncomingCall) {
                    try {
                        VoipManager vm = voipManager;
                        if (vm != null) vm.hangup();
                        log("AlitaKernel", "📞 已向内核补发挂断，确保通话彻底收尾", false);
                    } catch (Throwable t) {
                        LogHelper.logWarning("补发挂断失败: ", t.getMessage(), "AlitaKernel");
                    }
                }
                break;
            }
        }
    }
}
