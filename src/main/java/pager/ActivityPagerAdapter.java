package pager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentStatePagerAdapter;

/**
 * A pager of fragments hosted by an activity (its support fragment manager; only the shown page is
 * resumed). Subclasses give the page count in a() and each page in createFragment.
 */
public abstract class ActivityPagerAdapter extends FragmentStatePagerAdapter {

    public ActivityPagerAdapter(FragmentActivity activity) {
        super(activity.getSupportFragmentManager(), BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    /** The page count. */
    public abstract int a();

    /** The page at position. */
    public abstract Fragment createFragment(int position);

    @Override
    public final int getCount() {
        return a();
    }

    @Override
    public final Fragment getItem(int position) {
        return createFragment(position);
    }
}
