/*
 * Maps MessageKind ordinals to switch case numbers 1 to 14 in the order listed, with FILE first
 * and PAT last. Each slot is filled by ordinal, so the map stays correct if the enum's order
 * changes.
 */
package app.ui.components;

import com.brinorex.wxkids.data.model.MessageKind;

public abstract class MessageKindSwitchMap {
    public static final int[] $SwitchMap$com$hack$wxkids$data$model$MessageKind;

    static {
        // Sized from values(), so every constant has a slot; any kind not set here keeps 0, a
        // number no listed kind uses.
        int[] messageKindArr = new int[MessageKind.values().length];
        messageKindArr[MessageKind.FILE.ordinal()] = 1;
        messageKindArr[MessageKind.LINK.ordinal()] = 2;
        messageKindArr[MessageKind.MINI_PROGRAM.ordinal()] = 3;
        messageKindArr[MessageKind.MUSIC.ordinal()] = 4;
        messageKindArr[MessageKind.VIDEO_SHARE.ordinal()] = 5;
        messageKindArr[MessageKind.CHAT_RECORD.ordinal()] = 6;
        messageKindArr[MessageKind.NOTE.ordinal()] = 7;
        messageKindArr[MessageKind.CONTACT_CARD.ordinal()] = 8;
        messageKindArr[MessageKind.LOCATION.ordinal()] = 9;
        messageKindArr[MessageKind.LIVE_LOCATION.ordinal()] = 10;
        messageKindArr[MessageKind.CHANNELS.ordinal()] = 11;
        messageKindArr[MessageKind.SOLITAIRE.ordinal()] = 12;
        messageKindArr[MessageKind.OTHER.ordinal()] = 13;
        messageKindArr[MessageKind.PAT.ordinal()] = 14;
        $SwitchMap$com$hack$wxkids$data$model$MessageKind = messageKindArr;
    }
}
