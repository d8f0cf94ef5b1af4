/*
 * Translates each MessageKind2 constant's ordinal into a small unit code read by AutoSizeCompat;
 * kinds not assigned here keep the array default of 0.
 */
package app.autosize;

import app.message.MessageKind2;

public abstract class DisplayUnitMap {
    public static final int[] unitOrdinals = new int[MessageKind2.values().length];

    static {
        // Each NoSuchFieldError catch lets initialization continue if that constant is absent at
        // run time.
        try {
            unitOrdinals[MessageKind2.PT.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            unitOrdinals[MessageKind2.MM.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            unitOrdinals[MessageKind2.NONE.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            unitOrdinals[MessageKind2.IN.ordinal()] = 4;
        } catch (NoSuchFieldError ignored) {
        }
    }
}
