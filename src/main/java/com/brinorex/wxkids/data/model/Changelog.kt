package com.brinorex.wxkids.data.model

/** The release notes held by AppInfoKt, as the screens import them. */
val CURRENT_CHANGELOG: ChangelogEntry
    get() = AppInfoKt.getCURRENT_CHANGELOG()

val HISTORY_CHANGELOG: List<ChangelogEntry>
    get() = AppInfoKt.getHISTORY_CHANGELOG()
