/*
 * Orders values by the rule that compareKind selects: kind 0 orders byte arrays, kind 1 orders
 * emoji items, and any other kind orders contacts. compare casts both arguments to that kind's
 * type, so mixing element types throws ClassCastException.
 */
package fonts;

import com.tencent.wechat.alita.proto.entity.AlitaContactEntity;

import java.util.Comparator;

import app.emoji.view.EmojiItem;
import app.rx.AlitaEntityUtilsKt;
import app.rx.RxRuntime;
import app.util2.AndroidUtils;

/**
 * Compares byte arrays (shorter first, then byte by byte), emoji items by name,
 * or contacts by index character with '#' last, depending on the kind.
 */
public final class SortComparator implements Comparator {
  public final int compareKind;

  public SortComparator(int compareKind) {
    this.compareKind = compareKind;
  }

  @Override
  public int compare(Object a, Object b) {
    if (this.compareKind != 0) {
      if (this.compareKind != 1) {
        AlitaContactEntity.Contact o1 = (AlitaContactEntity.Contact) a;
        AlitaContactEntity.Contact o2 = (AlitaContactEntity.Contact) b;
        AndroidUtils.requireNonNullNamed(o1, "o1");
        char c1 = AlitaEntityUtilsKt.getContactIndexChar(o1);
        AndroidUtils.requireNonNullNamed(o2, "o2");
        char c2 = AlitaEntityUtilsKt.getContactIndexChar(o2);
        boolean isC1Sharp = c1 == '#';
        boolean isC2Sharp = c2 == '#';
        // A '#' contact goes after every other contact. Two '#' contacts, or two non-'#' contacts,
        // fall through to a comparison of their initials.
        if (isC1Sharp && !isC2Sharp) {
          return 1;
        }
        if (!isC1Sharp && isC2Sharp) {
          return -1;
        }
        return AlitaEntityUtilsKt.getContactInitial(o1).compareTo(AlitaEntityUtilsKt.getContactInitial(o2));
      }
      EmojiItem o1 = (EmojiItem) a;
      EmojiItem o2 = (EmojiItem) b;
      // Null items and items with a null or empty name sort after named items. Two such items
      // compare equal.
      if (o1 != null || o2 != null) {
        if (o1 != null) {
          String o1Name = o1.name;
          if (!RxRuntime.isNullOrEmpty(o1Name)) {
            if (o2 != null) {
              String o2Name = o2.name;
              if (!RxRuntime.isNullOrEmpty(o2Name)) {
                return o1Name.compareTo(o2Name);
              }
            }
            return -1;
          }
        }
        return o2 == null || RxRuntime.isNullOrEmpty(o2.name) ? 0 : 1;
      }
      return 0;
    }
    byte[] cur = (byte[]) a;
    byte[] pre = (byte[]) b;
    // When the lengths differ, length alone decides, so {5} comes before {1, 2} (1 - 2 = -1).
    // Equal lengths compare signed bytes, so a negative byte sorts before a positive one.
    if (cur.length == pre.length) {
      for (int i = 0; i < cur.length; i++) {
        if (cur[i] != pre[i]) {
          return cur[i] - pre[i];
        }
      }
      return 0;
    } else
      return cur.length - pre.length;
  }

}
