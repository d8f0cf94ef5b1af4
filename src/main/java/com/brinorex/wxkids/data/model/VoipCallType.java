/*
 * Kinds of call, audio or video, each tagged with a numeric type id returned by getTypeId.
 */
package com.brinorex.wxkids.data.model;

public enum VoipCallType {
    AUDIO(1),
    VIDEO(2);

    private static final kotlin.enums.EnumEntries entries = kotlin.enums.EnumEntriesKt.enumEntries(values());
    /**
     * AUDIO holds 1 and VIDEO holds 2.
     */
    private final int typeId;

    VoipCallType(int typeId) {
        this.typeId = typeId;
    }

    public static kotlin.enums.EnumEntries getEntries() {
        return entries;
    }

    public final int getTypeId() {
        return this.typeId;
    }
}
