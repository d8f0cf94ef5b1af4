/*
 * Stages of a QR-code login: idle, fetching, awaiting scan, scanned, confirmed, logged in, or
 * ended by expiry or error.
 */
package com.brinorex.wxkids.data.model;

public enum QrStatus {
    IDLE,
    FETCHING,
    WAITING_SCAN,
    SCANNED,
    CONFIRMED,
    LOGGED_IN,
    EXPIRED,
    ERROR;

    private static final kotlin.enums.EnumEntries entries = kotlin.enums.EnumEntriesKt.enumEntries(values());

    public static kotlin.enums.EnumEntries getEntries() {
        return entries;
    }
}
