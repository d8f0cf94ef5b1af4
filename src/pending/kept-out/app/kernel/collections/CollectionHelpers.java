/*
 * Static list helpers: a linear index search over an int array, a first-element accessor that
 * throws on an empty list, and a conversion to a list. The conversion picks a shared empty list, a
 * single-element list or a new ArrayList according to size.
 */
package app.kernel.collections;

import app.rx.RxRuntime;

import app.util2.AndroidUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.NoSuchElementException;

public abstract class CollectionHelpers extends RxRuntime {
   /**
    * It returns the first matching index, so searching {4, 7, 7} for 7 gives 1; the result is -1
    * when the value is absent or the array is empty.
    */
   public static final int indexOf(int[] $this$indexOf, int element) {
      int length = $this$indexOf.length;

      for(int i = 0; i < length; ++i) {
         if (element == $this$indexOf[i]) {
            return i;
         }
      }

      return -1;
   }

   public static final Object first(List $this$first) {
      AndroidUtils.requireNonNullNamed($this$first, "<this>");
      if ($this$first.isEmpty()) {
         throw new NoSuchElementException("List is empty.");
      } else {
         return $this$first.get(0);
      }
   }

   public static final List toList(Iterable $this$toList) {
      AndroidUtils.requireNonNullNamed($this$toList, "<this>");
      // For collections, size() chooses the result without iterating; a one-element list is read
      // with get(0), and any other collection through its iterator.
      if ($this$toList instanceof Collection) {
         Collection collection = (Collection)$this$toList;
         switch(collection.size()) {
         case 0:
            return CacheFileFilter.EMPTY;
         case 1:
            return RxRuntime.singletonListOf($this$toList instanceof List ? ((List)$this$toList).get(0) : $this$toList.iterator().next());
         default:
            return new ArrayList(collection);
         }
      } else {
         // Other iterables are copied first, because their size is known only after iteration; a
         // copy of two or more items is returned as is.
         List list = new ArrayList();

         for(Object item : $this$toList) {
            list.add(item);
         }

         switch(list.size()) {
         case 0:
            return CacheFileFilter.EMPTY;
         case 1:
            return RxRuntime.singletonListOf(list.get(0));
         default:
            return list;
         }
      }
   }
}
