/*
 * Maps the ordinal of each QrStatus constant to a small case number from 1 to 4, so a switch over
 * QrStatus can branch on fixed numbers.
 */
package app.ui.compose;

import com.brinorex.wxkids.data.model.QrStatus;

// Ordinal lookup table for switches over QrStatus.
public abstract class QrStatusMapping {
    public static final int[] $SwitchMap$com$hack$wxkids$data$model$QrStatus;

    static {
        // Sized by the enum as loaded, so any ordinal without an entry below stays 0.
        int[] mapping = new int[QrStatus.values().length];
        // Each store is wrapped separately, so a constant missing at run time leaves its slot 0
        // instead of failing class initialization.
        try {
            mapping[QrStatus.SCANNED.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[QrStatus.CONFIRMED.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[QrStatus.ERROR.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[QrStatus.EXPIRED.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$hack$wxkids$data$model$QrStatus = mapping;
    }
}
