/*
 * Enumerates the two login choices, each pairing a numeric mode id with a display title; the ids
 * are 2 and 1 in declaration order, so ordinal() and getModeId() differ and lookups by id must use
 * getModeId().
 */
package com.brinorex.wxkids.data.model;

public enum LoginMode {
   WATCH_BIND(2, "⌚ 手表绑定 (官方原版 ILink)"),
   INDEPENDENT_QR(1, "📱 独立扫码登录");

   private static final kotlin.enums.EnumEntries $ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());
   private final int modeId;
   private final String title;

   LoginMode(int modeId, String title) {
      this.modeId = modeId;
      this.title = title;
   }

   public final int getModeId() {
      return this.modeId;
   }

   public final String getTitle() {
      return this.title;
   }

   public static kotlin.enums.EnumEntries getEntries() {
      return $ENTRIES;
   }
}
