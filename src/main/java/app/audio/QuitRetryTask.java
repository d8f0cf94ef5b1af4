package app.audio;

import androidx.viewpager.widget.ViewPager;

import com.tencent.wechatkids.ui.widget.view.layout.DotsLayout;

import kids.ui.PagerFragment;

/** Keeps a PagerFragment's page dots on the page the pager shows. */
public final class QuitRetryTask extends ViewPager.SimpleOnPageChangeListener {
    public final PagerFragment fragment;

    public QuitRetryTask(PagerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageSelected(int position) {
        DotsLayout dots = fragment.dots;
        if (dots != null) {
            dots.setCurrentIndex(position);
        }
    }
}
