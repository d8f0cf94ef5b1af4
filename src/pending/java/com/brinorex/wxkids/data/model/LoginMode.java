package com.brinorex.wxkids.data.model;

import O2.a_2;

import X1.k_2;

/**
 * The declared order does not match the ids: WATCH_BIND comes first but has modeId 2. Store
 * modeId, not ordinal.
 */
public enum LoginMode {
   WATCH_BIND(2, "⌚ 手表绑定 (官方原版 ILink)"),
   INDEPENDENT_QR(1, "📱 独立扫码登录");

   private static final a_2 $ENTRIES = k_2.z(values());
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

   public static a_2 getEntries() {
      return $ENTRIES;
   }
}
