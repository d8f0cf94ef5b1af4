package com.tencent.wechatkids.ui.emoji;

import com.tencent.wechatkids.R;
import com.tencent.wechatkids.ui.component.BaseActivity;

import emoji.EmojiPickerFragment;

/**
 * The chat's emoji panel (the class the first commit names): hosts EmojiPickerFragment for the chat of "exr_username". A tap on an
 * emoji sends it there and closes this screen, back to the chat.
 */
public final class EmojiPanelActivity extends BaseActivity {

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
