/*
 * States a call moves through: idle, ringing incoming or outgoing, connecting, talking, and ended.
 */
package com.brinorex.wxkids.data.model;

public enum VoipCallStatus {
    IDLE,
    RINGING_IN,
    RINGING_OUT,
    CONNECTING,
    TALKING,
    ENDED;

    private static final kotlin.enums.EnumEntries entries = kotlin.enums.EnumEntriesKt.enumEntries(values());

    public static kotlin.enums.EnumEntries getEntries() {
        return entries;
    }
}
