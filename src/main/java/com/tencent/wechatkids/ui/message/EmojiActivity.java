package com.tencent.wechatkids.ui.message;

import com.tencent.wechatkids.R;
import com.tencent.wechatkids.ui.component.BaseActivity;

import emoji.EmojiPickerFragment;

/**
 * The chat's emoji entry: hosts EmojiPickerFragment for the chat of "exr_username". A tap on an
 * emoji sends it there and closes this screen, back to the chat.
 */
public final class EmojiActivity extends BaseActivity {

    @Override
    public final void initViews() {
        EmojiPickerFragment picker = new EmojiPickerFragment();
        picker.setArguments(getIntent().getExtras());
        ensureFragmentAdded(R.id.fragment_container, picker, true, null, true);
    }

    @Override
    public final int getLayoutId() {
        return R.layout.fragment_container;
    }
}
