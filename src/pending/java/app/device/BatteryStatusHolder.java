package app.device;

import android.os.HandlerThread;

import app.camera.ServiceProvider;
import app.netstatus.NetworkStatusType;

public final class BatteryStatusHolder {
    /**
     * Shared across callers; created once when this class is first loaded.
     */
    public static final NetworkStatusType batteryStatus = new NetworkStatusType(ServiceProvider.PROVIDER);

    public BatteryStatusHolder() {
        new HandlerThread("BatteryStatus");
    }
}
