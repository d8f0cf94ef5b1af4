/*
 * Mutable holder that keeps a weak view reference next to a GATT server callback and a config
 * holder.
 */
package app.ref;

import app.bluetooth2.ConfigHolder;

import bluetooth.ble.BleGattServerCallback;

import java.lang.ref.WeakReference;

public final class WeakViewState {
    public WeakReference viewRef;
    public BleGattServerCallback listener;
    public ConfigHolder callback;
}
