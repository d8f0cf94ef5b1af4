/*
 * Two payment-screen modes, receive and pay; getEntries returns an ordered list built once from
 * values() when the enum initializes.
 */
package app.ui.screen;

import kotlin.enums.EnumEntries;

public enum PaymentMode {
    RECEIVE, PAY;

    private static final EnumEntries<PaymentMode> $ENTRIES;

    public static EnumEntries<PaymentMode> getEntries() {
        return $ENTRIES;
    }

    static {
        PaymentMode[] paymentModes = values();
        $ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(paymentModes);
    }
}
