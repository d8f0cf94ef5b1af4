/*
 * Pairs a running flag with the most recent sync result, which defaults to null.
 */
package com.brinorex.wxkids.data.model

data class FullSyncStatus(
    val running: Boolean = false,
    val lastResult: FullSyncResult? = null
)
