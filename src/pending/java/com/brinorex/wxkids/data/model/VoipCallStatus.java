package com.brinorex.wxkids.data.model;

import app.media.a_2;

public enum VoipCallStatus {
    IDLE,
    RINGING_IN,
    RINGING_OUT,
    CONNECTING,
    TALKING,
    ENDED;

    /**
     * values() yields these states in declaration order; entries is built from it once.
     */
    private static final P2.a_2 entries = a_2.j(values());

    public static P2.a_2 getEntries() {
        return entries;
    }
}
