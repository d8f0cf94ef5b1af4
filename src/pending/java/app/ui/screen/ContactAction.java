package app.ui.screen;

import enums.EntryList;

public enum ContactAction {
    ACCOUNT, ADD_FRIEND, CONTACTS, SETTINGS;

    /**
     * Built once from values(), so getEntries returns the same list without copying the array on
     * each call.
     */
    private static final EntryList $ENTRIES;

    public static EntryList getEntries() {
        return $ENTRIES;
    }

    static {
        ContactAction[] values = values();
        $ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values);
    }
}
