package com.brinorex.wxkids.data.model;

import app.media.a_2;

public enum QrStatus {
    IDLE,
    FETCHING,
    WAITING_SCAN,
    SCANNED,
    CONFIRMED,
    LOGGED_IN,
    EXPIRED,
    ERROR;

    /**
     * Built once from values() when the enum loads, then returned as is.
     */
    private static final P2.a_2 entries = a_2.j(values());

    public static P2.a_2 getEntries() {
        return entries;
    }
}
