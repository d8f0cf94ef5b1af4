/*
 * Maps the ordinal of each VoiceRecordState constant to a case number from 1 to 5, so a switch
 * over the recording state can branch on fixed numbers.
 */
package app.ui.compose;

// Ordinal lookup table for switches over VoiceRecordState.
public abstract class RecordStatusMapping {
    public static final int[] $SwitchMap$app$ui$compose$VoiceRecordState;

    static {
        // Sized by the enum as loaded; unlisted ordinals stay 0. For example, Recording gets 1 and
        // TranscribeFailed gets 5.
        int[] mapping = new int[VoiceRecordState.values().length];
        // Each store is guarded separately, so one missing constant leaves only its own slot at 0.
        try {
            mapping[VoiceRecordState.Recording.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[VoiceRecordState.Recorded.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[VoiceRecordState.Transcribing.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[VoiceRecordState.Preview.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[VoiceRecordState.TranscribeFailed.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$app$ui$compose$VoiceRecordState = mapping;
    }
}
