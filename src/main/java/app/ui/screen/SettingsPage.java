/*
 * Lists the settings pages in declaration order; getEntries returns them as a Kotlin EnumEntries
 * list built once from values().
 */
package app.ui.screen;

public enum SettingsPage {
    MAIN, KEEPALIVE, NOTIFY, GENERAL, COMMON, CHAT, SHIZUKU, STORAGE, STORAGE_BREAKDOWN, ABOUT;

    private static final kotlin.enums.EnumEntries<SettingsPage> $ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());

    public static kotlin.enums.EnumEntries<SettingsPage> getEntries() {
        return $ENTRIES;
    }
}
