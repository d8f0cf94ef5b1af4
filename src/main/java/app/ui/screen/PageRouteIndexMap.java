/*
 * Maps each SettingsPage constant to a fixed case number from 1 to 10 for switch statements over
 * SettingsPage. The table is indexed by ordinal at runtime, so the case numbers stay tied to the
 * constants even if the enum is reordered.
 */
package app.ui.screen;

public abstract class PageRouteIndexMap {
    public static final int[] $SwitchMap$app$ui$screen$SettingsPage;

    static {
        // The array is sized from values(), so every ordinal has a slot; any page not listed below
        // keeps 0, which matches no case.
        int[] ordinals = new int[SettingsPage.values().length];
        // Each assignment catches NoSuchFieldError, so a constant missing from the SettingsPage
        // loaded at runtime leaves its slot at 0 instead of failing class initialization.
        try {
            ordinals[SettingsPage.MAIN.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            ordinals[SettingsPage.KEEPALIVE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            ordinals[SettingsPage.NOTIFY.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            ordinals[SettingsPage.GENERAL.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }
        try {
            ordinals[SettingsPage.COMMON.ordinal()] = 5;
        } catch (NoSuchFieldError e) {
        }
        try {
            ordinals[SettingsPage.CHAT.ordinal()] = 6;
        } catch (NoSuchFieldError e) {
        }
        try {
            ordinals[SettingsPage.SHIZUKU.ordinal()] = 7;
        } catch (NoSuchFieldError e) {
        }
        try {
            ordinals[SettingsPage.STORAGE.ordinal()] = 8;
        } catch (NoSuchFieldError e) {
        }
        try {
            ordinals[SettingsPage.STORAGE_BREAKDOWN.ordinal()] = 9;
        } catch (NoSuchFieldError e) {
        }
        try {
            ordinals[SettingsPage.ABOUT.ordinal()] = 10;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$app$ui$screen$SettingsPage = ordinals;
    }
}
