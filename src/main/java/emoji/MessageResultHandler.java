/*
 * Shared callback objects whose behaviour depends on the integer kind, with each static instance
 * fixing one kind. invoke is the entry point callers reach through Function1. By kind, it casts
 * the value to Throwable, Unit, SendResult or Void and passes it to onError, onSuccess or logSend.
 * It returns Unit.INSTANCE for kinds 0 to 28 and null for any other kind. onError checks the
 * throwable and prints its trace for the kinds in its first case group and for 25 and 26, and
 * onSuccess logs or, for kind 23, registers a phone-state monitor once.
 */
package emoji;

import kotlin.jvm.functions.Function1;

import android.content.Context;
import android.content.IntentFilter;
import android.telephony.TelephonyManager;

import app.util2.AndroidUtils;
import collections.BaseCallback;
import device.info.DeviceInfo;
import kotlin.Unit;
import kotlin.Lazy;
import app.media3.PowerListener;
import app.media3.VoipInterruptor;
import pending.SendResult;
import app.rx.RxRuntime;
import camera2.CameraPolicy;

import com.tencent.mars.xlog.Log;
import com.tencent.wechatkids.application.BaseApplication;
import com.tencent.wechatkids.common.PhoneStateMonitor;

public final class MessageResultHandler extends BaseCallback implements Function1 {
    /**
     * Chooses the branch in invoke, onError, onSuccess and logSend. It is fixed at construction.
     */
    public final int kind;
    /**
     * No static instance exists for kinds 0, 9 or 10, though invoke has branches for them.
     */
    public static final MessageResultHandler handlerId1 = new MessageResultHandler(1);
    public static final MessageResultHandler handlerId2 = new MessageResultHandler(2);
    public static final MessageResultHandler handlerId3 = new MessageResultHandler(3);
    public static final MessageResultHandler handlerId4 = new MessageResultHandler(4);
    public static final MessageResultHandler handlerId5 = new MessageResultHandler(5);
    public static final MessageResultHandler handlerId6 = new MessageResultHandler(6);
    public static final MessageResultHandler handlerId7 = new MessageResultHandler(7);
    public static final MessageResultHandler handlerId8 = new MessageResultHandler(8);
    public static final MessageResultHandler handlerId11 = new MessageResultHandler(11);
    public static final MessageResultHandler handlerId12 = new MessageResultHandler(12);
    public static final MessageResultHandler handlerId13 = new MessageResultHandler(13);
    public static final MessageResultHandler handlerId14 = new MessageResultHandler(14);
    public static final MessageResultHandler handlerId15 = new MessageResultHandler(15);
    public static final MessageResultHandler handlerId16 = new MessageResultHandler(16);
    public static final MessageResultHandler handlerId17 = new MessageResultHandler(17);
    public static final MessageResultHandler handlerId18 = new MessageResultHandler(18);
    public static final MessageResultHandler handlerId19 = new MessageResultHandler(19);
    public static final MessageResultHandler handlerId20 = new MessageResultHandler(20);
    public static final MessageResultHandler handlerId21 = new MessageResultHandler(21);
    public static final MessageResultHandler handlerId22 = new MessageResultHandler(22);
    public static final MessageResultHandler handlerId23 = new MessageResultHandler(23);
    public static final MessageResultHandler handlerId24 = new MessageResultHandler(24);
    public static final MessageResultHandler handlerId25 = new MessageResultHandler(25);
    public static final MessageResultHandler handlerId26 = new MessageResultHandler(26);
    public static final MessageResultHandler handlerId27 = new MessageResultHandler(27);
    public static final MessageResultHandler handlerId28 = new MessageResultHandler(28);
    /*
     * The names MessageActivity uses. Each pair goes to BitmapUtil.subscribeWith(source, onError,
     * onSuccess), so the first of a pair is the error handler (whatever its name says) and the
     * second the success one: voice send (with the presenter's own success handler), video and
     * sight-video send (their ids are logged), message delete.
     */
    public static final MessageResultHandler onVoiceSent = handlerId17;
    public static final MessageResultHandler onVideoSent = handlerId13;
    public static final MessageResultHandler onVideoSendError = handlerId14;
    public static final MessageResultHandler onSightVideoSent = handlerId15;
    public static final MessageResultHandler onSightVideoSendError = handlerId16;
    public static final MessageResultHandler onDeleteSuccess = handlerId7;
    public static final MessageResultHandler onDeleteError = handlerId28;

    public MessageResultHandler(int kind) {
        super();
        this.kind = kind;
    }

    /**
     * Builds one log line from the SendResult. Kind 12 appends the whole result, and every other
     * kind appends only its id. So kind 16 logs the same sendVideo text as kind 14.
     */
    public final void logSend(SendResult it) {
        StringBuilder sb;
        switch (this.kind) {
            case 12:
                AndroidUtils.requireNonNullNamed(it, "it");
                sb = new StringBuilder();
                sb.append("sendImage:send: id = ").append(it);
                break;
            case 14:
                AndroidUtils.requireNonNullNamed(it, "it");
                sb = new StringBuilder();
                sb.append("sendVideo:send: id = ").append(it.id);
                break;
            default:
                AndroidUtils.requireNonNullNamed(it, "it");
                sb = new StringBuilder();
                sb.append("sendVideo:send: id = ").append(it.id);
                break;
        }
        Log.f("MicroMsg.Kids.MessagePresenter", sb.toString(), null);
    }

    @Override
    public final Object invoke(Object result) {
        switch (this.kind) {
            case 0:
                this.onSuccess((Unit) result);
                break;
            case 1:
                this.onError((Throwable) result);
                break;
            case 2:
                this.onSuccess((Unit) result);
                break;
            case 3:
                this.onError((Throwable) result);
                break;
            case 4:
                this.onError((Throwable) result);
                break;
            case 5:
                this.onError((Throwable) result);
                break;
            case 6:
                this.onError((Throwable) result);
                break;
            case 7:
                this.onError((Throwable) result);
                break;
            case 8:
                this.onSuccess((Unit) result);
                break;
            case 9:
                this.onError((Throwable) result);
                break;
            case 10:
                this.onSuccess((Unit) result);
                break;
            case 11:
                this.onError((Throwable) result);
                break;
            case 12:
                this.logSend((SendResult) result);
                break;
            case 13:
                this.onError((Throwable) result);
                break;
            case 14:
                this.logSend((SendResult) result);
                break;
            case 15:
                this.onError((Throwable) result);
                break;
            case 16:
                this.logSend((SendResult) result);
                break;
            case 17:
                this.onError((Throwable) result);
                break;
            case 18:
                this.onError((Throwable) result);
                break;
            case 19:
                // Kind 19 only casts, so null passes and any non-Void value throws.
                Void ignored = (Void) result;
                break;
            case 20:
                this.onError((Throwable) result);
                break;
            case 21:
                this.onError((Throwable) result);
                break;
            case 22:
                this.onError((Throwable) result);
                break;
            case 23:
                this.onSuccess((Unit) result);
                break;
            case 24:
                this.onSuccess((Unit) result);
                break;
            case 25:
                this.onError((Throwable) result);
                break;
            case 26:
                this.onError((Throwable) result);
                break;
            case 27:
                this.onError((Throwable) result);
                break;
            case 28:
                // Kind 28 only checks that the value is not null, then ignores it.
                AndroidUtils.requireArgumentNotNull(result, "it");
                break;
            default:
                // Unknown kinds hand the value to StringHelpers.consume and return null instead of
                // Unit.INSTANCE.
                strings.StringHelpers.consume(result);
                return null;
        }

        return Unit.INSTANCE;
    }

    /**
     * Branches that break go on to print the stack trace after their null check. Branches that
     * return drop the throwable once it is checked.
     */
    public final void onError(Throwable it) {
        switch (this.kind) {
            case 1:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            case 9:
            case 11:
            case 13:
            case 15:
            case 17:
            case 20:
                AndroidUtils.requireNonNullNamed(it, "it");
                break;
            // Kinds 18, 21 and 22 check the throwable and return without printing.
            case 18:
                AndroidUtils.requireNonNullNamed(it, "it");
                return;
            case 21:
                AndroidUtils.requireNonNullNamed(it, "it");
                return;
            case 22:
                AndroidUtils.requireNonNullNamed(it, "it");
                return;
            case 25:
                AndroidUtils.requireNonNullNamed(it, "it");
                // Kind 25 logs a fixed message and still prints the trace below.
                Log.j("MicroMsg.Kids.VoipBaseFragment", "blur failed", null);
                break;
            case 26:
                AndroidUtils.requireNonNullNamed(it, "it");
                // Kind 26 logs the throwable's message, which getMessage may return as null, then
                // prints the trace.
                Log.c("MicroMsg.Kids.SmsVerifyCodeObserver", it.getMessage(), null);
                break;
            // Any other kind, including kinds with no static instance, only checks for null.
            default:
                AndroidUtils.requireArgumentNotNull(it, "it");
                return;
        }

        it.printStackTrace();
    }

    /**
     * Kinds 0, 2, 8 and 10 check data and log one line each. Kind 23 never checks data.
     */
    public final void onSuccess(Unit data) {
        switch (this.kind) {
            case 0:
                AndroidUtils.requireNonNullNamed(data, "it");
                Log.f("MicroMsg.Kids.EmojiBigFragment", "sendMessageEmoji(): message send: id = " + data, null);
                break;
            case 2:
                AndroidUtils.requireNonNullNamed(data, "it");
                Log.f("MicroMsg.Kids.EmojiPopupWidget", "sendMessageEmoji(): message send: id = " + data, null);
                break;
            case 8:
                AndroidUtils.requireNonNullNamed(data, "it");
                Log.f("MicroMsg.Kids.MessagePresenter", "reload started", null);
                break;
            case 10:
                AndroidUtils.requireNonNullNamed(data, "it");
                Log.f("MicroMsg.Kids.MessagePresenter", "resendMessage started", null);
                break;
            // Kind 23 gets the shared VoipInterruptor, and unless it is already initialized,
            // registers a new PhoneStateMonitor for broadcasts and call-state changes.
            case 23:
                Log.f("MicroMsg.Kids.StartManager", "init VoipInterruptor", null);
                Lazy holder = VoipInterruptor.lazyInstance;
                VoipInterruptor interruptor = CameraPolicy.voipInterruptor();
                BaseApplication app = BaseApplication.app;
                Context context = RxRuntime.getAppContext();
                // Registers the phone state monitor only once
                if (!interruptor.initialized) {
                    PhoneStateMonitor monitor = new PhoneStateMonitor();
                    PowerListener listener = new PowerListener(interruptor);
                    // The registered flag stops the same monitor from being registered twice.
                    if (!monitor.registered) {
                        monitor.powerListener = listener;
                        IntentFilter filter = new IntentFilter();
                        String action;
                        // When usesPreventMark() is true, the receiver also hears power connect
                        // and disconnect plus a device-specific stop action. Otherwise it hears
                        // only the no-disturb mode change.
                        if (DeviceInfo.usesPreventMark()) {
                            filter.addAction("android.intent.action.ACTION_POWER_CONNECTED");
                            filter.addAction("android.intent.action.ACTION_POWER_DISCONNECTED");
                            action = "com.xunwatch.receiver.stop_im";
                        } else {
                            action = "com.tencent.wechatkids.ACTION_NO_DISTURB_MODE_CHANGED";
                        }
                        filter.addAction(action);
                        context.registerReceiver(monitor, filter);
                        // getSystemService can return null, and then only the broadcast receiver
                        // is registered.
                        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService("phone");
                        if (telephonyManager != null) {
                            // 32: call state changes
                            telephonyManager.listen(monitor.phoneStateListener, 32);
                        }
                        // Set only after both registrations have been attempted.
                        monitor.registered = true;
                    }
                    // Set even when the monitor was already registered, so later kind-23 calls
                    // skip the whole block.
                    interruptor.initialized = true;
                }
                break;
            default:
                AndroidUtils.requireNonNullNamed(data, "it");
                break;
        }

    }
}
