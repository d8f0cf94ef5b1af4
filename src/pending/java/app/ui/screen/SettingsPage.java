package app.ui.screen;

public enum SettingsPage {
    MAIN, KEEPALIVE, NOTIFY, GENERAL, COMMON, CHAT, SHIZUKU, STORAGE, STORAGE_BREAKDOWN, ABOUT;

    /**
     * Built once from values(), so the declaration order is the entry order.
     */
    private static final O2.a_2 $ENTRIES = X1.k_2.z(values());

    public static O2.a_2 getEntries() {
        return $ENTRIES;
    }
}
