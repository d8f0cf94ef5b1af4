/*
 * Tracks scrolling of the conversation RecyclerView to hide the fragment's badges and play scroll
 * sounds. Its offsets are stored on the fragment. onScrolled adds vertical movement to
 * scrollOffset, and onScrollStateChanged records in offsetRange where a scroll began and handles
 * the stop. Sounds are spaced by a threshold derived from the list height, and lastSoundOffset
 * marks where the last sound played.
 */
package app.conversation;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.sound.SoundEffects;

import checks.NullChecks;

import com.tencent.wechatkids.R;

/** RecyclerViewのScroll状態の追跡を行う */
public final class ScrollTracker extends RecyclerView.OnScrollListener {

    public final ConversationFragment fragment;

    /**
     * Recalculated while it is zero or negative; for example, a list height of 0 before layout
     * gives -15. Once it is positive it stays fixed, even if the list is resized.
     */
    public int cachedThreshold;

    /** 最後に通知されたscrollStateを格納します。 */
    public int scrollState;

    public ScrollTracker(ConversationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onScrollStateChanged(RecyclerView recyclerView, int scrollState) {
        NullChecks.requireNonNullNamed(recyclerView, "recyclerView");
        // State 0 is RecyclerView.SCROLL_STATE_IDLE.
        if (scrollState == 0) {
            // スクロールが停止した
            Context direction = fragment.getContext();
            int lastAction = ConversationFragment.unusedConstant;
            fragment.onScrollIdle(direction);
            final int threshold = getThreshold();
            // Distance travelled since the scroll started, in accumulated dy pixels.
            final int index = Math.abs(fragment.scrollOffset - fragment.offsetRange);
            // スクロール開始からの移動量がしきい値以下なら停止音を鳴らす
            if ((index <= threshold) && (this.scrollState != 0)) {
                SoundEffects.playEffect(R.raw.system_scroll_stop, false, 30);
                fragment.lastSoundOffset = fragment.scrollOffset;
            }
        } else if (this.scrollState == 0) {
            // Leaving idle records the offset at which this scroll started.
            fragment.offsetRange = fragment.scrollOffset;
        }
        // Stored after the checks above so that they compare against the previous state.
        this.scrollState = scrollState;
    }

    @Override
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        NullChecks.requireNonNullNamed(recyclerView, "recyclerView");
        if ((dx == 0) && (dy == 0)) {
            return;
        }
        int lastAction = ConversationFragment.unusedConstant;
        ConversationFragment fragment = this.fragment;

        /*
        スクロールすると上固定のバッジと未読バッジを消す
         */
        if (fragment.getPrimaryBadge().getVisibility() == View.VISIBLE) {
            fragment.getPrimaryBadge().setImageDrawable(null);
            fragment.getPrimaryBadge().setVisibility(View.GONE);
        }
        // The unread badge is hidden on every non-zero scroll, whether or not it is visible.
        fragment.getUnreadBadge().setVisibility(View.GONE);

        // Only dy is added, so horizontal movement never changes the offsets.
        fragment.scrollOffset += dy;
        int currentScrollState = this.scrollState;
        // State 2 is SCROLL_STATE_SETTLING. During a fling the start sound repeats each time the
        // list moves more than one threshold from both the last sound point and the scroll's
        // start.
        if ((currentScrollState == 2) &&
                (Math.abs(fragment.scrollOffset - fragment.lastSoundOffset) > getThreshold()) &&
                (Math.abs(fragment.offsetRange - fragment.scrollOffset) > getThreshold())) {
            SoundEffects.playEffect(R.raw.system_scroll_start, false, 30);
            fragment.lastSoundOffset = fragment.scrollOffset;
        }
    }

    public final int getThreshold() {
        if (cachedThreshold <= 0) {
            int lastAction = ConversationFragment.unusedConstant;
            cachedThreshold = fragment.getRecyclerView().getHeight() - 15;
        }
        return cachedThreshold;
    }
}
