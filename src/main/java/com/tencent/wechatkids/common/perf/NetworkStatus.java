/*
 * Tracks the network type and a connection quality state, and posts an event when either changes.
 * startMonitoring runs once: it stores the app context, listens for signal strengths, computes the
 * current state, then registers for connectivity and Wi-Fi broadcasts. onReceive routes those
 * broadcasts to onConnectivityChange or updateWifiSignal. Both methods feed changeState, which
 * posts IntBox and NetworkTypeEvent on change and may then open the warning screen through
 * showNetAlarmIfNeeded. wifiThreshold and mobileThreshold hold signal levels; at 1 or below they
 * demote a connection from state 1 to the weak state 2.
 */
package com.tencent.wechatkids.common.perf;

import app.keepalive.KeepAliveHelper;

import app.chat2.UserSource;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;

import app.camera.ServiceProvider;

import com.tencent.mars.xlog.Log;
import com.tencent.wechatkids.application.BaseApplication;
import com.tencent.wechatkids.ui.warn.WarnNetworkActivity;

import camera2.AlitaHolder;

import kotlin.Lazy;
import kotlin.LazyKt;
import app.util2.AndroidUtils;

import app.device.IntBox;
import app.device.NetworkTypeEvent;
import app.device.SignalStrengthListener;

import app.util.AppHelpers;

import app.rx.RxRuntime;

public final class NetworkStatus extends BroadcastReceiver {
    public static final Lazy statusType = LazyKt.lazy(ServiceProvider.NETWORK_STATUS);

    /**
     * The states are 1 reconnected, 2 connected but weak, and 3 disconnected. It starts at 1, so a
     * first good result posts no state event.
     */
    public int connectionState = 1;  // STATE_RECONN
    /**
     * Starts far above 1, so mobile counts as strong until a lower level is stored.
     */
    public int mobileThreshold = 10000;
    /**
     * -1 differs from every type 1 to 4 computed here, so the first changeState from this class
     * always posts a NetworkTypeEvent.
     */
    public int netType = -1;
    public final SignalStrengthListener phoneListener = new SignalStrengthListener(this); // PhoneStateListener
    /**
     * Holds the last Wi-Fi level from calculateSignalLevel over 6 levels, so from 0 to 5.
     */
    public int wifiThreshold = 10000;
    public Context appContext;
    public boolean started = false;
    /**
     * The raw ConnectivityManager type of the last connected network, kept even though netType
     * maps it to a coarser value.
     */
    public int lastRawType = 1;

    @Override
    public final void onReceive(Context context, Intent intent) {
        Log.a("MicroMsg.Kids.NetworkStatus", "onReceive", null);
        // Each intent matches at most one of the two branches. WIFI_STATE_CHANGED and
        // NETWORK_STATE_CHANGED are registered but only produce the log.
        String action = intent == null ? null : intent.getAction();
        if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
            onConnectivityChange();
        }
        action = intent == null ? null : intent.getAction();
        if (WifiManager.RSSI_CHANGED_ACTION.equals(action)) {
            updateWifiSignal();
        }
        Log.a("MicroMsg.Kids.NetworkStatus", "onReceive exit", null);
    }

    public final void changeState(int state, int type) {
        boolean stateChanged = false;
        // State and type are compared separately, so one call can post zero, one or two events.
        // The alarm check runs once if either of them changed.
        if (connectionState != state) {
            switch (state) {
                case 1:  // STATE_RECONN
                    Log.c("MicroMsg.Kids.NetworkStatus", "changeState: reconnected", null);
                    break;
                case 2:  // STATE_CONN
                    Log.c("MicroMsg.Kids.NetworkStatus", "changeState: connected_weak", null);
                    break;
                case 3:  // STATE_DISCONN
                    Log.c("MicroMsg.Kids.NetworkStatus", "changeState: disconnected", null);
                    break;
            }
            connectionState = state;
            RxRuntime.postEvent(new IntBox(connectionState));
            stateChanged = true;
        }
        if (netType != type) {
            netType = type;
            RxRuntime.postEvent(new NetworkTypeEvent(netType));
            stateChanged = true;
        }
        if (stateChanged) {
            // Passes true, so the warning screen is suppressed while the app is in the background.
            showNetAlarmIfNeeded(true);
        }
    }

    public final void showNetAlarmIfNeeded(boolean isAlarm) {
        Log.a("MicroMsg.Kids.NetworkStatus", KeepAliveHelper.buildMessage("checkConnect type: ", netType, " state: ", connectionState, " can: ")
                .append(UserSource.isMobileNet(false)).append(" isBackground ").append(BaseApplication.inBackground)
                .toString(), null);
        // When UserSource.isMobileNet(false) equals true, no warning is shown at all.
        if (AndroidUtils.objectsEqual(UserSource.isMobileNet(false), true)) {
            return;
        }
        // Warns only on mobile (type 2) that is not disconnected. Passing isAlarm false bypasses
        // the background check.
        if (netType == 2 && connectionState != 3) {
            if (!(isAlarm && BaseApplication.inBackground)) {
                if (AlitaHolder.instance == null) {
                    AndroidUtils.throwNotInitialized("instance");
                    throw null;
                }
                Context context = RxRuntime.getAppContext();
                Log.a("MicroMsg.Kids.WarnUI", "gotoNetAlarmView", null);
                Intent intent = new Intent(context, WarnNetworkActivity.class);
                // The activity is started from the application context, which requires a new task.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        }
    }

    public final boolean isReconnected() {
        return connectionState == 1;  // STATE_RECONN
    }

    public final void startMonitoring() {
        // Guards against listening to signal strengths twice and registering twice.
        if (started) {
            return;
        }
        started = true;
        BaseApplication app = BaseApplication.app;
        appContext = RxRuntime.getAppContext();
        Object obj = appContext.getSystemService(Context.TELEPHONY_SERVICE);
        TelephonyManager manager = null;
        if (obj instanceof TelephonyManager) {
            manager = (TelephonyManager) obj;
        }
        if (manager != null) {
            manager.listen(phoneListener, 256);  // LISTEN_SIGNAL_STRENGTHS
        }
        // The state is computed before registering, so it is current even if no broadcast arrives.
        // appContext must already be set here, or onConnectivityChange finds no manager and
        // reports disconnected.
        onConnectivityChange();
        updateWifiSignal();

        Context ctx = RxRuntime.getAppContext();
        IntentFilter filter = new IntentFilter();
        filter.addAction(WifiManager.RSSI_CHANGED_ACTION);
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        ctx.registerReceiver(this, filter);
    }

    public final void onConnectivityChange() {
        Log.a("MicroMsg.Kids.NetworkStatus", "onReceive: onConnectivityChange", null);
        // A null appContext yields no manager, and therefore type 4, disconnected.
        ConnectivityManager manager = (ConnectivityManager) (appContext != null ? appContext.getSystemService(Context.CONNECTIVITY_SERVICE) : null);

        int result;
        if (manager == null) {
            Log.a("MicroMsg.Kids.NetworkStatus", "getNetType: conMan not found", null);
            result = 4;  // NETWORN_DISCONN
        } else {
            BaseApplication app = BaseApplication.app;
            int permission = AppHelpers.checkPermission(RxRuntime.getAppContext(), "android.permission.ACCESS_NETWORK_STATE");
            // -1 is the denied result, which is also mapped to disconnected.
            if (permission == -1) {
                Log.a("MicroMsg.Kids.NetworkStatus", "getNetType: no permission", null);
                result = 4;  // NETWORN_DISCONN
            } else {
                NetworkInfo info = manager.getActiveNetworkInfo();
                if (info == null) {
                    Log.a("MicroMsg.Kids.NetworkStatus", "no info", null);
                    result = 4;  // NETWORN_DISCONN
                } else if (info.isConnected()) {
                    if (connectionState == 3) {
                        Log.a("MicroMsg.Kids.NetworkStatus", "getNetType: netInfo.isConnected true", null);
                    }
                    lastRawType = info.getType();
                    Log.a("MicroMsg.Kids.NetworkStatus", "getNetType " + info.getType(), null);
                    try {
                        // Example: Wi-Fi (1) becomes 1, and mobile types 0 and 2 to 5 become 2.
                        // Anything else, such as Ethernet, becomes 3.
                        switch (info.getType()) {
                            case 1:  // TYPE_WIFI
                                result = 1;  // NETWORN_WIFI
                                break;
                            case 0:
                            case 2:
                            case 3:
                            case 4:
                            case 5:  // mobile types
                                result = 2;  // NETWORN_MOBILE
                                break;
                            default:
                                result = 3;  // NETWORN_OTHER
                                break;
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        result = 3;  // NETWORN_OTHER
                    }
                } else {
                    Log.a("MicroMsg.Kids.NetworkStatus", "getNetType: netInfo.isConnected false", null);
                    result = 4;  // NETWORN_DISCONN
                }
            }
        }
        // Example: mobile with mobileThreshold 1 skips the early return, falls out of the switch
        // and ends as changeState(2, 2), which is weak. With a level of 3 it becomes
        // changeState(1, 2). Other networks always get state 1, and no network gets state 3.
        switch (result) {
            case 1:  // NETWORN_WIFI
                Log.c("MicroMsg.Kids.NetworkStatus", "onReceive: wifi ", null);
                if (wifiThreshold > 1) {
                    changeState(1, result);  // STATE_RECONN
                    return;
                }
                break;
            case 2:  // NETWORN_MOBILE
                Log.c("MicroMsg.Kids.NetworkStatus", "onReceive: mobile ", null);
                if (mobileThreshold > 1) {
                    changeState(1, result);  // STATE_RECONN
                    return;
                }
                break;
            case 3:  // NETWORN_OTHER
                Log.a("MicroMsg.Kids.NetworkStatus", "onReceive: other", null);
                changeState(1, result);  // STATE_RECONN
                return;
            case 4:  // NETWORN_DISCONN
                changeState(3, result);  // STATE_DISCONN
                Log.a("MicroMsg.Kids.NetworkStatus", "onReceive: no net", null);
                return;
            default:
                Log.a("MicroMsg.Kids.NetworkStatus", "network type " + netType, null);
                return;
        }
        changeState(2, result);  // STATE_CONN
    }

    public final void updateWifiSignal() {
        // Does nothing until startMonitoring has set appContext.
        if (appContext == null) {
            return;
        }
        int permission = AppHelpers.checkPermission(appContext, "android.permission.ACCESS_WIFI_STATE");
        if (permission == -1) {
            return;
        }
        BaseApplication app = BaseApplication.app;
        Object obj = RxRuntime.getAppContext().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiManager manager = null;
        if (obj instanceof WifiManager) {
            manager = (WifiManager) obj;
        }
        if (manager == null) {
            return;
        }
        WifiInfo info = manager.getConnectionInfo();
        int rssi = info.getRssi();
        // A level of 0 or 1 out of 0 to 5 marks Wi-Fi as weak.
        wifiThreshold = WifiManager.calculateSignalLevel(rssi, 6);
        // The state is re-evaluated only while the current type is Wi-Fi. Otherwise the new level
        // is just stored for the next onConnectivityChange.
        if (netType == 1) {
            if (wifiThreshold <= 1) {
                changeState(2, netType);
            } else {
                changeState(1, netType);
            }
        }
    }
}
