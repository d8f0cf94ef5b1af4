/*
 * Receives no-disturb and power plug broadcasts and forwards them. A no-disturb change calls
 * VoipInterruptor.interrupt(3) when CameraPolicy reports the mode as on. Plug and unplug events
 * reach powerListener as true and false. Every handled path needs powerListener to be set,
 * otherwise the event is dropped. phoneStateListener is built with a reference back to this
 * monitor.
 */
package com.tencent.wechatkids.common;

import app.keepalive.KeepAliveHelper;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tencent.mars.xlog.Log;

import app.util2.AndroidUtils;

import app.media3.PhoneCallListener;
import app.media3.PowerListener;
import app.media3.VoipInterruptor;

import camera2.CameraPolicy;

public final class PhoneStateMonitor extends BroadcastReceiver {
    public static final int STATE_IDLE = 0;

    public boolean charging = false;

    /** The receiver and the phone state listener were registered (set by whoever registers them). */
    public boolean registered = false;

    public int lastState = STATE_IDLE;

    public PowerListener powerListener;

    /**
     * It is final and constructed with this monitor, so it stays bound to this receiver instance.
     */
    public final PhoneCallListener phoneStateListener = new PhoneCallListener(this);

    @Override
    public final void onReceive(Context context, Intent intent) {
        AndroidUtils.checkNotNull(intent);
        final String action = intent.getAction();
        KeepAliveHelper.logWithPrefix("onReceive action = ", action, "MicroMsg.Kids.PhoneStateMonitor");
        if (action == null) {
            Log.f("MicroMsg.Kids.PhoneStateMonitor", "onReceive exit", null);
            return;
        }

        switch (action) {
            case "com.tencent.wechatkids.ACTION_NO_DISTURB_MODE_CHANGED":
            // Both no-disturb actions take the same path. The mode is re-read from CameraPolicy
            // rather than taken from the intent, and turning the mode off does nothing beyond the
            // log.
            case "com.xunwatch.receiver.stop_im":
                if (powerListener != null) {
                    boolean noDisturb = CameraPolicy.isNoDisturbOn(context);
                    Log.f("MicroMsg.Kids.VoipInterruptor", "onNoDisturbModeChanged: isNoDisturbMode " + noDisturb, null);
                    if (noDisturb) {
                        VoipInterruptor.interrupt(3);
                    }
                }
                break;
            case "android.intent.action.ACTION_POWER_CONNECTED":
                // With no listener this returns early, but it reaches the same exit log. Unknown
                // actions simply fall out of the switch to that log.
                if (powerListener != null) {
                    powerListener.onPowerChanged(true);
                } else {
                    Log.f("MicroMsg.Kids.PhoneStateMonitor", "onReceive exit", null);
                    return;
                }
                break;
            case "android.intent.action.ACTION_POWER_DISCONNECTED":
                if (powerListener != null) {
                    powerListener.onPowerChanged(false);
                } else {
                    Log.f("MicroMsg.Kids.PhoneStateMonitor", "onReceive exit", null);
                    return;
                }
                break;
        }
        Log.f("MicroMsg.Kids.PhoneStateMonitor", "onReceive exit", null);
    }
}
