/*
 * Handles clicks on the conversation screen's buttons, with one listener per button chosen by an
 * action code. Action 0 toggles the fragment's ViewPager between pages 0 and 1. Any other code
 * asks the fragment's presenter for the next unread conversation and scrolls the list to it.
 */
package app.conversation;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import app.sound.SoundEffects;

import checks.NullChecks;

import com.tencent.wechatkids.R;

import kids.ui.PagerFragment;

/** 会話画面のボタンのクリックイベントをまとめて実装します */
public final class ActionClickListener implements View.OnClickListener {

    public final ConversationFragment fragment;
    /**
     * Chooses the branch in onClick: 0 toggles the pager, and any other value scrolls to an unread
     * conversation.
     */
    public final int action;

    public ActionClickListener(ConversationFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        switch(action){
            case 0: {
                int lastAction = ConversationFragment.unusedConstant;
                NullChecks.requireNonNullNamed(fragment, "this$0");
                ViewPager viewPager = ((PagerFragment) fragment).pager;
                if (viewPager != null) {
                    int i = 0;
                    // Page 0 moves to page 1 without a sound. Any other page animates back to page
                    // 0 and plays the slide-out sound first.
                    if (viewPager.getCurrentItem() == 0) {
                        i = 1;
                    } else {
                        SoundEffects.playEffect(R.raw.system_slide_out, false, 30);
                    }
                    viewPager.setCurrentItem(i, true);
                }
                break;
            }
            default:{
                // 文字列が取得できた場合は対応する会話へスクロールします
                int lastAction = ConversationFragment.unusedConstant;
                NullChecks.requireNonNullNamed(fragment, "this$0");
                String talkerRemark = fragment.getPresenter().nextUnreadUsername();
                // An empty username skips both the scroll and the presenter refresh.
                if (talkerRemark.length() > 0) {
                    fragment.scrollToConversation(talkerRemark, true);
                    fragment.getPresenter().refresh(null, false);
                }
            }
        }
    }
}
