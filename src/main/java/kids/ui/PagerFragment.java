/*
 * Shows one layout directly, or several layouts in a pager with optional page dots. getLayoutId
 * returns the single layout's id when getLayouts has one entry and the shared pager layout
 * otherwise, so BaseFragment inflates the right view. initContent then builds a PayPagerAdapter
 * over the layout ids, sets up the pager, start page and listeners, and ends with onPagesReady.
 * findView searches contentView for one layout and the adapter for several.
 */
package kids.ui;

import android.content.Context;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.tencent.wechatkids.ui.widget.view.layout.DotsLayout;
import com.tencent.wechatkids.ui.widget.view.layout.FixedViewPager;
import com.tencent.wechatkids.wechat.base.R;

import app.audio.QuitRetryTask;
import app.util2.AndroidUtils;
import adapter.PayPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class PagerFragment extends BaseFragment {

    public PayPagerAdapter adapter;
    public DotsLayout dots;
    public List layouts;
    public FixedViewPager pager;
    /**
     * When getStartPage returns this value, the pager stays on its initial item.
     */
    public final int defaultPage = -1;
    public final boolean usesPager = true;


    public abstract int getStartPage();

    public abstract ArrayList getLayouts();

    public abstract void onPagesReady();

    public abstract ViewPager.OnPageChangeListener getPageChangeListener();

    public abstract boolean hasDots();


    @Override
    public final void initContent() {
        List layouts = getLayouts();
        AndroidUtils.requireNonNullNamed(layouts, "<set-?>");
        this.layouts = layouts;
        // With a single layout no adapter or pager is made, because contentView already is that
        // layout.
        if (layouts.size() > 1) {
            Context context = getContext();
            // A detached fragment skips pager setup but still reaches the dots step and
            // onPagesReady.
            if (context == null) {
                return;
            }
            List layouts2 = this.layouts;
            if (layouts2 == null) {
                AndroidUtils.throwNotInitialized("layouts");
                layouts2 = null;
            }
            this.adapter = new PayPagerAdapter(context, layouts2);
            if (hasDots()) {
                this.dots = (DotsLayout) this.contentView.findViewById(R.id.page_ll_dots);
            }
            FixedViewPager pager = (FixedViewPager) this.contentView.findViewById(R.id.page_vp_container);
            this.pager = pager;
            if (pager != null) {
                pager.setAdapter(this.adapter);
                if (getStartPage() != this.defaultPage) {
                    pager.setCurrentItem(getStartPage());
                }
                ViewPager.OnPageChangeListener changeListener = getPageChangeListener();
                if (changeListener != null) {
                    pager.addOnPageChangeListener(changeListener);
                }
            }
        }
        // getLayouts is called again here rather than reading this.layouts, so it should return
        // the same count each time. In the single-layout path dots and pager stay null, so both
        // steps are skipped.
        if (hasDots()) {
            DotsLayout dotsLayout = this.dots;
            if (dotsLayout != null) {
                dotsLayout.setDotCount(getLayouts().size());
            }
            ViewPager viewPager = this.pager;
            if (viewPager != null) {
                // The QuitRetryTask listener is added only when dots are enabled and a pager was
                // found.
                viewPager.addOnPageChangeListener(new QuitRetryTask(this));
            }
        }
        onPagesReady();
    }

    @Override
    public final View findView(int i) {
        View view;
        List list = this.layouts;
        // Calling findView before initContent has stored the layouts fails here.
        if (list == null) {
            AndroidUtils.throwNotInitialized("layouts");
            list = null;
        }
        if (list.size() == 1) {
            View view2 = this.contentView;
            if (view2 != null) {
                view = view2.findViewById(i);
            } else {
                view = null;
            }
        } else {
            PayPagerAdapter payPagerAdapter = this.adapter;
            if (payPagerAdapter != null) {
                view = payPagerAdapter.findView(i);
            } else {
                view = null;
            }
        }
        // A missing view raises IllegalArgumentException instead of returning null.
        if (view != null) {
            return view;
        }
        throw new IllegalArgumentException("view not found");
    }

    @Override
    public final int getLayoutId() {
        // getLayouts may be called twice here, so it should build the same list on every call.
        return getLayouts().size() == 1 ? ((Number) getLayouts().get(0)).intValue() : R.layout.part_page;
    }
}
