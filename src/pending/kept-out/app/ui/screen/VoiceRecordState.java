/*
 * Five voice-reply states, in declaration order: Recording, Recorded, Transcribing, Preview and
 * TranscribeFailed; getEntries returns a list built once by MathUtils.entriesOf.
 */
package app.ui.screen;

import enums.EntryList;
import util.MathUtils;

public enum VoiceRecordState {
    Recording, Recorded, Transcribing, Preview, TranscribeFailed;

    private static final EntryList $ENTRIES;

    public static EntryList getEntries() {
        return $ENTRIES;
    }

    static {
        VoiceRecordState[] states = values();
        $ENTRIES = MathUtils.entriesOf(states);
    }
}
