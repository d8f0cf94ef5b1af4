package device.info;

import android.os.Build;

import kotlin.Lazy;
import kotlin.LazyKt;
import app.util2.AndroidUtils;

public abstract class DeviceInfo {

    public static final ScreenInfo screenInfo = new ScreenInfo();
    public static final Lazy specialCheck = LazyKt.lazy(CameraSupport.SPECIAL_CHECK);
    public static final Lazy cameraCheck = LazyKt.lazy(CameraSupport.CAMERA_CHECK);

    /**
     * Set by the first activity once it has filled the fields below from Build; from then on they
     * replace the Build values in the brand and manufacturer checks.
     */
    public static boolean initialized = false;

    public static String model = "";
    public static String brand = "";
    public static String manufacturer = "";
    public static String user = "";

    public static final boolean isStandardDevice;
    public static final boolean isNotOppo;

     public static boolean isBrand(String brand) {
        String deviceBrand = initialized ? brand : Build.BRAND;
        if (deviceBrand == null) return false;
        return deviceBrand.equalsIgnoreCase(brand);
    }

    public static boolean isXiaoxunManufacturer() {
        String deviceModel = initialized ? manufacturer : Build.MANUFACTURER;
        if (deviceModel == null) return false;
        return deviceModel.equalsIgnoreCase("Xiaoxun");
    }
   
    public static boolean isCameraSupported() {
        // Unboxes the check result, so a null value would throw NullPointerException.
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

    /**
     * Xiaoxun watches need their camera frames copied plane by plane into NV21 (and get no
     * exposure compensation); other devices take the planes as they come.
     */
    public static boolean needsManualYuvCopy() {
        return isXiaoxun();
    }

    /** Frames are semi-planar (NV21) exactly when they were copied by hand. */
    public static boolean isSemiPlanar() {
        return needsManualYuvCopy();
    }

    /** Xiaoxun watches show message notifications as one group. */
    public static boolean shouldGroupNotifications() {
        return isXiaoxun();
    }

    /** Xiaoxun watches keep their do-not-disturb switch in the "XunPreventMark" setting. */
    public static boolean usesPreventMark() {
        return isXiaoxunManufacturer() || isXiaoxun();
    }

    /** The back key is not handled on Xiaoxun watches, whose key belongs to the system. */
    public static boolean isBackKeyDisabled() {
        return isXiaoxun();
    }

   
     static {
        // Runs after the field initializers, so initialized is still false here. Both flags are
        // fixed at class load, and isNotOppo always reads Build.BRAND.
        isStandardDevice = !(isXiaoxun() || isOppo());
        isNotOppo = !AndroidUtils.objectsEqual(Build.BRAND, "OPPO");
    }
}
