package com.tencent.wechatkids.ui.input;

import com.tencent.wechatkids.R;

import key.ItemBinder;
import key.ViewHolder;

/** The input keyboard's rows: one button per key, labelled by InputActivity.bindItemView. */
public final class InputKeyBinder implements ItemBinder {
    public final InputActivity activity;

    public InputKeyBinder(InputActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getLayoutId() {
        return R.layout.input_key_item;
    }

    @Override
    public void bindItem(Object data, ViewHolder holder, int position) {
        activity.bindItemView(data, holder);
    }
}
