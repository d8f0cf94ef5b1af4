/*
 * Lists four contact-screen actions in a fixed order; getEntries returns a list built once from
 * values() when the enum class initializes.
 */
package app.ui.screen;

import kotlin.enums.EnumEntries;

public enum ContactAction {
    ACCOUNT, ADD_FRIEND, CONTACTS, SETTINGS;

    private static final EnumEntries<ContactAction> $ENTRIES;

    public static EnumEntries<ContactAction> getEntries() {
        return $ENTRIES;
    }

    static {
        ContactAction[] values = values();
        $ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values);
    }
}
