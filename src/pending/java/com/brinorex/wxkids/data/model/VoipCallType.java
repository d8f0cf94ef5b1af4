package com.brinorex.wxkids.data.model;

import app.media.a_2;

public enum VoipCallType {
    /**
     * typeId is explicit, so reordering constants keeps AUDIO at 1 and VIDEO at 2.
     */
    AUDIO(1),
    VIDEO(2);

    private static final P2.a_2 entries = a_2.j(values());
    private final int typeId;

    VoipCallType(int typeId) {
        this.typeId = typeId;
    }

    public static P2.a_2 getEntries() {
        return entries;
    }

    public final int getTypeId() {
        return this.typeId;
    }
}
