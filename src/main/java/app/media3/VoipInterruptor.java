/*
 * Reacts to an interruption of a VoIP call. interrupt turns the reason code into a log label and
 * reads the current VoIP state from VoipSource. Through VoipStateMapping's table, it ends all
 * calls while dialing, refreshes contacts on an incoming call, or refreshes conversations while
 * waiting, connected or talking; other states are only logged. Reasons 4 and 5 also stop the ring
 * player if it holds audio focus, and reason 5 additionally posts a task to the main thread.
 */
package app.media3;

import app.chat2.VoipSource;

import app.camera.ServiceProvider;

import app.sound.RingPlayer;

import app.task.MainThreadTask;

import camera2.CameraPolicy;

import android.os.Handler;
import android.os.Looper;

import app.util2.AndroidUtils;

import com.tencent.wechat.alita.proto.entity.AlitaDefineEntity;

import kotlin.Lazy;
import kotlin.LazyKt;
/**
 * 通话打断处理.
 */
public final class VoipInterruptor
extends Object {
    public static final Lazy lazyInstance;

    public boolean initialized;

    /**
     * 通话打断处理.
     * @param reason 打断原因.
     */
    public static void interrupt(int reason) {
        // 空判
        if (reason == 0) {
            // Reason 0 is rejected with a NullPointerException that carries the parameter name,
            // the same way a null-argument check reports.
            NullPointerException ex = new NullPointerException(AndroidUtils.buildNullParamMessage("reason"));
            AndroidUtils.trimStackTrace(ex);
            throw ex;
        }

        final String reasonStr;
        switch (reason) {
            case 1:
                reasonStr = "PHONE_CALL";
                break;
            case 2:
                reasonStr = "POWER_CONNECTED";
                break;
            case 3:
                reasonStr = "NO_DISTURB_MODE";
                break;
            case 4:
                reasonStr = "APPLICATION";
                break;
            case 5:
                reasonStr = "CAMERA";
                break;
            // Any other nonzero code still runs the state handling below, logged with the label
            // "null".
            default:
                reasonStr = "null";
                break;
        }

        // 获取当前呼叫状态
        AlitaDefineEntity.VoIPState state = VoipSource.currentVoipState;

        com.tencent.mars.xlog.Log.f("MicroMsg.Kids.VoipInterruptor",
                "onInterrupt " + reasonStr + " currentState" + state,
                null);

        // A null current state throws here; states absent from the table map to 0 and reach the
        // default branch.
        switch (VoipStateMapping.stateOrdinalMap[state.ordinal()]) {
            case 1:
                // 呼出中
                VoipSource.endAllCalls();
                break;
            case 2:
                // 来电呼入中
                VoipSource.refreshContacts();
                break;
            case 3:
            case 4:
            case 5:
                // 等待连接、已连接、通话中
                VoipSource.refreshConversations();
                break;
            default:
                com.tencent.mars.xlog.Log.f("MicroMsg.Kids.VoipInterruptor",
                                         "interrupt ignore " + VoipSource.currentVoipState,
                                         null);
                break;
        }

        if (reason == 4 || reason == 5) {
            // APPLICATION 或 CAMERA 打断
            final Lazy lazyPlayer = RingPlayer.lazyPlayer;
            if (CameraPolicy.ringPlayer().state.audioFocusHeld) {
                CameraPolicy.ringPlayer().stop();
            }
        }

        if (reason == 5) {
            // 在主线程中执行
            Handler mainHandler = new Handler(Looper.getMainLooper());
            mainHandler.post(new MainThreadTask(2));
        }

    }

    static {
        lazyInstance = LazyKt.lazy(ServiceProvider.LOGIN_STATE_STORE);
    }
}
