/*
 * Maps the ordinal of each VoipCallStatus constant to a case number from 1 to 5, so a switch over
 * call status can branch on fixed numbers.
 */
package app.ui.compose;

import com.brinorex.wxkids.data.model.VoipCallStatus;

// Ordinal lookup table for switches over VoipCallStatus.
public abstract class VoipCallStatusMapping {
    public static final int[] $SwitchMap$com$hack$wxkids$data$model$VoipCallStatus;

    static {
        // Sized by the enum as loaded; ordinals not listed below keep the int default 0. For
        // example, RINGING_IN gets 1 and ENDED gets 5.
        int[] mapping = new int[VoipCallStatus.values().length];
        // Each store has its own catch, so a constant missing at run time skips only its slot and
        // leaves the rest filled.
        try {
            mapping[VoipCallStatus.RINGING_IN.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[VoipCallStatus.RINGING_OUT.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[VoipCallStatus.CONNECTING.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[VoipCallStatus.TALKING.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[VoipCallStatus.ENDED.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$hack$wxkids$data$model$VoipCallStatus = mapping;
    }
}
