/*
 * Sorts list items with one comparator class whose constant kind picks the rule. Kinds 0, 1 and 3
 * compare the conversation pin flag, the friend-request creation time and the media date-added
 * value with b passed before a, which reverses the order compareNullable gives for a then b. Kind
 * 2 compares Seg values in a-then-b order. Kinds 4 and 5 order camera sizes and android.util.Size
 * objects by width. Any kind other than 0 to 4 falls into the Size rule, so it expects Size items.
 */
package app.kernel;

import app.ui.components.Seg;

import app.ui.screen.DeviceMedia;

import android.hardware.Camera;
import android.util.Size;

import app.util.AppHelpers;
import app.util2.AndroidUtils;

import com.brinorex.wxkids.data.model.ConversationItem;
import com.brinorex.wxkids.data.model.FriendRequestItem;

import java.util.Comparator;

/**
 * 按 kind 选择排序规则的比较器
 */
public final class ItemComparator implements Comparator {
    /**
     * Shared instances for the two width rules; kind is final, so one instance can serve every
     * sort.
     */
    public static final ItemComparator CAMERA_WIDTH_ORDER = new ItemComparator(4);
    public static final ItemComparator SIZE_WIDTH_ORDER = new ItemComparator(5);

    public final int kind;

    public ItemComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public final int compare(Object a, Object b) {
        switch (kind) {
            case 0:
                return AppHelpers.compareNullable(((ConversationItem) b).isTop(), ((ConversationItem) a).isTop());
            case 1:
                return AppHelpers.compareNullable(((FriendRequestItem) b).getCreateTime(), ((FriendRequestItem) a).getCreateTime());
            case 2:
                return AppHelpers.compareNullable(((Seg) a).getS(), ((Seg) b).getS());
            case 3:
                return AppHelpers.compareNullable(((DeviceMedia) b).getDateAdded(), ((DeviceMedia) a).getDateAdded());
            case 4: {
                Camera.Size lhs = (Camera.Size) a;
                Camera.Size rhs = (Camera.Size) b;
                AndroidUtils.requireNonNullNamed(lhs, "lhs");
                AndroidUtils.requireNonNullNamed(rhs, "rhs");
                int lhsWidth = lhs.width;
                int rhsWidth = rhs.width;
                // A three-way test instead of subtraction: widths 1280 and 640 give 1, 640 and
                // 1280 give -1, and equal widths give 0, so sizes sort from narrowest to widest.
                return lhsWidth == rhsWidth ? 0 : lhsWidth > rhsWidth ? 1 : -1;
            }
            case 5:
            // Any unmatched kind also lands here, so items that are not Size fail the cast with
            // ClassCastException.
            default: {
                Size lhs = (Size) a;
                Size rhs = (Size) b;
                AndroidUtils.requireNonNullNamed(lhs, "lhs");
                AndroidUtils.requireNonNullNamed(rhs, "rhs");
                return lhs.getWidth() == rhs.getWidth() ? 0 : lhs.getWidth() > rhs.getWidth() ? 1 : -1;
            }
        }
    }
}
