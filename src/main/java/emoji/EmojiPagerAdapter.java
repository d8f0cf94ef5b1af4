/*
 * Serves the fragments list as pager pages. a() reports the page count as the list's size, and
 * createFragment returns the stored fragment at the requested index.
 */
package emoji;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.util2.AndroidUtils;
import pager.ActivityPagerAdapter;

import java.util.ArrayList;

public final class EmojiPagerAdapter extends ActivityPagerAdapter {

    public ArrayList fragments;

    @Override
    public int a() {
        ArrayList fragments = this.fragments;
        if (fragments == null) {
            AndroidUtils.throwNotInitialized("fragments");
            throw null;
        }

        // If fragments was never assigned, this throws through throwNotInitialized instead of
        // reporting zero pages.
        return fragments.size();
    }

    public EmojiPagerAdapter(FragmentActivity fragmentActivity) {
        super(fragmentActivity);
        AndroidUtils.requireNonNullNamed(fragmentActivity, "fragmentActivity");
    }

    /** The page at position: the fragment at that index of fragments. */
    @Override
    public Fragment createFragment(int position) {
        return (Fragment) fragments.get(position);
    }
}
