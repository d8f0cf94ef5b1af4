// Stand-in for the item source of the media SDK's wheel picker (com.tencent.mm.picker), which is not
// available here. The wheel asks it for the number of items and the item at an index.
package com.tencent.mm.picker.base.adapter;

public interface WheelAdapter<T> {
    int getItemsCount();

    T getItem(int index);
}
