package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages of a ViewPager, one per layout id, in the given order. Every page is inflated at once, so
 * the views of all pages can be looked up (findView) before the pager has laid out any page.
 */
public final class PayPagerAdapter extends PagerAdapter {
    public final List<Integer> layouts;
    public final List<View> pages;

    public PayPagerAdapter(Context context, List<Integer> layouts) {
        this.layouts = layouts;
        this.pages = new ArrayList<>(layouts.size());
        LayoutInflater inflater = LayoutInflater.from(context);
        for (Integer layout : layouts) {
            this.pages.add(inflater.inflate(layout, null, false));
        }
    }

    /** The first view with this id on any page, or null. */
    public View findView(int id) {
        for (View page : pages) {
            View view = page.findViewById(id);
            if (view != null) {
                return view;
            }
        }
        return null;
    }

    @Override
    public int getCount() {
        return pages.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View page = pages.get(position);
        if (page.getParent() == null) {
            container.addView(page);
        }
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
