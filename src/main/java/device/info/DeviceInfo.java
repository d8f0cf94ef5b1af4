/*
 * Gives access to device facts: brand and manufacturer tests, camera checks cached in lazy values
 * backed by CameraSupport, and a shared ScreenInfo. Brand and manufacturer come from DeviceQuirks
 * once initialized is true, and from Build before that. The two flags isStandardDevice and
 * isNotOppo are computed once, when the class loads.
 */
package device.info;

import android.os.Build;

import kotlin.Lazy;
import kotlin.LazyKt;

import app.util2.AndroidUtils;

public abstract class DeviceInfo extends DeviceQuirks {

    public static final ScreenInfo screenInfo = new ScreenInfo();
    /**
     * Each lazy runs its CameraSupport check on first access and returns the same Boolean after
     * that.
     */
    public static final Lazy specialCheck = LazyKt.lazy(CameraSupport.SPECIAL_CHECK);
    public static final Lazy cameraCheck = LazyKt.lazy(CameraSupport.CAMERA_CHECK);

    public static final boolean isStandardDevice;
    public static final boolean isNotOppo;

     public static boolean isBrand(String brand) {
        // Matching ignores case, so "oppo" matches "OPPO", and a null brand never matches.
        String deviceBrand = initialized ? DeviceQuirks.brand : Build.BRAND;
        if (deviceBrand == null) return false;
        return deviceBrand.equalsIgnoreCase(brand);
    }

    public static boolean isXiaoxunManufacturer() {
        String deviceModel = initialized ? manufacturer : Build.MANUFACTURER;
        if (deviceModel == null) return false;
        return deviceModel.equalsIgnoreCase("Xiaoxun");
    }
   
    public static boolean isCameraSupported() {
        return (Boolean) cameraCheck.getValue();
    }

    public static boolean isSpecialSupported() {
        return (Boolean) specialCheck.getValue();
    }

   

    public static boolean isOppo() {
        return isBrand("OPPO");
    }

    public static boolean isXiaoxun() {
        return isBrand("Xiaoxun");
    }

   
     static {
        // Runs after the field initializers, so initialized is still false here. Both flags are
        // fixed at class load, and isNotOppo always reads Build.BRAND.
        isStandardDevice = !(isXiaoxun() || isOppo());
        isNotOppo = !AndroidUtils.objectsEqual(Build.BRAND, "OPPO");
    }
}
