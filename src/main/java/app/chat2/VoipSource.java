/*
 * Receives VoIP callbacks from the Alita VoipManager and keeps call state in static fields that
 * the callbacks share: the last and current VoIP state, call mode, caller, pending call type and
 * invite flag. An invite opens the call screen, a notification or a scheduled push, chosen by SDK
 * level, device and foreground state. State changes and call ends are posted as events. An added
 * voip message (type 50) becomes one stat report. startCall records the call type before a
 * VoipCallTask runs on the computation scheduler.
 */
package app.chat2;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import app.task.MainThreadTask;
import app.voip.VoipHelper;
import app.device.WakeLockController;
import app.rx.AlitaEntityUtilsKt;
import app.rx.RxRuntime;
import app.support.AppUtils;
import app.util2.AndroidUtils;
import camera2.CameraPolicy;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import com.tencent.mars.xlog.Log;
import com.tencent.wechat.alita.interfaces.VoipManager;
import com.tencent.wechat.alita.proto.entity.AlitaConversationEntity;
import com.tencent.wechat.alita.proto.entity.AlitaDefineEntity;
import com.tencent.wechat.alita.proto.entity.AlitaMessageEntity;
import com.tencent.wechatkids.application.BaseApplication;
import config.AppConfig;
import device.info.DeviceInfo;
import event.model.EmptyEvent;
import event.model.MessageCallbackEvent;
import event.model.VoIPFinishEvent;
import event.model.VoIPStateEvent;
import pay.PayCodeFetcher;
import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;
import org.greenrobot.eventbus.ThreadMode;

public final class VoipSource implements VoipManager.Callback {
    public static final VoipSource INSTANCE = new VoipSource();
    /**
     * Holds the state that was current before the latest onVoipStateChangeEvent; it starts as
     * Unknown.
     */
    public static AlitaDefineEntity.VoIPState lastVoipState = AlitaDefineEntity.VoIPState.kVoIPStateUnknown;
    public static AlitaDefineEntity.VoIPState currentVoipState = AlitaDefineEntity.VoIPState.kVoIPStateInited;

    /**
     * 0 is passed to VoipHelper as true through callMode == 0; onRemoteCloseCameraEvent turns 0
     * into 1.
     */
    public static int callMode = 0;
    /**
     * Holds the caller of the current invite; it is cleared to null when the call finishes.
     */
    public static String callFrom = null;
    /**
     * Only startCall sets this; in onMessageUpdate, 0 versus nonzero picks which pair of convType
     * values is reported.
     */
    public static int pendingCallType = 0;

    /**
     * This is true from an invite until the call finishes; startCall resets it to false.
     */
    public static boolean inviteActive = false;

    public static ChatMarker chatMarker;

    /**
     * Sets callMode and pendingCallType to callType and clears inviteActive before the call task
     * starts, then subscribes with no observer, so the task's result is not used here.
     */
    public static void startCall(String callId, String from, int callType) {
        AndroidUtils.requireNonNullNamed(from, "callFrom");
        callMode = callType;
        pendingCallType = callType;
        inviteActive = false;
        Single.create(new VoipCallTask(callType, callId, from)).subscribeOn(Schedulers.computation()).subscribe();
    }

    /**
     * This and the next two helpers each run a PayCodeFetcher with its own code (13, 11, 12) on
     * the computation scheduler, without observing the result.
     */
    public static void endAllCalls() {
        Single.create(new PayCodeFetcher(13)).subscribeOn(Schedulers.computation()).subscribe();
    }

    public static void refreshConversations() {
        Single.create(new PayCodeFetcher(11)).subscribeOn(Schedulers.computation()).subscribe();
    }

    public static void refreshContacts() {
        Single.create(new PayCodeFetcher(12)).subscribeOn(Schedulers.computation()).subscribe();
    }

    @Override
    public void onAudioFormatChangeEvent(int i, int i2) {
    }

    /**
     * Checks in order: an ongoing phone call refuses; on devices with the prevent mark or the
     * EZVIZ brand, a connected charger refuses; do-not-disturb refuses; otherwise the call is
     * accepted.
     */
    @Override
    public boolean onCanAnswerVoipEvent() {
        Log.f("MicroMsg.Kids.VoipSource", "canAnswerVoip", null);
        Context context = RxRuntime.getAppContext();
        String reason;
        if (CameraPolicy.isInCall(context)) {
            reason = "phone is busy";
        } else {
            if (DeviceInfo.usesPreventMark() || DeviceInfo.isBrand("EZVIZ")) {
                // With a null receiver, registerReceiver registers nothing and only returns the
                // last sticky battery broadcast, or null.
                Intent intent = context.registerReceiver(null, new IntentFilter("android.intent.action.BATTERY_CHANGED"));
                int plugged = -1;
                if (intent != null) {
                    plugged = intent.getIntExtra("plugged", -1);
                }
                // 1, 2 and 4 are the AC, USB and wireless plug types of BatteryManager; -1, for no
                // intent or no extra, counts as not connected.
                boolean powerConnected = plugged == 1 || plugged == 2 || plugged == 4;
                Log.f("MicroMsg.Kids.PhoneStateMonitor", "isPowerConnected " + powerConnected + " " + plugged, null);
                if (powerConnected) {
                    reason = "phone is charging";
                    Log.f("MicroMsg.Kids.VoipSource", reason, null);
                    return false;
                }
            }
            if (!CameraPolicy.isNoDisturbOn(context)) {
                Log.f("MicroMsg.Kids.VoipSource", "phone is idle", null);
                return true;
            }
            reason = "phone is in no disturb mode";
        }
        // Shared log line for the busy and no-disturb refusals.
        Log.f("MicroMsg.Kids.VoipSource", reason, null);
        return false;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageUpdate(MessageCallbackEvent event) throws Throwable {
        AndroidUtils.requireNonNullNamed(event, "event");
        if (event.opCode == AlitaDefineEntity.CommonOperation.kCommonOperationAdd) {
            AlitaMessageEntity.Message msg = event.message;
            if (msg.getMsgType() == 50) {
                AlitaMessageEntity.VoipMessageContent content = AlitaMessageEntity.VoipMessageContent.parseFrom(msg.getByteContent());
                AlitaDefineEntity.VoipMessageState state = AlitaDefineEntity.VoipMessageState.forNumber(content.getState());

                // A null state gives -1, which falls through to stateCode 4 with duration 0.
                int newState = (state == null) ? -1 : VoipStateMap.voipStateOrdinals[state.ordinal()];
                int convType = 4;
                int stateCode = 4;
                int duration = 0;
                // Key 1 gives stateCode 1 with the call time; key 2 gives 3; key 5 gives 2; key 4
                // or any other gives 4. Key 3 gives 5 with the time when the time is nonzero;
                // otherwise error codes 235, 233, 237, 236 and 211 give 6 to 10, and any other
                // code gives 11. For example, key 3 with time 0 and error 233 yields stateCode 7.
                if (newState != 1) {
                    if (newState != 2) {
                        if (newState != 3) {
                            if (newState != 4 && newState == 5) {
                                stateCode = 2;
                            }
                        } else if (content.getTime() != 0) {
                            stateCode = 5;
                            duration = content.getTime();
                        } else if (content.getErrorCode() == 235) {
                            stateCode = 6;
                        } else if (content.getErrorCode() == 233) {
                            stateCode = 7;
                        } else if (content.getErrorCode() == 237) {
                            stateCode = 8;
                        } else if (content.getErrorCode() == 236) {
                            stateCode = 9;
                        } else if (content.getErrorCode() == 211) {
                            stateCode = 10;
                        } else {
                            stateCode = 11;
                        }
                    } else {
                        stateCode = 3;
                    }
                } else {
                    duration = content.getTime();
                    stateCode = 1;
                }
                boolean isBusinessWxCloudCall = AppConfig.isBusinessWxCloudCall;
                boolean isFlagSet = AlitaEntityUtilsKt.isMessageFlag1Set(msg);
                String conversationName = msg.getConversationName();
                AndroidUtils.checkNotNullMessage(conversationName, "message.conversationName");
                // When pendingCallType is 0, flag 1 gives 2 and no flag leaves 4; otherwise flag 1
                // gives 1 and no flag gives 3.
                if (pendingCallType == 0) {
                    if (isFlagSet) {
                        convType = 2;
                    }
                } else {
                    convType = isFlagSet ? 1 : 3;
                }
                // For example, convType 3 with stateCode 7 reports "3,7,<conversation name>,0"
                // under id 21763.
                AppUtils.reportStat(21763, convType + "," + stateCode + "," + conversationName + "," + duration, "trackVoip");
            }
        }
    }

    @Override
    public void onReceiveInviteEvent(String call_from, int inviteMode) {
        AndroidUtils.requireNonNullNamed(call_from, "call_from");
        Log.f("MicroMsg.Kids.VoipSource", "voip onReceiveInvite", null);
        inviteActive = true;
        // Only devices with special support keep the invite's mode; every other device uses mode
        // 1.
        callMode = device.info.DeviceInfo.isSpecialSupported() ? inviteMode : 1;
        callFrom = call_from;
        AlitaConversationEntity.Conversation conversation = AlitaInstance.get().getConversationManager().getConversation(call_from);
        String conversationName = conversation.getConversationName();
        AndroidUtils.checkNotNullMessage(conversationName, "conversation.conversationName");
        // An empty conversation name falls back to a conversation built from the caller's contact;
        // if that name is also empty, the method returns after setting the state fields and shows
        // nothing.
        if (conversationName.length() == 0) {
            conversation = ContactConverter.toConversation(AlitaInstance.get().getContactManager().getContact(call_from));
        }
        String resolvedName = conversation.getConversationName();
        AndroidUtils.checkNotNullMessage(resolvedName, "conversation.conversationName");
        if (resolvedName.length() == 0) {
            Log.f("MicroMsg.Kids.VoipSource", "voip conversationName empty", null);
            return;
        }
        // Below API 29, or on Oppo, the call activity is started directly; otherwise a foreground
        // app shows a notification and a background app schedules a push.
        if (Build.VERSION.SDK_INT < 29 || DeviceInfo.isOppo()) {
            Log.f("MicroMsg.Kids.VoipSource", "go voip ", null);
            VoipHelper.startVoipActivity(RxRuntime.getAppContext(), conversation, false, callMode == 0);
        } else if (!BaseApplication.inBackground) {
            Log.f("MicroMsg.Kids.VoipSource", "go voip foreground ", null);
            VoipHelper.showVoipNotification(RxRuntime.getAppContext(), conversation, false, callMode == 0);
        } else {
            Log.f("MicroMsg.Kids.VoipSource", "go voip background ", null);
            VoipHelper.scheduleVoipPush(RxRuntime.getAppContext());
        }
    }

    @Override
    public void onRemoteCloseCameraEvent() {
        Log.f("MicroMsg.Kids.VoipSource", "onRemoteCloseCamera", null);
        // Only the first close switches mode 0 to 1 and posts the event; later calls do nothing
        // while the mode stays 1.
        if (callMode == 0) {
            callMode = 1;
            EventBus.getDefault().post(new EmptyEvent());
        }
    }

    @Override
    public void onVoipFinishEvent(AlitaDefineEntity.VoIPFinishType type) {
        AndroidUtils.requireNonNullNamed(type, "type");
        callFrom = null;
        inviteActive = false;
        Log.f("MicroMsg.Kids.VoipSource", "OnVoipFinish last: " + lastVoipState + " new: " + type, null);
        // This event goes through RxRuntime.postEvent, while state changes use EventBus directly.
        RxRuntime.postEvent(new VoIPFinishEvent(type));
    }

    @Override
    public void onVoipStateChangeEvent(AlitaDefineEntity.VoIPState state) {
        AndroidUtils.requireNonNullNamed(state, "state");
        // The current state is shifted into lastVoipState before the new one is stored, so the log
        // shows the change from the previous state to the new one.
        lastVoipState = currentVoipState;
        currentVoipState = state;
        Log.f("MicroMsg.Kids.VoipSource", "VoipStateChange last: " + lastVoipState + " new: " + currentVoipState, null);
        EventBus.getDefault().post(new VoIPStateEvent(state));
        if (state == AlitaDefineEntity.VoIPState.kVoIPStateIncoming) {
            // The controller's instance value is read before the screen wake is acquired for an
            // incoming call.
            WakeLockController.instance.getValue();
            WakeLockController.acquireScreenWake();
        }
        if (state == AlitaDefineEntity.VoIPState.kVoIPStateInited) {
            // When the state returns to Inited, MainThreadTask(3) is posted to run on the main
            // looper.
            new Handler(Looper.getMainLooper()).post(new MainThreadTask(3));
        }
    }
}
