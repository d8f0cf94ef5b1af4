/*
 * Handles the result of a Bluetooth LE advertising start request and logs success or failure,
 * adding the error code on failure. On either result it reads holder.owner as a WeakViewState and
 * follows its weak viewRef to an EncounterPresenter. It stops quietly when the owner or the
 * reference is null.
 */
package app.bluetooth;

import android.bluetooth.le.AdvertiseCallback;
import android.bluetooth.le.AdvertiseSettings;

import app.bluetooth2.ConfigHolder;
import app.ref.WeakViewState;

import com.tencent.mars.xlog.Log;
import com.tencent.wechatkids.ui.encounter.EncounterPresenter;

import java.lang.ref.Reference;

public final class BluetoothAdvertiseCallback extends AdvertiseCallback {

    /**
     * Read again on every callback, so whatever owner it holds when the platform answers is the
     * one that is consulted.
     */
    public final ConfigHolder holder;

    public BluetoothAdvertiseCallback(ConfigHolder configHolder) {
        this.holder = configHolder;
    }

    /**
     * i10 is the platform AdvertiseCallback failure code; it is appended to a Log.c message, while
     * success goes through Log.f.
     */
    @Override
    public final void onStartFailure(int i10) {
        Log.c("BluetoothAdvertise",
                "\u84dd\u7259\u5e7f\u64ad \u5f00\u542f\uff0f\u5173\u95ed \u5931\u8d25 errorCode = " + i10, null);
        // Null passes the cast and is skipped, but any owner that is not a WeakViewState makes the
        // cast throw ClassCastException inside the callback.
        WeakViewState state = (WeakViewState) this.holder.owner;
        if (state != null) {
            Reference viewRef = state.viewRef;
            if (viewRef != null) {
                // The presenter is looked up but not notified.
                EncounterPresenter encounterPresenter = (EncounterPresenter) viewRef.get();
            }
        }
    }

    @Override
    public final void onStartSuccess(AdvertiseSettings advertiseSettings) {
        Log.f("BluetoothAdvertise", "\u84dd\u7259\u5e7f\u64ad \u5f00\u542f\uff0f\u5173\u95ed \u6210\u529f", null);
        WeakViewState state = (WeakViewState) this.holder.owner;
        if (state != null) {
            Reference viewRef = state.viewRef;
            if (viewRef != null) {
                EncounterPresenter encounterPresenter = (EncounterPresenter) viewRef.get();
            }
        }
    }
}
