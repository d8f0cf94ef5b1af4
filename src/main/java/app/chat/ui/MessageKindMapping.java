/*
 * Builds, once when the class loads, an int array indexed by MessageKind ordinal that gives case
 * numbers 1 to 9 for nine kinds. Every other kind keeps the default 0, so a switch on it falls to
 * its default branch.
 */
package app.chat.ui;

import com.brinorex.wxkids.data.model.MessageKind;

// Switch table from MessageKind ordinals to case indices
public abstract class MessageKindMapping {
    public static final int[] $SwitchMap$com$hack$wxkids$data$model$MessageKind;

    static {
        // Sized from the current values(), so any ordinal indexes inside the array.
        int[] is = new int[MessageKind.values().length];
        // Each entry catches NoSuchFieldError on its own, so a constant missing at runtime leaves
        // its slot at 0 and does not fail class initialisation.
        try {
            is[MessageKind.CONTACT_CARD.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            is[MessageKind.LOCATION.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            is[MessageKind.LIVE_LOCATION.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            is[MessageKind.LINK.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            is[MessageKind.MUSIC.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            is[MessageKind.VIDEO_SHARE.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            is[MessageKind.CHANNELS.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            is[MessageKind.MINI_PROGRAM.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            is[MessageKind.FILE.ordinal()] = 9;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$hack$wxkids$data$model$MessageKind = is;
    }
}
