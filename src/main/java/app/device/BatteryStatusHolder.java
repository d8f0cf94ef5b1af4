/*
 * Exposes one shared battery status value, created through Kotlin's synchronized lazy from
 * ServiceProvider.BATTERY_STATUS on first access and then reused.
 */
package app.device;

import android.os.HandlerThread;

import app.camera.ServiceProvider;
import kotlin.Lazy;
import kotlin.LazyKt;
public final class BatteryStatusHolder {
    public static final Lazy batteryStatus = LazyKt.lazy(ServiceProvider.BATTERY_STATUS);

    public BatteryStatusHolder() {
        new HandlerThread("BatteryStatus");
    }
}
