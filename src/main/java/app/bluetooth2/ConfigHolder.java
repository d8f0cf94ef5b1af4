package app.bluetooth2;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.AdvertiseSettings;
import android.content.Context;

import app.bluetooth.BluetoothAdvertiseCallback;
import app.ref.WeakViewState;

import java.util.HashMap;

/**
 * Holds one BLE role's objects. The shared scanner holder (getInstance) keeps the owning
 * WeakViewState, the results map (address -> BleScanResult), the BluetoothLeScanner, its
 * BleScanCallback and the scan Sentinel. An advertiser holder (made per search) keeps the owning
 * WeakViewState, the BluetoothAdapter, its BluetoothLeAdvertiser, the AdvertiseSettings and the
 * BluetoothAdvertiseCallback.
 */
public final class ConfigHolder {

    private static volatile ConfigHolder instance;

    /** The WeakViewState whose viewRef reaches the presenter. */
    public Object owner;
    /** Scanner: the results map. Advertiser: the BluetoothAdapter. */
    public Object store;
    /** Scanner: the BluetoothLeScanner. Advertiser: the BluetoothLeAdvertiser. */
    public Object bleHandle;
    /** Scanner: the BleScanCallback. Advertiser: the AdvertiseSettings. */
    public Object scanCallback;
    /** Scanner: the scan Sentinel (filter uuid). Advertiser: the BluetoothAdvertiseCallback. */
    public Object extra;

    private ConfigHolder() {
        store = new HashMap<>();
        scanCallback = new BleScanCallback(this);
    }

    /**
     * An advertiser for the given owner. Throws when the device has no Bluetooth adapter.
     */
    public ConfigHolder(Context context, WeakViewState owner) {
        this.owner = owner;
        BluetoothAdapter adapter = ((BluetoothManager) context.getApplicationContext()
                .getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        if (adapter == null) {
            throw new IllegalStateException("no bluetooth adapter");
        }
        store = adapter;
        bleHandle = adapter.getBluetoothLeAdvertiser();
        scanCallback = new AdvertiseSettings.Builder()
                .setAdvertiseMode(AdvertiseSettings.ADVERTISE_MODE_LOW_LATENCY)
                .setTxPowerLevel(AdvertiseSettings.ADVERTISE_TX_POWER_HIGH)
                .setConnectable(true)
                .setTimeout(0)
                .build();
        extra = new BluetoothAdvertiseCallback(this);
    }

    public static ConfigHolder getInstance() {
        ConfigHolder holder = instance;
        if (holder == null) {
            synchronized (ConfigHolder.class) {
                holder = instance;
                if (holder == null) {
                    holder = new ConfigHolder();
                    instance = holder;
                }
            }
        }
        return holder;
    }
}
