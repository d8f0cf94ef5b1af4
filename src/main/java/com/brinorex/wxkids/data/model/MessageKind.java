/*
 * Classifies chat messages into a fixed set of kinds and maps each kind to two display strings: a
 * bracketed label used as a placeholder, and a hint saying where the content can be opened. Both
 * mappings are plain switches over the constant with no shared state. TEXT and SYSTEM yield an
 * empty label, and kinds without a listed hint yield an empty hint.
 */
package com.brinorex.wxkids.data.model;

public enum MessageKind {
   TEXT,
   IMAGE,
   VOICE,
   VIDEO,
   STICKER,
   LINK,
   FILE,
   MINI_PROGRAM,
   MUSIC,
   VIDEO_SHARE,
   CHAT_RECORD,
   NOTE,
   CONTACT_CARD,
   LOCATION,
   LIVE_LOCATION,
   CHANNELS,
   RED_PACKET,
   TRANSFER,
   QUOTE,
   CALL,
   SYSTEM,
   OTHER;

   /**
    * A Kotlin EnumEntries view over values(), built once so getEntries() does not copy the
    * constants array on each call.
    */
   private static final kotlin.enums.EnumEntries $ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());

   public static kotlin.enums.EnumEntries getEntries() {
      return $ENTRIES;
   }

   /**
    * Returns the bracketed placeholder for this kind, e.g. IMAGE gives "[图片]", while TEXT and
    * SYSTEM give an empty string. The default branch cannot be reached while every constant has
    * its own case.
    */
   public final String getLabel() {
      // VIDEO and VIDEO_SHARE keep this default label
      String label = "[视频]";
      switch(this) {
      case TEXT:
      case SYSTEM:
         label = "";
         break;
      case IMAGE:
         label = "[图片]";
         break;
      case VOICE:
         label = "[语音]";
         break;
      case VIDEO:
      case VIDEO_SHARE:
         break;
      case STICKER:
         label = "[动态表情]";
         break;
      case LINK:
         label = "[链接]";
         break;
      case FILE:
         label = "[文件]";
         break;
      case MINI_PROGRAM:
         label = "[小程序]";
         break;
      case MUSIC:
         label = "[音乐]";
         break;
      case CHAT_RECORD:
         label = "[聊天记录]";
         break;
      case NOTE:
         label = "[笔记]";
         break;
      case CONTACT_CARD:
         label = "[名片]";
         break;
      case LOCATION:
         label = "[位置]";
         break;
      case LIVE_LOCATION:
         label = "[位置共享]";
         break;
      case CHANNELS:
         label = "[视频号]";
         break;
      case RED_PACKET:
         label = "[微信红包]";
         break;
      case TRANSFER:
         label = "[转账]";
         break;
      case QUOTE:
         label = "[引用]";
         break;
      case CALL:
         label = "[通话]";
         break;
      case OTHER:
         label = "[暂不支持的消息]";
         break;
      default:
         throw new kotlin.NoWhenBranchMatchedException();
      }

      return label;
   }

   /**
    * Only twelve kinds get a hint. For example, VIDEO has none but VIDEO_SHARE does, and every
    * kind not listed falls to the default empty string instead of throwing.
    */
   public final String getHint() {
      String hint;
      switch(this) {
      case OTHER:
         hint = "当前内核暂不支持该类型";
         break;
      case LINK:
         hint = "链接 · 在手机上打开";
         break;
      case FILE:
         hint = "文件 · 在手机上下载";
         break;
      case MINI_PROGRAM:
         hint = "小程序 · 在手机上打开";
         break;
      case MUSIC:
         hint = "音乐 · 在手机上播放";
         break;
      case VIDEO_SHARE:
         hint = "视频 · 在手机上播放";
         break;
      case CHAT_RECORD:
         hint = "聊天记录 · 点击查看";
         break;
      case NOTE:
         hint = "笔记 · 在手机上查看";
         break;
      case CONTACT_CARD:
         hint = "名片 · 在手机上查看";
         break;
      case LOCATION:
         hint = "位置 · 在手机上查看";
         break;
      case LIVE_LOCATION:
         hint = "位置共享 · 在手机上查看";
         break;
      case CHANNELS:
         hint = "视频号 · 在手机上打开";
         break;
      default:
         hint = "";
         break;
      }

      return hint;
   }
}
