/*
 * One changelog version with its update and fix lines, both empty lists by default.
 */
package com.brinorex.wxkids.data.model

data class ChangelogEntry(
    val version: String,
    val updates: List<String> = emptyList(),
    val fixes: List<String> = emptyList()
)
