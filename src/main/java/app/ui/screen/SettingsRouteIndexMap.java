/*
 * Switch table over SettingsPage that assigns case 1 only to STORAGE_BREAKDOWN; every other
 * ordinal stays 0 and matches no case.
 */
package app.ui.screen;

public abstract class SettingsRouteIndexMap {
    public static final int[] $SwitchMap$app$ui$screen$SettingsPage;

    static {
        int[] ordinals = new int[SettingsPage.values().length];
        try {
            ordinals[SettingsPage.STORAGE_BREAKDOWN.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$app$ui$screen$SettingsPage = ordinals;
    }
}
