/*
 * Orders conversation items by a wrapped ItemComparator and, only when that returns 0, by update
 * time with b passed before a, reversing compareNullable's order; both items must be
 * ConversationItem.
 */
package app.kernel;

import app.util.AppHelpers;

import com.brinorex.wxkids.data.model.ConversationItem;

import java.util.Comparator;

/**
 * 先按 primary 比较，相同时再按 updateTime 降序排序。
 */
public final class TieBreakComparator implements Comparator {
    public final Comparator primary;

    public TieBreakComparator(ItemComparator primary) {this.primary = primary;}

    @Override
    public final int compare(Object a, Object b) {
        int r = primary.compare(a, b);
        return r == 0 ? AppHelpers.compareNullable(((ConversationItem) b).getUpdateTime(), ((ConversationItem) a).getUpdateTime()) : r;
    }
}
