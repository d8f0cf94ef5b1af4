package app.ui.screen;

import enums.EntryList;

public enum PaymentMode {
    RECEIVE, PAY;

    /**
     * Built once from values(), so getEntries returns this list without copying.
     */
    private static final EntryList $ENTRIES;

    public static EntryList getEntries() {
        return $ENTRIES;
    }

    static {
        PaymentMode[] paymentModes = values();
        $ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(paymentModes);
    }
}
