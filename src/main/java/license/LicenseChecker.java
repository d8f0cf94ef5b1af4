package license;

import ilink.IlinkManager;

/** The device licence check of the start screens: the ilink licence held by IlinkManager. */
public final class LicenseChecker {
    private LicenseChecker() {
    }

    /** True when the licence is already loaded. */
    public static boolean hasLicense() {
        return IlinkManager.isLicenceReady();
    }

    /** Loads the licence from the system settings; true when it is now loaded. */
    public static boolean loadLicense() {
        return IlinkManager.initIlink();
    }
}
