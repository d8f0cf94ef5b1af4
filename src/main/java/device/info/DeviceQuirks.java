package device.info;

/**
 * The device facts DeviceInfo's checks read (DeviceInfo extends this, so they are used as
 * DeviceInfo.x): the Build values the first activity stores, and the device quirks built on the
 * brand checks.
 */
public abstract class DeviceQuirks {

    /**
     * Set by the first activity once it has filled the fields below from Build; from then on they
     * replace the Build values in the brand and manufacturer checks.
     */
    public static boolean initialized = false;

    public static String model = "";
    public static String brand = "";
    public static String manufacturer = "";
    public static String user = "";

    /**
     * Xiaoxun watches need their camera frames copied plane by plane into NV21 (and get no
     * exposure compensation); other devices take the planes as they come.
     */
    public static boolean needsManualYuvCopy() {
        return DeviceInfo.isXiaoxun();
    }

    /** Frames are semi-planar (NV21) exactly when they were copied by hand. */
    public static boolean isSemiPlanar() {
        return needsManualYuvCopy();
    }

    /** Xiaoxun watches show message notifications as one group. */
    public static boolean shouldGroupNotifications() {
        return DeviceInfo.isXiaoxun();
    }

    /** Devices outside the standard set (Xiaoxun, Oppo), whose cameras need fixed angles. */
    public static boolean isSpecialDevice() {
        return !DeviceInfo.isStandardDevice;
    }

    /** Xiaoxun watches keep their do-not-disturb switch in the "XunPreventMark" setting. */
    public static boolean usesPreventMark() {
        return DeviceInfo.isXiaoxunManufacturer() || DeviceInfo.isXiaoxun();
    }

    /** The back key is not handled on Xiaoxun watches, whose key belongs to the system. */
    public static boolean isBackKeyDisabled() {
        return DeviceInfo.isXiaoxun();
    }

    /**
     * The partner watches outside the standard set (Xiaoxun, Oppo; the only brands the app treats
     * apart) tear the process down when the network-alarm screen is left with its alarm on.
     */
    public static boolean shouldKillOnExit() {
        return !DeviceInfo.isStandardDevice;
    }

    /**
     * On the same watches the call screen's stop is looked at again 1000 ms later (the screen
     * stops when it merely turns off), instead of interrupting a call on stop at once.
     */
    public static boolean isDelayedStopDevice() {
        return !DeviceInfo.isStandardDevice;
    }
}
