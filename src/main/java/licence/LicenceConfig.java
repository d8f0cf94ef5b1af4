package licence;

/**
 * Switches of the iLink licence loading. disableAccountJson turns off the last step of
 * IlinkManager.initIlink, reading the licence from an account json file; that step only logs in
 * this build, so the licence must come from the system settings.
 */
public final class LicenceConfig {
    public static boolean disableAccountJson;

    private LicenceConfig() {
    }
}
