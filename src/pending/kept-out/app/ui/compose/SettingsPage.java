/*
 * Lists the settings pages in a fixed order and caches their entries, built once from values(),
 * for getEntries to return.
 */
package app.ui.compose;

import app.media.PlayerUtils;

import kotlin.enums.EnumEntries;

public enum SettingsPage {
    MAIN,
    KEEPALIVE,
    NOTIFY,
    GENERAL,
    COMMON,
    CHAT,
    SHIZUKU,
    STORAGE,
    STORAGE_BREAKDOWN,
    ABOUT;

    private static final EnumEntries $ENTRIES = PlayerUtils.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
